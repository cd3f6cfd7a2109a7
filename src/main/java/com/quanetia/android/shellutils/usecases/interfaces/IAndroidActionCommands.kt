/*
 * Declares calls that open system settings screens, the launcher or another app by package, plus a
 * query for the adb state.
 */
package com.quanetia.android.shellutils.usecases.interfaces

import com.quanetia.android.core.sdk.sources.domain.ADBState

/** Opens Android's own screens and apps. */
interface IAndroidActionCommands {
    fun openAndroidTimeSettings()
    fun openAndroidDeverloperOptions()
    fun openAndroidLauncher()
    fun openAndroidWifiSettings()
    fun openAndroidEthernetSettings()
    fun openAndroidMobileNetworkSettings()
    fun getAdbState(): ADBState
    fun launchExternalApp(appPackage: String)
}
