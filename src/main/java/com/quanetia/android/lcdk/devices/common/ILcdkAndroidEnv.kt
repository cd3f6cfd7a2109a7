/*
 * Callers get results as strings, booleans or an Int, and the model comes back as a ZKDevice value
 * rather than as text.
 */
package com.quanetia.android.lcdk.devices.common

import com.quanetia.android.lcdk.data.ZKDevice

/** The Android system around the app: settings screens, system bars, reboot, ADB, identity. */
interface ILcdkAndroidEnv {
    fun openAndroidTimeSettings()
    fun openAndroidDeveloperOptions()
    fun openAndroidLauncher()
    fun openAndroidWifiSettings()
    fun openAndroidEthernetNetworkSettings()
    fun openAndroidMobileNetworkSettings()
    fun hideSystemUI()
    fun showSystemUI()
    fun reboot()
    /**
     * A model the kit does not know comes back as UNKNOWN, which gets no devices.
     */
    fun getDeviceName(): ZKDevice
    fun getHardwareId(): String
    fun getSerialNumber(): String
    fun executeCommand(command: String): String
    fun setAdbState(enabled: Boolean)
    fun getAdbState(): String
    fun isAdbRunning(): Boolean
    fun getAdbPort(): Int
}
