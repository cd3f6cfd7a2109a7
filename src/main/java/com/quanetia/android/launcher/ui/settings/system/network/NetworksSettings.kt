/*
 * Builds the network settings screen, with Wi-Fi, Ethernet and mobile rows that open Android's own
 * settings pages and further rows that swap the remote access and NTP screens into the settings
 * pane. While the screen is resumed, two timers refresh the row summaries: the Ethernet and mobile
 * ones from a scan of the device's network interfaces, and the Wi-Fi one from the injected
 * WifiInfo use case. onResume creates both timers and onPause cancels them, so each resume starts
 * a fresh pair. Fine location permission is checked once, when the preferences are created.
 */
package com.quanetia.android.launcher.ui.settings.system.network

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.ui.settings.OptionalPreference
import com.quanetia.android.launcher.ui.settings.system.network.remote.RemoteAccessPreference
import com.quanetia.android.launcher.usecases.lcdk.ShowSystemUi
import com.quanetia.android.launcher.usecases.wifi.WifiInfo
import com.quanetia.android.launcher.utils.showPermissionRequestExplanation
import com.quanetia.android.launcher.utils.timerOnUi
import com.quanetia.android.lcdk.ILcdk
import org.koin.android.ext.android.inject
import androidx.fragment.app.Fragment
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Timer

class NetworksSettings : OptionalPreference() {
    override val name: Int get() = R.string.name_network_setting
    override val icon: Int get() = R.drawable.ic_network
    override val isShow: Boolean get() = true
    private val lcdk: ILcdk by inject()
    private val showSystemUi: ShowSystemUi by inject()
    private val wifiInfo: WifiInfo by inject()

    private lateinit var wifiPreference: Preference
    private lateinit var ethernetPreference: Preference
    private lateinit var mobilePreference: Preference
    /**
     * Both timers are created in onResume and cancelled in onPause, so onPause relies on onResume
     * having run first.
     */
    private lateinit var timer: Timer
    private lateinit var timerSSID: Timer
    /**
     * Maps each preference key to a fragment instance that is built once per onCreatePreferences
     * and reused on every click.
     */
    private lateinit var settings: Map<String, Fragment>

    override fun onResume() {
        super.onResume()
        // Passes false on each resume, the opposite of the true passed by the three rows that open
        // Android settings pages.
        showSystemUi(false)
        timer = requireActivity().timerOnUi({ displayIpEth() }, 0L, 5000L)
        timerSSID = requireActivity().timerOnUi({ displayWifiIp() }, 0L, 5000L)
    }

    override fun onPause() {
        super.onPause()
        timer.cancel()
        timerSSID.cancel()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.network_settings, rootKey)
        // Runs while the fragment is attached, so requireContext and requireActivity inside it are
        // available.
        checkLocationPermission()

        // The !! makes a missing key in network_settings fail here rather than later inside the
        // listeners.
        wifiPreference = findPreference(getString(R.string.wifi_key))!!
        ethernetPreference = findPreference(getString(R.string.ethernet_key))!!
        mobilePreference = findPreference(getString(R.string.three_g_key))!!

        // A hidden Ethernet row still has its summary updated by displayIpEth on each timer tick.
        if (!lcdk.isEthernetSupported()) {
            ethernetPreference.isVisible = false
        }

        settings = mapOf(
            getString(R.string.remote_access_key) to RemoteAccessPreference(),
            getString(R.string.ntp_key) to NTPSettingFragment()
        )
        // Each key opens its screen in the settings pane, as Device and Info do with theirs.
        settings.forEach { (key, fragment) ->
            findPreference<Preference>(key)?.setOnPreferenceClickListener {
                // replace swaps out whatever fragment is in R.id.setting, and no back stack entry
                // is added.
                parentFragmentManager.beginTransaction().replace(R.id.setting, fragment).commit()
                true
            }
        }

        wifiPreference.setOnPreferenceClickListener {
            lcdk.openAndroidWifiSettings()
            showSystemUi(true)
            return@setOnPreferenceClickListener true
        }

        ethernetPreference.setOnPreferenceClickListener {
            lcdk.openAndroidEthernetNetworkSettings()
            showSystemUi(true)
            return@setOnPreferenceClickListener true
        }

        mobilePreference.setOnPreferenceClickListener {
            lcdk.openAndroidMobileNetworkSettings()
            showSystemUi(true)
            return@setOnPreferenceClickListener true
        }
    }

    private fun displayIpEth() {
        // Each call scans the interfaces again, so the summaries follow address changes between
        // ticks.
        ethernetPreference.summary = ipAddress
        mobilePreference.summary = mobileIPAddress
    }

    private fun displayWifiIp() {
        wifiPreference.summary = wifiInfo()
    }

    private val ipAddress: String
        private get() {
            try {
                val enumeration = NetworkInterface.getNetworkInterfaces()
                while (enumeration.hasMoreElements()) {
                    val mInterface = enumeration.nextElement()
                    if (mInterface.name == "eth0") {
                        val addressEnumeration = mInterface.inetAddresses
                        while (addressEnumeration.hasMoreElements()) {
                            val address = addressEnumeration.nextElement()
                            val ip = address.hostAddress
                            if (!address.isLoopbackAddress) {
                                if (address is Inet4Address) {
                                    return ip
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
            // Reached when eth0 is absent or has no IPv4 address, or when the scan threw, because
            // any exception is swallowed instead of propagated.
            return "0.0.0.0"
        }

    private val mobileIPAddress: String
        private get() {
            try {
                val interfaces: List<NetworkInterface> =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                // Only the first interface named rmnet_data0 is examined.
                val intf = interfaces.filter { it.name == "rmnet_data0" }.firstOrNull()
                if (intf != null) {
                    val addrs: List<InetAddress> =
                        Collections.list(intf.getInetAddresses())
                    for (addr in addrs) {
                        if (!addr.isLoopbackAddress) {
                            if (addr is Inet4Address) {
                                // It uses the same filter as the Ethernet lookup: loopback and
                                // IPv6 addresses are passed over.
                                return addr.getHostAddress()
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
            return "127.0.0.1"
        }

    /**
     * The launcher is registered as a property initializer, so registration happens when the
     * fragment is constructed, before it is created, as the Activity Result API requires.
     */
    private val requestPermission =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }

    protected fun checkLocationPermission() {
        // Only a denied fine-location permission shows the explanation. The system request is
        // launched from the lambda passed to showPermissionRequestExplanation.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) ==
            PackageManager.PERMISSION_DENIED
        ) {
            requireActivity().showPermissionRequestExplanation(
                getString(R.string.location_permission),
                getString(R.string.location_permission_explanation)
            ) { requestPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION) }
        }
    }
}
