/*
 * A settings screen for punch behaviour that inflates the punch preference XML, binds each
 * preference to a field and copies user changes into the injected SettingPreferences store through
 * per-preference change listeners. Summaries are rebuilt by updatePreferences, which runs once
 * after binding, after a duplicate-period change, and on every shared-preference change while the
 * fragment is resumed. Two optional checkboxes, decimal and hexadecimal, are linked so that
 * checking one unchecks the other and the last checked one cannot be cleared.
 */
package com.quanetia.android.launcher.ui.tnasettings

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.text.InputType
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.SwitchPreference
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.settings.NameAndIconPreference
import com.quanetia.android.launcher.usecases.preferences.AttendanceTimeout
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PunchPreferenceFragment : NameAndIconPreference(),
    OnSharedPreferenceChangeListener,
    KoinComponent {

    override val name = R.string.name_punch_preferences
    override val icon = R.drawable.ic_fingerprint

    private lateinit var prefDuplicatedPunchPeriod: CustomPreferenceDuplicatePunchPeriod
    private lateinit var prefCameraMode: ListPreference
    private lateinit var prefDisplayUserPhoto: SwitchPreference
    private lateinit var prefSeletedAttEventTimeout: EditTextPreference
    private lateinit var prefForceSelectAttEvent: SwitchPreference
    private lateinit var prefForcePunchOneOne: SwitchPreference
    private lateinit var prefGpsLocation: SwitchPreference
    private lateinit var perfVoice:ListPreference
    /**
     * Registering here and unregistering in onPause means summary refreshes only arrive while the
     * screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.punch_preferences, rootKey)
        // Each lookup uses !!, so a key missing from the XML throws here; all these lateinit
        // fields must be set before updatePreferences first reads them.
        prefDuplicatedPunchPeriod = findPreference(getString(R.string.duplicate_punch_period))!!
        prefCameraMode = findPreference(getString(R.string.camera_mode))!!
        prefDisplayUserPhoto = findPreference(getString(R.string.display_user_photo))!!
        prefSeletedAttEventTimeout = findPreference(getString(R.string.selected_attendance_event_timeout))!!
        prefForceSelectAttEvent = findPreference(getString(R.string.force_select_attendance_event))!!
        prefForcePunchOneOne = findPreference(getString(R.string.force_punch_one_to_one))!!
        prefGpsLocation = findPreference(getString(R.string.key_gps_location))!!
        perfVoice=findPreference(getString(R.string.voice_settings_keys))!!

        prefGpsLocation.isChecked = settings.gpsLocationEnabled
        // This only supplies a default for when no value is stored yet; the listener below writes
        // every later change into settings.
        prefDuplicatedPunchPeriod.setDefaultValue(settings.duplicatedPunchPeriod)
        prefDuplicatedPunchPeriod.setOnPreferenceChangeListener(object: CustomPreferenceDuplicatePunchPeriod.OnPreferenceChangeListener{
            override fun onPreferenceChange(newValue: Int) {
                settings.duplicatedPunchPeriod = newValue
                updatePreferences()
            }
        })

        prefCameraMode.setOnPreferenceChangeListener { _, newValue: Any? ->
            settings.cameraMode = (newValue as String).toInt()
            true
        }

        prefDisplayUserPhoto.setOnPreferenceChangeListener { _, newValue: Any? ->
            settings.displayUserPhoto = newValue as Boolean
            true
        }

        // The numeric keyboard limits typing to digits, so no sign or decimal point can be
        // entered, though an empty string can still be submitted.
        prefSeletedAttEventTimeout.setOnBindEditTextListener {editText ->
            editText.inputType= InputType.TYPE_CLASS_NUMBER
        }

        prefSeletedAttEventTimeout.setOnPreferenceChangeListener { _, newValue: Any? ->
            attendanceTimeout(newValue as String)
            true
        }

        prefForceSelectAttEvent.setOnPreferenceChangeListener { _, newValue: Any? ->
            settings.forceSelectAttEvent = newValue as Boolean
            true
        }

        prefForcePunchOneOne.setOnPreferenceChangeListener { _, newValue: Any? ->
            settings.forcePunchOneOne = newValue as Boolean
            // The host activity is recreated immediately after the flag is stored.
            requireActivity().recreate()
            true
        }

        prefGpsLocation.setOnPreferenceChangeListener { _, newValue: Any? ->
            settings.gpsLocationEnabled = newValue as Boolean
            true
        }
        perfVoice.setOnPreferenceChangeListener { _, newValue: Any? ->
            settings.voiceType = (newValue as String).toInt()
            true
        }

        // Fills every summary from the current settings before the screen is shown.
        updatePreferences()

        val prefEnableDecimal = findPreference<CheckBoxPreference>("cb_decimal")
        val prefEnableHexaDecimal = findPreference<CheckBoxPreference>("cb_hexaDecimal")

        // Decimal and hexadecimal are mutually exclusive; one of them must stay checked.
        prefEnableDecimal?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue as Boolean || prefEnableHexaDecimal?.isChecked == true) {
                // Checking decimal clears hexadecimal. Unchecking is allowed only if hexadecimal
                // is already checked: with decimal on and hexadecimal off, unchecking decimal
                // returns false and the change is rejected.
                if (newValue && prefEnableHexaDecimal != null) {
                    prefEnableHexaDecimal.isChecked = false
                }
                true
            } else {
                false
            }
        }

        prefEnableHexaDecimal?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue as Boolean || prefEnableDecimal?.isChecked == true) {
                // Mirrors the decimal rule with the two roles swapped.
                if (newValue && prefEnableDecimal != null) {
                    prefEnableDecimal.isChecked = false
                }
                true
            } else {
                false
            }
        }


    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?,
            key: String?) {
        // Fires for any key in the store, not just those shown here, so summaries are recomputed
        // in full each time.
        updatePreferences()
    }

    /**
     * Both are resolved lazily through Koin on first access, which is in onCreatePreferences.
     */
    private val attendanceTimeout: AttendanceTimeout by inject()
    private val settings: SettingPreferences by inject()

    private fun getSecondsPeriodText(period: Int): String {
        // For example, a period of 30 formats the seconds string with 30, while 0 or any negative
        // value shows the none text.
        return if (period > 0) getString(R.string.seconds, period)
        else getString(R.string.none)
    }

    private fun updatePreferences() {
        val duplicatePunchesPeriod = settings.duplicatedPunchPeriod
        prefDuplicatedPunchPeriod.summary = getSecondsPeriodText(duplicatePunchesPeriod)
        // cameraMode serves as an index into both the list values and camera_mode_entries, so it
        // must lie within their range; a value of 1, for example, selects the second entry.
        prefCameraMode.setValueIndex(settings.cameraMode)
        prefCameraMode.summary = resources.getStringArray(R.array.camera_mode_entries)[settings.cameraMode]
        prefSeletedAttEventTimeout.summary = getSecondsPeriodText(settings.attEventTimeout)
        // voiceType likewise indexes voice_gender_entries directly.
        perfVoice.summary = resources.getStringArray(R.array.voice_gender_entries)[settings.voiceType]
    }
}
