/*
 * Shows a settings screen for a push connection made of an on/off switch plus server address and
 * port fields. On creation it copies values from SettingPreferences into the widgets. Each change
 * listener then checks the input (the host through ParseUrl, the port through its port check) and
 * writes to SettingPreferences before accepting it. The switch attempts a reconnect and stays on
 * only if that succeeds. Address and port are editable only while push is off, and while resumed a
 * shared-preferences listener re-syncs the widgets from SettingPreferences.
 */
package com.quanetia.android.launcher.ui.tnasettings

import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.preference.EditTextPreference
import androidx.preference.SwitchPreference
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.settings.NameAndIconPreference
import com.quanetia.android.launcher.usecases.push.ParseUrl
import com.quanetia.android.launcher.usecases.push.PushReconnectFromSettings
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PushPreferenceFragment: NameAndIconPreference(), SharedPreferences.OnSharedPreferenceChangeListener,KoinComponent {

    override val name = R.string.name_push_preferences
    override val icon = R.drawable.ic_import_export

    private val settings: SettingPreferences by inject()
    private val parseUrl: ParseUrl by inject()
    private val pushReconnectFromSettings: PushReconnectFromSettings by inject()
    private val splashSnackBar: SplashSnackBar by inject()

    private lateinit var prefPushEnabled: SwitchPreference
    private lateinit var prefPushAddress: EditTextPreference
    private lateinit var prefPushPort: EditTextPreference

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so onSharedPreferenceChanged runs only between
        // resume and pause.
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.push_preferences, rootKey)

        val enablePreference = "push_enabled"
        val serverAddress = "push_server_address"
        val serverPort = "push_server_port"

        // The !! requires push_preferences to declare all three keys; a missing key throws during
        // creation.
        prefPushEnabled = findPreference(enablePreference)!!
        prefPushAddress = findPreference(serverAddress)!!
        prefPushPort = findPreference(serverPort)!!

        prefPushAddress.setOnBindEditTextListener { editText ->
            editText.run {
                imeOptions = EditorInfo.IME_ACTION_DONE
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }
        }

        // Widget state comes from SettingPreferences, so it matches those values each time the
        // screen is created.
        prefPushEnabled.isChecked = settings.isPushEnabled
        prefPushAddress.text = settings.pushServerAddress
        prefPushPort.text = settings.pushServerPort.toString()

        prefPushAddress.summary = settings.pushServerAddress
        prefPushPort.summary = settings.pushServerPort.toString()

        // Example: isPushEnabled true gives enableConfigControls(false), locking address and port.
        enableConfigControls(!settings.isPushEnabled)

        prefPushEnabled.setOnPreferenceChangeListener { _, value ->
            when (val isChecked = value as Boolean) {
                // Turning on keeps push enabled only if pushReconnectFromSettings() returns true;
                // otherwise a snackbar appears and the setting is forced false.
                true -> if (pushReconnectFromSettings()) settings.isPushEnabled = true
                else  {
                    activity?.let { splashSnackBar(it, getString(R.string.server_url_incorrect)) }
                    settings.isPushEnabled = false
                }

                else -> settings.isPushEnabled = false
            }

            // Derived from the stored setting rather than from value, so a failed reconnect leaves
            // the fields editable.
            enableConfigControls(!settings.isPushEnabled)

            true
        }

        prefPushAddress.setOnPreferenceChangeListener { _, newValue ->
            val address = newValue as String
            when {
                // A non-null host accepts the edit; returning false rejects it and the previous
                // text stays.
                parseUrl.invokeGetHost(address) != null -> {
                    settings.pushServerAddress = address
                    prefPushAddress.summary = settings.pushServerAddress
                    true
                }

                else -> {
                    activity?.let {
                        splashSnackBar(it, getString(R.string.server_url_incorrect))
                    }
                    false
                }
            }
        }

        prefPushPort.setOnBindEditTextListener { editText ->
            editText.run {
                inputType = InputType.TYPE_CLASS_NUMBER
                // Five digits fit ports up to 65535, but values such as 99999 still pass this
                // filter and are left to invokeCheckPort.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
            }
        }

        prefPushPort.setOnPreferenceChangeListener { _, newValue ->
            val port = (newValue as String).toIntOrNull()

            port?.let {
                when (parseUrl.invokeCheckPort(it)) {
                    true -> {
                        settings.pushServerPort = it
                        prefPushPort.summary = "$it"
                        // The labelled return is the only path that accepts; every other path
                        // reaches false and rejects the edit.
                        return@setOnPreferenceChangeListener true
                    }

                    else -> activity?.let { activity ->
                        splashSnackBar(
                            activity,
                            getString(R.string.server_port_err_message)
                        )
                    }
                }
            }
            false
        }
    }

    /**
     * The key is ignored, and all three widgets are refreshed from SettingPreferences on any
     * change.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        prefPushPort.summary = settings.pushServerPort.toString()
        prefPushAddress.summary = settings.pushServerAddress.toString()
        prefPushEnabled.isChecked = settings.isPushEnabled
    }

    /**
     * Callers pass the negation of isPushEnabled, so true unlocks both fields.
     */
    fun enableConfigControls(enabled: Boolean) {
        prefPushAddress.isEnabled = enabled
        prefPushPort.isEnabled = enabled
    }
}
