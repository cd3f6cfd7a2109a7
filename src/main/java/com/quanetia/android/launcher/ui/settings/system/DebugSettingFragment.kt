/*
 * Debug settings screen that reads and toggles ADB through the injected lcdk service and can open
 * the Android launcher through it. Preferences are inflated from an XML resource and set from
 * lcdk's current state when the screen is created. System UI is shown when leaving through
 * goToAndroid and hidden again on each resume.
 */
package com.quanetia.android.launcher.ui.settings.system

import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.ui.settings.OptionalPreference
import com.quanetia.android.launcher.usecases.lcdk.ShowSystemUi
import com.quanetia.android.launcher.usecases.network.GetIp
import com.quanetia.android.lcdk.ILcdk
import org.koin.android.ext.android.inject

class DebugSettingFragment : OptionalPreference() {
    private val getIp: GetIp by inject()
    private val lcdk: ILcdk by inject()
    private val showSystemUi: ShowSystemUi by inject()

    override val name = R.string.name_debug_setting

    override val icon = R.drawable.ic_debug

    override val isShow = true

    private lateinit var adbPreference: SwitchPreference
    private lateinit var adbTCPPreference: CheckBoxPreference
    private lateinit var goToAndroid: Preference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.debug_preferences, rootKey)

        // Keys must match the XML resource, because a missing one throws here.
        adbPreference = findPreference(getString(R.string.enable_adb_key))!!
        adbTCPPreference = findPreference(getString(R.string.enable_adb_over_network_key))!!
        goToAndroid = findPreference(getString(R.string.go_to_android_key))!!

        adbPreference.isChecked = lcdk.isAdbRunning()
        // The checkbox only shows whether ADB runs over TCP, and it is disabled so the user cannot
        // change it.
        adbTCPPreference.isChecked = lcdk.getAdbState() == "TCP"
        adbTCPPreference.isEnabled = false
        val ipPort = "${getIp()}:${lcdk.getAdbPort()}"
        val summary = getString(R.string.enable_adb_over_network_summary)
        adbTCPPreference.summary = String.format(summary, ipPort)

        adbPreference.setOnPreferenceClickListener {
            // The switch has already flipped itself before this listener runs, so isChecked holds
            // the newly requested state.
            lcdk.setAdbState(adbPreference.isChecked)

            true
        }

        goToAndroid.setOnPreferenceClickListener {
            lcdk.openAndroidLauncher()
            showSystemUi(true)

            true
        }
    }

    override fun onResume() {
        super.onResume()

        showSystemUi(false)
    }
}
