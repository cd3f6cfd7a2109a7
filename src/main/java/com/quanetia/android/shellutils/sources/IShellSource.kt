package com.quanetia.android.shellutils.sources

import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice
import com.quanetia.android.shellutils.usecases.interfaces.IAndroidActionCommands
import com.quanetia.android.shellutils.usecases.interfaces.IVisibilityCommands

/** The shell side of the hardware source: system screens, bars, adb, reboot and raw commands. */
interface IShellSource : IAndroidActionCommands, IVisibilityCommands {
    fun stopAdb()
    fun startAdb()
    fun getDevice(): QuaneTiaDevice
    fun executeCustomCommand(command: String): String
    fun isAdbRunning(): Boolean
    fun getAdbPort(): Int
    fun enableAdbOverTcp()
    fun disableAdbOverTcp()
    fun reboot()
    fun runCommand(command: String)
}
