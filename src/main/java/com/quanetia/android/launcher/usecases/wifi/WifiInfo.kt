/*
 * Reports the device's Wi-Fi network name and IPv4 address through one WifiManager taken at
 * construction. invoke joins the SSID and the formatted address with a space. ssid picks where to
 * read the name from by Android version.
 */
package com.quanetia.android.launcher.usecases.wifi

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.text.format.Formatter

class WifiInfo(private val context: Context) {
    val wifiManager: WifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    operator fun invoke(): String {
        // A null SSID is written as the text null before the address.
        return "${ssid()} ${Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)}"
    }

   fun ssid():String?{
        var ssid: String? = null
        // From Android R on, the name comes from the first of this app's network suggestions, so
        // it is null when it has none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (wifiManager.networkSuggestions.isNotEmpty()) {
                ssid = wifiManager.networkSuggestions[0].ssid
            }
        } else {
            if (wifiManager.connectionInfo.networkId != -1) {
                ssid = wifiManager.connectionInfo.ssid
            }
        }
       return ssid
    }

  fun ip():String{
      return Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress).toString()
  }


}
