/*
 * Shows a single editable server address row from the ntp_preferences resource and keeps its
 * summary in step with the serverAddressSetting property. An edit flows through onPreferenceChange
 * into serverAddressSetting, and the summary is then read back from it. onCreatePreferences must
 * run before any change arrives, since it sets serverAddressPreference and registers this fragment
 * as its listener.
 */
package com.quanetia.android.launcher.ui.settings.system.network

import android.os.Bundle
import android.view.View
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.utils.TextViewWithoutShared
import com.quanetia.android.launcher.utils.setBackPressedListener
import com.quanetia.android.lcdk.log.ILog
import org.koin.android.ext.android.inject

class NTPSettingFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {
    private val log: ILog by inject()
    private lateinit var serverAddressPreference: EditTextPreference

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackPressedListener(parentFragmentManager)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.ntp_preferences, rootKey)

        // The !! makes a missing ntp_server_address key in the XML throw here, at screen creation.
        serverAddressPreference =
            findPreference<EditTextPreference>(getString(R.string.ntp_server_address))!!.apply {
                setOnBindEditTextListener {
                    // Installed each time the edit dialog binds its field, so every dialog gets a
                    // TextViewWithoutShared callback.
                    it.customSelectionActionModeCallback = TextViewWithoutShared()
                    // Preload the stored text with the currently shown address
                    text = summary.toString()
                }
                // The summary is seeded from serverAddressSetting, and the bind listener above
                // copies that summary into the editor's text.
                summary = serverAddressSetting
                onPreferenceChangeListener = this@NTPSettingFragment
            }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference) {
            serverAddressPreference -> {
                // The cast relies on EditTextPreference reporting its new value as a String.
                serverAddressSetting = newValue as String
                preference.summary = serverAddressSetting
            }
        }
        // True is returned for every preference, matched or not, so each change is accepted.
        return true
    }

    private var serverAddressSetting: String
        get() = ""
        set(address) {
            log.warn(javaClass, "Need to set address $address")
        }
}
