/*
 * Declares reads of adb state, adb port and host name, and writes that switch adb over TCP,
 * power-off and the host name.
 */
package com.quanetia.android.shellutils.usecases.interfaces

/** System properties: adb over TCP, host name, power-off. */
interface IPropertyCommands {
    val isAdbRunning: Boolean
    val adbPort: Int
    val hostName: String
    fun enablePowerOff(enable: Boolean)
    fun enableAdbOverTcp()
    fun disableAdbOverTcp()
    fun setHostName(hostName: String)

    companion object {
        const val DEFAULT_ADB_PORT = "5555"
        const val DISABLE_ADB_PORT = "-1"
    }
}
