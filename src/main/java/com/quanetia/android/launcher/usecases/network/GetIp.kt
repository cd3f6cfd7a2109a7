package com.quanetia.android.launcher.usecases.network

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Enumeration

class GetIp(
    private val context: Context
) {
    /**
     * The value each lookup returns on failure; invoke reads it as no address found.
     */
    private val LOCALHOST_IP = "127.0.0.1"

    operator fun invoke(): String {
        val ethernetIp = getEthernetIpAddress()
        if (ethernetIp != LOCALHOST_IP) {
            return ethernetIp
        }

        val wifiIp = getWifiIp()
        if (wifiIp != LOCALHOST_IP) {
            return wifiIp
        }

        return getMobileIPAddress()
    }

    private fun getWifiIp(): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        // A networkId of -1 means Wi-Fi has no current connection; otherwise the integer address
        // is formatted as a dotted IPv4 string.
        return if (info.networkId == -1) {
            LOCALHOST_IP
        } else Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
    }

    private fun getMobileIPAddress(): String {
        try {
            // Only the interface named rmnet_data0 is searched, and its first non-loopback IPv4
            // address wins; any exception falls through to the sentinel.
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            val ni = interfaces.firstOrNull { it.name == "rmnet_data0" }
            if (ni != null) {
                for (address in Collections.list(ni.inetAddresses)) {
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.getHostAddress()
                    }
                }
            }
        } catch (ex: Exception) {
        }

        return LOCALHOST_IP
    }

    private fun getEthernetIpAddress(): String {
        try {
            // Walks every interface but reads addresses only from eth0, returning the first
            // non-loopback IPv4 one, so IPv6 entries are skipped.
            val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = interfaces.nextElement()
                if (networkInterface.getName() == "eth0") {
                    val addresses: Enumeration<InetAddress> = networkInterface.getInetAddresses()
                    while (addresses.hasMoreElements()) {
                        val inetAddress: InetAddress = addresses.nextElement()
                        val addr = inetAddress.hostAddress
                        if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                            return addr //Ethernet IP v4
                        }
                    }
                }
            }
        } catch (ex: Exception) {
        }
        return LOCALHOST_IP
    }
}
