/*
 * Builds a read-only device information screen from a preference XML and fills each entry's
 * summary with the serial number, the ETH0 and WLAN0 MAC addresses and the uptime. All values are
 * read once, when onCreatePreferences runs. Tapping the app details entry swaps the nested
 * AppDetailsFragment into the R.id.setting container of the parent fragment manager. Both screens
 * pass parentFragmentManager to setBackPressedListener when their view is created.
 */
package com.quanetia.android.launcher.ui.settings.system.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.quanetia.android.launcher.App
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.usecases.settings.ElapsedTime
import com.quanetia.android.launcher.usecases.settings.GetAppVersions
import com.quanetia.android.launcher.utils.setBackPressedListener
import com.quanetia.android.lcdk.data.MacInterface
import org.koin.android.ext.android.inject

class DeviceInfoFragment : PreferenceFragmentCompat() {
    /**
     * Read once, when the fragment instance is constructed, before any preference is built.
     */
    private val lcdk = App.lcdk

    private val elapsedTime: ElapsedTime by inject()
    private lateinit var serialNumberPref: Preference
    private lateinit var eth0Pref: Preference
    private lateinit var wlan0Pref: Preference
    private lateinit var uptimePref: Preference
    private lateinit var appDetails: Preference

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackPressedListener(parentFragmentManager)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.device_info_preferences, rootKey)

        // The !! makes a key missing from device_info_preferences throw here, instead of leaving a
        // lateinit field unset until its first use.
        serialNumberPref = findPreference(getString(R.string.key_serial_number))!!
        eth0Pref = findPreference(getString(R.string.key_eth0))!!
        wlan0Pref = findPreference(getString(R.string.key_wlan0))!!
        uptimePref = findPreference(getString(R.string.key_uptime))!!
        appDetails = findPreference(getString(R.string.key_app_details))!!

        serialNumberPref.summary = lcdk.serialNumber
        eth0Pref.summary = lcdk.getMac(MacInterface.ETH0)
        wlan0Pref.summary = lcdk.getMac(MacInterface.WLAN0)
        // This local shadows the injected use case, which is invoked once. Days, hours and minutes
        // fill the placeholders of uptime_format in that order.
        val elapsedTime = elapsedTime()
        uptimePref.summary = String.format(
            getString(R.string.uptime_format),
            elapsedTime.getDays(),
            elapsedTime.getHours(),
            elapsedTime.getMinutes()
        )
        // Returning true marks the click as handled. The transaction adds no back-stack entry
        // here. It replaces whatever occupies R.id.setting with a new AppDetailsFragment each
        // time.
        appDetails.setOnPreferenceClickListener {
            parentFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.setting, AppDetailsFragment())
            }
            true
        }
    }

    /**
     * Shows the versions returned by GetAppVersions in a ListView through AppDetailsAdapter, using
     * the hosting activity as the context.
     */
    class AppDetailsFragment : Fragment() {
        private val getAppVersions: GetAppVersions by inject()
        private lateinit var list: ListView
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? = inflater.inflate(R.layout.fragment_app_details, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            view.setBackPressedListener(parentFragmentManager)
            // The versions are fetched again every time the view is created, so a recreated view
            // reflects the current result of the use case.
            list = view.findViewById(R.id.app_details_list)!!
            val appVersions = getAppVersions()
            list.adapter = AppDetailsAdapter(requireActivity(), appVersions)
        }
    }
}
