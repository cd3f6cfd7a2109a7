/*
 * Declares ways to run a shell command: plainly, as root, or returning its output as a string,
 * plus the device it runs on.
 */
package com.quanetia.android.shellutils.usecases.interfaces

import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice

/** Runs shell commands through the terminal model's shells. */
interface IRunCommand {
    val device: QuaneTiaDevice
    val isVisibleLightDevice: Boolean
    fun executeCustomCommand(command: String): String
    fun runCommand(command: String)
    fun runCommandAsSu(command: String)
    fun runCommandResultString(command: String): String
}
