/*
 * Shows and edits settings for one relay and eight numbered siren slots, keeping a
 * SettingPreferences store, the preference widgets inflated from R.xml.relay_preferences and
 * per-slot ScheduleAlarm use cases in step. onCreatePreferences binds every widget by key, fills
 * switch states and summaries from settings, locks dependent fields, then attaches listeners that
 * write user changes back into settings. Turning a siren on or off, or changing its week days,
 * invokes that slot's ScheduleAlarm. A picked time is saved only if it is at least 5 minutes from
 * every other stored siren time. While the fragment is resumed, any shared-preference change
 * rebuilds every summary from settings.
 */
package com.quanetia.android.launcher.ui.tnasettings

import android.app.TimePickerDialog
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.format.DateFormat
import android.widget.Toast
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.settings.NameAndIconPreference
import com.quanetia.android.launcher.ui.usecases.ScheduleAlarm
import com.quanetia.android.launcher.ui.usecases.SirenWeeDaysDialog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import kotlin.math.abs

/**
 * Preference screen for the relay and the siren slots; it implements the shared-preference
 * listener so summaries follow stored changes, and KoinComponent so its use cases can be resolved
 * with inject().
 */
class RelayPreferenceFragment : NameAndIconPreference(), SharedPreferences.OnSharedPreferenceChangeListener,
    KoinComponent {

    private val CLASS = javaClass
    /**
     * Resource ids that override the base class members for this screen's title and icon.
     */
    override val name = R.string.name_relay_preferences
    override val icon = R.drawable.ic_relay

    /**
     * Relay widgets; the delay and duration fields can be edited only while the relay switch is
     * off (see setRelayVisibilityOptions).
     */
    private lateinit var prefRelayEnabled: SwitchPreference
    private lateinit var prefRelayDelay: EditTextPreference
    private lateinit var prefRelayDuration: EditTextPreference

    /**
     * Siren switches, one per slot. Slot 1 has no number and slots 2 to 8 carry their number as a
     * suffix, a pattern every per-slot field, settings property and ScheduleAlarm below follows.
     */
    private lateinit var prefSirenEnable: SwitchPreference
    private lateinit var prefSirenEnable2: SwitchPreference
    private lateinit var prefSirenEnable3: SwitchPreference
    private lateinit var prefSirenEnable4: SwitchPreference
    private lateinit var prefSirenEnable5: SwitchPreference
    private lateinit var prefSirenEnable6: SwitchPreference
    private lateinit var prefSirenEnable7: SwitchPreference
    private lateinit var prefSirenEnable8: SwitchPreference

    /**
     * Per-slot duration fields, limited to three digits in onCreatePreferences.
     */
    private lateinit var prefSirenDuration: EditTextPreference
    private lateinit var prefSirenDuration2: EditTextPreference
    private lateinit var prefSirenDuration3: EditTextPreference
    private lateinit var prefSirenDuration4: EditTextPreference
    private lateinit var prefSirenDuration5: EditTextPreference
    private lateinit var prefSirenDuration6: EditTextPreference
    private lateinit var prefSirenDuration7: EditTextPreference
    private lateinit var prefSirenDuration8: EditTextPreference
    /**
     * Per-slot time rows; clicking one opens a TimePickerDialog instead of an inline editor, which
     * is why they are plain Preference.
     */
    private lateinit var prefSirenActivationTime: Preference
    private lateinit var prefSirenActivationTime2: Preference
    private lateinit var prefSirenActivationTime3: Preference
    private lateinit var prefSirenActivationTime4: Preference
    private lateinit var prefSirenActivationTime5: Preference
    private lateinit var prefSirenActivationTime6: Preference
    private lateinit var prefSirenActivationTime7: Preference
    private lateinit var prefSirenActivationTime8: Preference
    /**
     * Per-slot week-day rows; clicking one opens sirenWeeDaysDialog, and the summary lists the
     * chosen day names.
     */
    private lateinit var prefSirenActivationWeekDay: Preference
    private lateinit var prefSirenActivationWeekDay2: Preference
    private lateinit var prefSirenActivationWeekDay3: Preference
    private lateinit var prefSirenActivationWeekDay4: Preference
    private lateinit var prefSirenActivationWeekDay5: Preference
    private lateinit var prefSirenActivationWeekDay6: Preference
    private lateinit var prefSirenActivationWeekDay7: Preference
    private lateinit var prefSirenActivationWeekDay8: Preference

    /**
     * Resolved lazily from Koin on first access; the first read is the setSummary call in
     * onCreatePreferences.
     */
    private val settings: SettingPreferences by inject()
    private val sirenWeeDaysDialog: SirenWeeDaysDialog by inject()
    private val scheduleAlarm: ScheduleAlarm by inject()
    /**
     * Slots 2 to 8 each resolve the binding registered under their own name, while slot 1 uses the
     * unqualified binding, so each slot's calls go to the ScheduleAlarm bound for it.
     */
    private val scheduleAlarm2: ScheduleAlarm by inject(named("scheduleAlarm2"))
    private val scheduleAlarm3: ScheduleAlarm by inject(named("scheduleAlarm3"))
    private val scheduleAlarm4: ScheduleAlarm by inject(named("scheduleAlarm4"))
    private val scheduleAlarm5: ScheduleAlarm by inject(named("scheduleAlarm5"))
    private val scheduleAlarm6: ScheduleAlarm by inject(named("scheduleAlarm6"))
    private val scheduleAlarm7: ScheduleAlarm by inject(named("scheduleAlarm7"))
    private val scheduleAlarm8: ScheduleAlarm by inject(named("scheduleAlarm8"))

    /**
     * Listens only while resumed, paired with the unregister in onPause; any change to the
     * screen's shared preferences while visible rebuilds summaries through
     * onSharedPreferenceChanged. A null sharedPreferences skips the registration.
     */
    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Unregisters so a paused fragment stops refreshing its widgets when shared preferences
     * change.
     */
    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Mirrors settings.isRelayEnabled in the switch and disables delay and duration while the
     * relay is on, so they can be changed only with it off. Reads the lateinit fields, so it needs
     * onCreatePreferences to have bound them.
     */
    private fun setRelayVisibilityOptions() {
        prefRelayEnabled.isChecked = settings.isRelayEnabled
        prefRelayDelay.isEnabled = !settings.isRelayEnabled
        prefRelayDuration.isEnabled = !settings.isRelayEnabled
    }

    /**
     * Applies the same rule per slot: a slot's duration, time and week-day rows are editable only
     * while its switch is off. All eight slots are refreshed on each call, so toggling one slot
     * re-applies every slot's state from settings.
     */
    private fun setSirenVisibilityOptions() {
        prefSirenEnable.isChecked = settings.isSirenEnabled
        prefSirenEnable2.isChecked = settings.isSirenEnabled2
        prefSirenEnable3.isChecked = settings.isSirenEnabled3
        prefSirenEnable4.isChecked = settings.isSirenEnabled4
        prefSirenEnable5.isChecked = settings.isSirenEnabled5
        prefSirenEnable6.isChecked = settings.isSirenEnabled6
        prefSirenEnable7.isChecked = settings.isSirenEnabled7
        prefSirenEnable8.isChecked = settings.isSirenEnabled8

        prefSirenDuration.isEnabled = !settings.isSirenEnabled
        prefSirenDuration2.isEnabled = !settings.isSirenEnabled2
        prefSirenDuration3.isEnabled = !settings.isSirenEnabled3
        prefSirenDuration4.isEnabled = !settings.isSirenEnabled4
        prefSirenDuration5.isEnabled = !settings.isSirenEnabled5
        prefSirenDuration6.isEnabled = !settings.isSirenEnabled6
        prefSirenDuration7.isEnabled = !settings.isSirenEnabled7
        prefSirenDuration8.isEnabled = !settings.isSirenEnabled8

        prefSirenActivationTime.isEnabled = !settings.isSirenEnabled
        prefSirenActivationTime2.isEnabled = !settings.isSirenEnabled2
        prefSirenActivationTime3.isEnabled = !settings.isSirenEnabled3
        prefSirenActivationTime4.isEnabled = !settings.isSirenEnabled4
        prefSirenActivationTime5.isEnabled = !settings.isSirenEnabled5
        prefSirenActivationTime6.isEnabled = !settings.isSirenEnabled6
        prefSirenActivationTime7.isEnabled = !settings.isSirenEnabled7
        prefSirenActivationTime8.isEnabled = !settings.isSirenEnabled8

        prefSirenActivationWeekDay.isEnabled = !settings.isSirenEnabled
        prefSirenActivationWeekDay2.isEnabled = !settings.isSirenEnabled2
        prefSirenActivationWeekDay3.isEnabled = !settings.isSirenEnabled3
        prefSirenActivationWeekDay4.isEnabled = !settings.isSirenEnabled4
        prefSirenActivationWeekDay5.isEnabled = !settings.isSirenEnabled5
        prefSirenActivationWeekDay6.isEnabled = !settings.isSirenEnabled6
        prefSirenActivationWeekDay7.isEnabled = !settings.isSirenEnabled7
        prefSirenActivationWeekDay8.isEnabled = !settings.isSirenEnabled8
    }

    /**
     * Pulls every displayed value from settings: switch states, numbers as decimal text and times
     * as the stored strings. Runs once at creation and again on every shared-preference change,
     * whatever the key.
     */
    private fun setSummary() {


        prefRelayEnabled.isChecked = settings.isRelayEnabled
        prefRelayDelay.summary = settings.relayDelay.toString()
        prefRelayDuration.summary = settings.relayDuration.toString()

        prefSirenEnable.isChecked = settings.isSirenEnabled
        prefSirenEnable2.isChecked = settings.isSirenEnabled2
        prefSirenEnable3.isChecked = settings.isSirenEnabled3
        prefSirenEnable4.isChecked = settings.isSirenEnabled4
        prefSirenEnable5.isChecked = settings.isSirenEnabled5
        prefSirenEnable6.isChecked = settings.isSirenEnabled6
        prefSirenEnable7.isChecked = settings.isSirenEnabled7
        prefSirenEnable8.isChecked = settings.isSirenEnabled8

        prefSirenDuration.summary = settings.sirenDuration.toString()
        prefSirenDuration2.summary = settings.sirenDuration2.toString()
        prefSirenDuration3.summary = settings.sirenDuration3.toString()
        prefSirenDuration4.summary = settings.sirenDuration4.toString()
        prefSirenDuration5.summary = settings.sirenDuration5.toString()
        prefSirenDuration6.summary = settings.sirenDuration6.toString()
        prefSirenDuration7.summary = settings.sirenDuration7.toString()
        prefSirenDuration8.summary = settings.sirenDuration8.toString()

        prefSirenActivationTime.summary = settings.sirenActivationTime
        prefSirenActivationTime2.summary = settings.sirenActivationTime2
        prefSirenActivationTime3.summary = settings.sirenActivationTime3
        prefSirenActivationTime4.summary = settings.sirenActivationTime4
        prefSirenActivationTime5.summary = settings.sirenActivationTime5
        prefSirenActivationTime6.summary = settings.sirenActivationTime6
        prefSirenActivationTime7.summary = settings.sirenActivationTime7
        prefSirenActivationTime8.summary = settings.sirenActivationTime8

        // Stored week days are indices into R.array.weekdays; each entry must parse as Int and lie
        // inside the array, or toInt or the list lookup throws. A stored set of "0" and "2" maps
        // to the first and third names, in the set's iteration order.
        val weekDays = resources.getStringArray(R.array.weekdays).toList()
        val weekDaysList = settings.sirenActivationWeekDays.map { weekDays[it.toInt()] }
        val weekDaysList2 = settings.sirenActivationWeekDays2.map { weekDays[it.toInt()] }
        val weekDaysList3 = settings.sirenActivationWeekDays3.map { weekDays[it.toInt()] }
        val weekDaysList4 = settings.sirenActivationWeekDays4.map { weekDays[it.toInt()] }
        val weekDaysList5 = settings.sirenActivationWeekDays5.map { weekDays[it.toInt()] }
        val weekDaysList6 = settings.sirenActivationWeekDays6.map { weekDays[it.toInt()] }
        val weekDaysList7 = settings.sirenActivationWeekDays7.map { weekDays[it.toInt()] }
        val weekDaysList8 = settings.sirenActivationWeekDays8.map { weekDays[it.toInt()] }

        // The summary is the list's toString, so two names read as "[first, second]" and an empty
        // set shows "[]".
        prefSirenActivationWeekDay.summary = weekDaysList.toString()
        prefSirenActivationWeekDay2.summary = weekDaysList2.toString()
        prefSirenActivationWeekDay3.summary = weekDaysList3.toString()
        prefSirenActivationWeekDay4.summary = weekDaysList4.toString()
        prefSirenActivationWeekDay5.summary = weekDaysList5.toString()
        prefSirenActivationWeekDay6.summary = weekDaysList6.toString()
        prefSirenActivationWeekDay7.summary = weekDaysList7.toString()
        prefSirenActivationWeekDay8.summary = weekDaysList8.toString()
    }

    /**
     * Inflates the screen, then binds widgets, fills them and attaches listeners, in that order.
     * setSummary and the visibility helpers read the lateinit fields, so they must run after every
     * findPreference, or an UninitializedPropertyAccessException follows.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.relay_preferences, rootKey)
        // Each key must exist in the XML with the matching widget type; a missing key fails the !!
        // with a NullPointerException, and a wrong type fails when the value is assigned to the
        // typed field.
        prefRelayEnabled = findPreference("prefRelayEnabled")!!
        prefRelayDelay = findPreference("prefRelayDelay")!!
        prefRelayDuration = findPreference("prefRelayDuration")!!

        prefSirenEnable = findPreference("prefSirenEnable")!!
        prefSirenEnable2 = findPreference("prefSirenEnable2")!!
        prefSirenEnable3 = findPreference("prefSirenEnable3")!!
        prefSirenEnable4 = findPreference("prefSirenEnable4")!!
        prefSirenEnable5 = findPreference("prefSirenEnable5")!!
        prefSirenEnable6 = findPreference("prefSirenEnable6")!!
        prefSirenEnable7 = findPreference("prefSirenEnable7")!!
        prefSirenEnable8 = findPreference("prefSirenEnable8")!!

        prefSirenDuration = findPreference("prefSirenDuration")!!
        prefSirenDuration2 = findPreference("prefSirenDuration2")!!
        prefSirenDuration3 = findPreference("prefSirenDuration3")!!
        prefSirenDuration4 = findPreference("prefSirenDuration4")!!
        prefSirenDuration5 = findPreference("prefSirenDuration5")!!
        prefSirenDuration6 = findPreference("prefSirenDuration6")!!
        prefSirenDuration7 = findPreference("prefSirenDuration7")!!
        prefSirenDuration8 = findPreference("prefSirenDuration8")!!


        prefSirenActivationTime = findPreference("prefSirenActivationTime")!!
        prefSirenActivationTime2 = findPreference("prefSirenActivationTime2")!!
        prefSirenActivationTime3 = findPreference("prefSirenActivationTime3")!!
        prefSirenActivationTime4 = findPreference("prefSirenActivationTime4")!!
        prefSirenActivationTime5 = findPreference("prefSirenActivationTime5")!!
        prefSirenActivationTime6 = findPreference("prefSirenActivationTime6")!!
        prefSirenActivationTime7 = findPreference("prefSirenActivationTime7")!!
        prefSirenActivationTime8 = findPreference("prefSirenActivationTime8")!!

        prefSirenActivationWeekDay = findPreference("prefSirenActivationWeekDay")!!
        prefSirenActivationWeekDay2 = findPreference("prefSirenActivationWeekDay2")!!
        prefSirenActivationWeekDay3 = findPreference("prefSirenActivationWeekDay3")!!
        prefSirenActivationWeekDay4 = findPreference("prefSirenActivationWeekDay4")!!
        prefSirenActivationWeekDay5 = findPreference("prefSirenActivationWeekDay5")!!
        prefSirenActivationWeekDay6 = findPreference("prefSirenActivationWeekDay6")!!
        prefSirenActivationWeekDay7 = findPreference("prefSirenActivationWeekDay7")!!
        prefSirenActivationWeekDay8 = findPreference("prefSirenActivationWeekDay8")!!


        // Fills the widgets from settings before the listeners below are attached.
        setSummary()
        setRelayVisibilityOptions()
        setSirenVisibilityOptions()

        // The new value goes into settings before the refresh because setRelayVisibilityOptions
        // reads settings, not the switch. Returning true lets the switch accept the change.
        prefRelayEnabled.setOnPreferenceChangeListener { _, newValue ->
            settings.isRelayEnabled = newValue as Boolean
            setRelayVisibilityOptions()
            true
        }
        // Saves the slot's flag, re-applies enabled states, then invokes the slot's ScheduleAlarm.
        // The write comes first so the refresh already sees the new value.
        prefSirenEnable.setOnPreferenceChangeListener { _, newValue ->
            settings.isSirenEnabled = newValue as Boolean
            setSirenVisibilityOptions()
            scheduleAlarm()
            true
        }
        // Slots 2 to 8 repeat slot 1, each with its own settings flag and its own ScheduleAlarm.
        prefSirenEnable2.setOnPreferenceChangeListener { _, newValue ->
            settings.isSirenEnabled2 = newValue as Boolean
            setSirenVisibilityOptions()
            scheduleAlarm2()
            true
        }
        prefSirenEnable3.setOnPreferenceChangeListener { _, newValue ->
            settings.isSirenEnabled3 = newValue as Boolean
            setSirenVisibilityOptions()
            scheduleAlarm3()
            true
        }
        prefSirenEnable4.setOnPreferenceChangeListener { _, newValue ->
            settings.isSirenEnabled4 = newValue as Boolean
            setSirenVisibilityOptions()
            scheduleAlarm4()
            true
        }
        prefSirenEnable5.setOnPreferenceChangeListener { _, newValue ->
            settings.isSirenEnabled5 = newValue as Boolean
            setSirenVisibilityOptions()
            scheduleAlarm5()
            true
        }
        prefSirenEnable6.setOnPreferenceChangeListener { _, newValue ->
            settings.isSirenEnabled6 = newValue as Boolean
            setSirenVisibilityOptions()
            scheduleAlarm6()
            true
        }
        prefSirenEnable7.setOnPreferenceChangeListener { _, newValue ->
            settings.isSirenEnabled7 = newValue as Boolean
            setSirenVisibilityOptions()
            scheduleAlarm7()
            true
        }
        prefSirenEnable8.setOnPreferenceChangeListener { _, newValue ->
            settings.isSirenEnabled8 = newValue as Boolean
            setSirenVisibilityOptions()
            scheduleAlarm8()
            true
        }

        // Number keyboard and three characters at most, so an accepted entry lies between 0 and
        // 999 with no sign.
        prefRelayDelay.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.filters = arrayOf(InputFilter.LengthFilter(3))
        }
        // Text that does not parse as Int, such as an empty entry, leaves settings unchanged. The
        // listener still returns true, so the preference keeps the entered text.
        prefRelayDelay.setOnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let { settings.relayDelay = it }
            true
        }

        prefRelayDuration.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.filters = arrayOf(InputFilter.LengthFilter(3))
        }
        // Same parsing rule as the delay: only an Int reaches settings.relayDuration.
        prefRelayDuration.setOnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let { settings.relayDuration = it }
            true
        }

        // Every slot's duration gets the same three-digit numeric limit as the relay fields.
        prefSirenDuration.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.filters = arrayOf(InputFilter.LengthFilter(3))
        }
        prefSirenDuration2.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.filters = arrayOf(InputFilter.LengthFilter(3))
        }
        prefSirenDuration3.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.filters = arrayOf(InputFilter.LengthFilter(3))
        }
        prefSirenDuration4.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.filters = arrayOf(InputFilter.LengthFilter(3))
        }
        prefSirenDuration5.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.filters = arrayOf(InputFilter.LengthFilter(3))
        }
        prefSirenDuration6.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.filters = arrayOf(InputFilter.LengthFilter(3))
        }
        prefSirenDuration7.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.filters = arrayOf(InputFilter.LengthFilter(3))
        }
        prefSirenDuration8.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.filters = arrayOf(InputFilter.LengthFilter(3))
        }

        // Slot durations follow the relay rule: only text that parses as Int reaches settings, and
        // the change is accepted either way.
        prefSirenDuration.setOnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let { settings.sirenDuration = it }
            true
        }
        prefSirenDuration2.setOnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let { settings.sirenDuration2 = it }
            true
        }
        prefSirenDuration3.setOnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let { settings.sirenDuration3 = it }
            true
        }
        prefSirenDuration4.setOnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let { settings.sirenDuration4 = it }
            true
        }
        prefSirenDuration5.setOnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let { settings.sirenDuration5 = it }
            true
        }
        prefSirenDuration6.setOnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let { settings.sirenDuration6 = it }
            true
        }
        prefSirenDuration7.setOnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let { settings.sirenDuration7 = it }
            true
        }
        prefSirenDuration8.setOnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let { settings.sirenDuration8 = it }
            true
        }

        // The stored time is "HH:mm". It is split on ":" to preset the picker; a part that is
        // missing or does not parse as Int, as with an empty time, presets 0.
        prefSirenActivationTime.setOnPreferenceClickListener {
            // Captured when the row is clicked. The picker callback passes it as ownTime, so the
            // gap check leaves this slot's previous time out of the comparison.
            val currentTime = settings.sirenActivationTime
            val timeParts = currentTime.split(":")

            // The picker opens over the host activity with the app's dialog style and follows the
            // device's 12 or 24 hour setting. Its callback reports hour 0 to 23 and minute 0 to 59
            // either way.
            val timePickerDialog = TimePickerDialog(
                activity,
                R.style.AlertDialogTheme,
                { _, hour, minute ->
                    val selectedTime = String.format("%02d:%02d", hour, minute)
                    // selectedTime is zero-padded, so hour 7 and minute 5 give "07:05", the form
                    // timeToMinutes parses. It is saved and shown only if the gap check passes;
                    // otherwise the stored time stays as it was.
                    if (checkTimeGap(selectedTime, currentTime, settings)) {
                        settings.sirenActivationTime = selectedTime
                        prefSirenActivationTime.summary = selectedTime
                    } else {
                        // The rejection message is fixed English text, not a string resource.
                        Toast.makeText(
                            activity,
                            "Siren activation times must be at least 5 minutes apart",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                timeParts[0].toIntOrNull() ?: 0,
                timeParts.getOrNull(1)?.toIntOrNull() ?: 0,
                DateFormat.is24HourFormat(activity)
            )

            // show() returns at once and the choice arrives later through the callback, so the
            // click is reported handled straight away.
            timePickerDialog.show()
            true
        }

        // Same flow as slot 1, but it reads and writes sirenActivationTime2. The gap check
        // compares against the other seven stored times.
        prefSirenActivationTime2.setOnPreferenceClickListener {
            val currentTime = settings.sirenActivationTime2
            val timeParts = currentTime.split(":")

            val timePickerDialog = TimePickerDialog(
                activity,
                R.style.AlertDialogTheme,
                { _, hour, minute ->
                    val selectedTime = String.format("%02d:%02d", hour, minute)
                    if (checkTimeGap(selectedTime, currentTime, settings)) {
                        settings.sirenActivationTime2 = selectedTime
                        prefSirenActivationTime2.summary = selectedTime
                    } else {
                        Toast.makeText(
                            activity,
                            "Siren activation times must be at least 5 minutes apart",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                timeParts[0].toIntOrNull() ?: 0,
                timeParts.getOrNull(1)?.toIntOrNull() ?: 0,
                DateFormat.is24HourFormat(activity)
            )

            timePickerDialog.show()

            true
        }

        // Slots 3 to 8 repeat slot 2 with their own numbered time property and row; each gap check
        // compares against the other seven stored times.
        prefSirenActivationTime3.setOnPreferenceClickListener {
            val currentTime = settings.sirenActivationTime3
            val timeParts = currentTime.split(":")

            val timePickerDialog = TimePickerDialog(
                activity,
                R.style.AlertDialogTheme,
                { _, hour, minute ->
                    val selectedTime = String.format("%02d:%02d", hour, minute)
                    if (checkTimeGap(selectedTime, currentTime, settings)) {
                        settings.sirenActivationTime3 = selectedTime
                        prefSirenActivationTime3.summary = selectedTime
                    } else {
                        Toast.makeText(
                            activity,
                            "Siren activation times must be at least 5 minutes apart",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                timeParts[0].toIntOrNull() ?: 0,
                timeParts.getOrNull(1)?.toIntOrNull() ?: 0,
                DateFormat.is24HourFormat(activity)
            )

            timePickerDialog.show()
            true
        }

        prefSirenActivationTime4.setOnPreferenceClickListener {
            val currentTime = settings.sirenActivationTime4
            val timeParts = currentTime.split(":")

            val timePickerDialog = TimePickerDialog(
                activity,
                R.style.AlertDialogTheme,
                { _, hour, minute ->
                    val selectedTime = String.format("%02d:%02d", hour, minute)
                    if (checkTimeGap(selectedTime, currentTime, settings)) {
                        settings.sirenActivationTime4 = selectedTime
                        prefSirenActivationTime4.summary = selectedTime
                    } else {
                        Toast.makeText(
                            activity,
                            "Siren activation times must be at least 5 minutes apart",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                timeParts[0].toIntOrNull() ?: 0,
                timeParts.getOrNull(1)?.toIntOrNull() ?: 0,
                DateFormat.is24HourFormat(activity)
            )

            timePickerDialog.show()
            true
        }

        prefSirenActivationTime5.setOnPreferenceClickListener {
            val currentTime = settings.sirenActivationTime5
            val timeParts = currentTime.split(":")

            val timePickerDialog = TimePickerDialog(
                activity,
                R.style.AlertDialogTheme,
                { _, hour, minute ->
                    val selectedTime = String.format("%02d:%02d", hour, minute)
                    if (checkTimeGap(selectedTime, currentTime, settings)) {
                        settings.sirenActivationTime5 = selectedTime
                        prefSirenActivationTime5.summary = selectedTime
                    } else {
                        Toast.makeText(
                            activity,
                            "Siren activation times must be at least 5 minutes apart",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                timeParts[0].toIntOrNull() ?: 0,
                timeParts.getOrNull(1)?.toIntOrNull() ?: 0,
                DateFormat.is24HourFormat(activity)
            )

            timePickerDialog.show()
            true
        }

        prefSirenActivationTime6.setOnPreferenceClickListener {
            val currentTime = settings.sirenActivationTime6
            val timeParts = currentTime.split(":")

            val timePickerDialog = TimePickerDialog(
                activity,
                R.style.AlertDialogTheme,
                { _, hour, minute ->
                    val selectedTime = String.format("%02d:%02d", hour, minute)
                    if (checkTimeGap(selectedTime, currentTime, settings)) {
                        settings.sirenActivationTime6 = selectedTime
                        prefSirenActivationTime6.summary = selectedTime
                    } else {
                        Toast.makeText(
                            activity,
                            "Siren activation times must be at least 5 minutes apart",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                timeParts[0].toIntOrNull() ?: 0,
                timeParts.getOrNull(1)?.toIntOrNull() ?: 0,
                DateFormat.is24HourFormat(activity)
            )

            timePickerDialog.show()
            true
        }

        prefSirenActivationTime7.setOnPreferenceClickListener {
            val currentTime = settings.sirenActivationTime7
            val timeParts = currentTime.split(":")

            val timePickerDialog = TimePickerDialog(
                activity,
                R.style.AlertDialogTheme,
                { _, hour, minute ->
                    val selectedTime = String.format("%02d:%02d", hour, minute)
                    if (checkTimeGap(selectedTime, currentTime, settings)) {
                        settings.sirenActivationTime7 = selectedTime
                        prefSirenActivationTime7.summary = selectedTime
                    } else {
                        Toast.makeText(
                            activity,
                            "Siren activation times must be at least 5 minutes apart",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                timeParts[0].toIntOrNull() ?: 0,
                timeParts.getOrNull(1)?.toIntOrNull() ?: 0,
                DateFormat.is24HourFormat(activity)
            )

            timePickerDialog.show()
            true
        }
        prefSirenActivationTime8.setOnPreferenceClickListener {
            val currentTime = settings.sirenActivationTime8
            val timeParts = currentTime.split(":")

            val timePickerDialog = TimePickerDialog(
                activity,
                R.style.AlertDialogTheme,
                { _, hour, minute ->
                    val selectedTime = String.format("%02d:%02d", hour, minute)
                    if (checkTimeGap(selectedTime, currentTime, settings)) {
                        settings.sirenActivationTime8 = selectedTime
                        prefSirenActivationTime8.summary = selectedTime
                    } else {
                        Toast.makeText(
                            activity,
                            "Siren activation times must be at least 5 minutes apart",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                timeParts[0].toIntOrNull() ?: 0,
                timeParts.getOrNull(1)?.toIntOrNull() ?: 0,
                DateFormat.is24HourFormat(activity)
            )

            timePickerDialog.show()
            true
        }


        // Opens sirenWeeDaysDialog with every day name and this slot's stored entries as the
        // starting selection.
        prefSirenActivationWeekDay.setOnPreferenceClickListener {
            val weekDays = resources.getStringArray(R.array.weekdays).toList()
            val selectedWeekDays = settings.sirenActivationWeekDays.toList()
            sirenWeeDaysDialog(
                requireActivity(),
                R.string.select_weekdays,
                weekDays, selectedWeekDays
            ) { selectedWeekDays ->
                settings.sirenActivationWeekDays = selectedWeekDays.toSet()
                // The chosen entries replace the stored set as a whole, so duplicates collapse and
                // an empty choice stores an empty set. The slot's alarm is invoked after the
                // write.
                scheduleAlarm()
                null
            }
            // The click is reported handled at once; settings change only if the dialog's callback
            // runs.
            true
        }

        // Slots 2 to 8 repeat slot 1, each with its own week-day set and its own ScheduleAlarm.
        prefSirenActivationWeekDay2.setOnPreferenceClickListener {
            val weekDays = resources.getStringArray(R.array.weekdays).toList()
            val selectedWeekDays = settings.sirenActivationWeekDays2.toList()
            sirenWeeDaysDialog(
                requireActivity(),
                R.string.select_weekdays,
                weekDays, selectedWeekDays
            ) { selectedWeekDays ->
                settings.sirenActivationWeekDays2 = selectedWeekDays.toSet()
                scheduleAlarm2()
                null
            }
            true
        }

        prefSirenActivationWeekDay3.setOnPreferenceClickListener {
            val weekDays = resources.getStringArray(R.array.weekdays).toList()
            val selectedWeekDays = settings.sirenActivationWeekDays3.toList()
            sirenWeeDaysDialog(
                requireActivity(),
                R.string.select_weekdays,
                weekDays, selectedWeekDays
            ) { selectedWeekDays ->
                settings.sirenActivationWeekDays3 = selectedWeekDays.toSet()
                scheduleAlarm3()
                null
            }
            true
        }

        prefSirenActivationWeekDay4.setOnPreferenceClickListener {
            val weekDays = resources.getStringArray(R.array.weekdays).toList()
            val selectedWeekDays = settings.sirenActivationWeekDays4.toList()
            sirenWeeDaysDialog(
                requireActivity(),
                R.string.select_weekdays,
                weekDays, selectedWeekDays
            ) { selectedWeekDays ->
                settings.sirenActivationWeekDays4 = selectedWeekDays.toSet()
                scheduleAlarm4()
                null
            }
            true
        }

        prefSirenActivationWeekDay5.setOnPreferenceClickListener {
            val weekDays = resources.getStringArray(R.array.weekdays).toList()
            val selectedWeekDays = settings.sirenActivationWeekDays5.toList()
            sirenWeeDaysDialog(
                requireActivity(),
                R.string.select_weekdays,
                weekDays, selectedWeekDays
            ) { selectedWeekDays ->
                settings.sirenActivationWeekDays5 = selectedWeekDays.toSet()
                scheduleAlarm5()
                null
            }
            true
        }

        prefSirenActivationWeekDay6.setOnPreferenceClickListener {
            val weekDays = resources.getStringArray(R.array.weekdays).toList()
            val selectedWeekDays = settings.sirenActivationWeekDays6.toList()
            sirenWeeDaysDialog(
                requireActivity(),
                R.string.select_weekdays,
                weekDays, selectedWeekDays
            ) { selectedWeekDays ->
                settings.sirenActivationWeekDays6 = selectedWeekDays.toSet()
                scheduleAlarm6()
                null
            }
            true
        }
        prefSirenActivationWeekDay7.setOnPreferenceClickListener {
            val weekDays = resources.getStringArray(R.array.weekdays).toList()
            val selectedWeekDays = settings.sirenActivationWeekDays7.toList()
            sirenWeeDaysDialog(
                requireActivity(),
                R.string.select_weekdays,
                weekDays, selectedWeekDays
            ) { selectedWeekDays ->
                settings.sirenActivationWeekDays7 = selectedWeekDays.toSet()
                scheduleAlarm7()
                null
            }
            true
        }
        prefSirenActivationWeekDay8.setOnPreferenceClickListener {
            val weekDays = resources.getStringArray(R.array.weekdays).toList()
            val selectedWeekDays = settings.sirenActivationWeekDays8.toList()
            sirenWeeDaysDialog(
                requireActivity(),
                R.string.select_weekdays,
                weekDays, selectedWeekDays
            ) { selectedWeekDays ->
                settings.sirenActivationWeekDays8 = selectedWeekDays.toSet()
                scheduleAlarm8()
                null
            }
            true
        }
    }

    /**
     * Ignores which key changed and rebuilds every summary; a null key or a null sharedPreferences
     * takes the same path.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        setSummary()
    }

    /**
     * Converts "HH:mm" to minutes after midnight: "07:05" gives 7 * 60 + 5 = 425. Each part must
     * parse as Int and there must be at least two, or toInt or parts[1] throws.
     */
    private fun timeToMinutes(time: String): Int {
        val parts = time.split(":").map { it.toInt() }
        return parts[0] * 60 + parts[1]
    }

    // Shortest distance between two times of day, wrapping around midnight
    private fun timeDifferenceInMinutes(time1: String, time2: String): Int {
        // For 23:58 (1438) and 00:02 (2) the raw gap is 1436, and 1440 - 1436 = 4 minutes across
        // midnight. 1440 is the number of minutes in a day.
        val diff = abs(timeToMinutes(time1) - timeToMinutes(time2))
        return minOf(diff, 1440 - diff)
    }

    /**
     * Accepts newTime only when it is at least 5 minutes, measured across midnight, from every
     * stored activation time that is not empty, leaving out one occurrence of the edited slot's own
     * time. With another slot at 07:00, a new 07:04 is rejected and 07:05 is accepted.
     */
    private fun checkTimeGap(newTime: String, ownTime: String, settings: SettingPreferences): Boolean {
        // Empty times are dropped, so unset slots never reach timeToMinutes and never block a
        // choice.
        val times = listOf(
            settings.sirenActivationTime,
            settings.sirenActivationTime2,
            settings.sirenActivationTime3,
            settings.sirenActivationTime4,
            settings.sirenActivationTime5,
            settings.sirenActivationTime6,
            settings.sirenActivationTime7,
            settings.sirenActivationTime8
        ).filter { it.isNotEmpty() }.toMutableList()
        // remove drops only the first equal entry. If two slots both hold 07:00 and one is edited,
        // the other 07:00 stays and still constrains the new time. An empty own time removes
        // nothing, since empties are already gone.
        times.remove(ownTime)

        // An empty list passes, so with no other stored times any choice is accepted. Picking the
        // slot's own time again passes unless another slot lies within 5 minutes of it.
        return times.all { timeDifferenceInMinutes(newTime, it) >= 5 }
    }
}
