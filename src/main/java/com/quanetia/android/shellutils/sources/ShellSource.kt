/*
 * Builds the shell source by delegation. Screen and bar calls go straight to the actions and
 * visibility objects through Kotlin's by; adb state and TCP settings go to the property commands;
 * adb start and stop, reboot and free-form commands go to the command runner.
 */
package com.quanetia.android.shellutils.sources

import com.quanetia.android.shellutils.usecases.interfaces.IAndroidActionCommands
import com.quanetia.android.shellutils.usecases.interfaces.IPropertyCommands
import com.quanetia.android.shellutils.usecases.interfaces.IRunCommand
import com.quanetia.android.shellutils.usecases.interfaces.IVisibilityCommands

/** Joins the shell commands into one source. */
class ShellSource(
    private val exec: IRunCommand,
    private val properties: IPropertyCommands,
    actions: IAndroidActionCommands,
    visibility: IVisibilityCommands
) : IShellSource, IAndroidActionCommands by actions, IVisibilityCommands by visibility {
    /**
     * Stopping and starting adbd, and rebooting, go through runCommandAsSu, while runCommand uses
     * the plain path.
     */
    override fun stopAdb() = exec.runCommandAsSu("stop adbd")
    override fun startAdb() = exec.runCommandAsSu("start adbd")
    override fun getDevice() = exec.device
    override fun executeCustomCommand(command: String) = exec.executeCustomCommand(command)
    override fun isAdbRunning() = properties.isAdbRunning
    override fun getAdbPort() = properties.adbPort
    override fun enableAdbOverTcp() = properties.enableAdbOverTcp()
    override fun disableAdbOverTcp() = properties.disableAdbOverTcp()
    override fun reboot() = exec.runCommandAsSu("reboot")
    override fun runCommand(command: String) = exec.runCommand(command)
}
