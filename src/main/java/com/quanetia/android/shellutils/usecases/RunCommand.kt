/*
 * Runs shell commands through the shells and parameters supplied by an IZKTecoDevice and collects
 * their output. Every entry point ends in runShell, which passes the shell, its parameter and the
 * command on to getProcess. The su variants fall back to the normal shell when suShell() is empty,
 * except runCommandSuResultString. Results come back as a ShellCommandResult or as its output
 * string alone. The overrides that return Unit discard the result.
 */
package com.quanetia.android.shellutils.usecases

import android.util.Log
import kotlin.concurrent.thread
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice
import com.quanetia.android.shellutils.domain.IZKTecoDevice
import com.quanetia.android.shellutils.domain.ShellCommandResult
import com.quanetia.android.shellutils.usecases.interfaces.IRunCommand

class RunCommand(device: IZKTecoDevice) : IRunCommand {
    private val zkDevice: IZKTecoDevice = device

    /**
     * Read from the device object again on every access.
     */
    override val device: QuaneTiaDevice
        get() = zkDevice.device()
    /**
     * True only for RK3288.
     */
    override val isVisibleLightDevice: Boolean
        get() =
            when (device) {
                QuaneTiaDevice.RK3288 -> true
                else -> false
            }

    override fun executeCustomCommand(command: String): String {
        return iRunCommand(command).output
    }

    override fun runCommandAsSu(command: String) {
        if (zkDevice.suShell().isNotEmpty())
            runShell(zkDevice.suShell(), zkDevice.suParam(), command)
        else runCommand(command)
    }

    /**
     * All parts of command follow the su shell and its parameter, and getProcess joins them into
     * one line.
     */
    internal fun runCommandAsSu(vararg command: String): ShellCommandResult {
        return if (zkDevice.suShell().isNotEmpty())
            runShell(zkDevice.suShell(), zkDevice.suParam(), *command)
        else runCommand(*command)
    }

    internal fun runCommand(vararg command: String): ShellCommandResult {
        return runShell(zkDevice.normalShell(), zkDevice.normalParam(), *command)
    }

    override fun runCommand(command: String) {
        runShell(zkDevice.normalShell(), zkDevice.normalParam(), command)
    }

    internal fun iRunCommand(command: String): ShellCommandResult {
        return runShell(zkDevice.normalShell(), zkDevice.normalParam(), command)
    }

    override fun runCommandResultString(command: String): String {
        return runShell(zkDevice.normalShell(), zkDevice.normalParam(), command).output
    }

    /**
     * Unlike runCommandAsSu, this does not check for an empty su shell.
     */
    internal fun runCommandSuResultString(command: String): String {
        return runShell(zkDevice.suShell(), zkDevice.suParam(), command).output
    }

    private fun runShell(vararg commands: String): ShellCommandResult {
        val result = ShellCommandResult()
        val process = getProcess(commands.asList())
        // Stdout is read to the end before waitFor while stderr is drained alongside it. errorOutput
        // is set only when the exit code is non-zero, so it is not set on success.
        var errorText = ""
        // Stderr is drained on its own thread, so a process that fills the stderr pipe cannot
        // stall while stdout is read to its end.
        val errorReader = thread {
            // This write is made on the reader thread, and errorReader.join() makes it visible
            // before errorText is read below.
            errorText = process.errorStream.bufferedReader().use { it.readText() }
        }
        process.inputStream.bufferedReader().use {
            result.output = it.readText()
        }
        errorReader.join()
        // This runs after both streams have reached end of file. Once waitFor returns, exitValue
        // cannot throw for a process that is still running.
        process.waitFor()
        result.exitCode = process.exitValue()
        process.outputStream.close()
        process.destroy()
        // errorOutput is filled only on failure. For example, exit code 1 with stderr "denied\n"
        // is stored as-is and logged as "denied ".
        if (result.exitCode != 0) {
            Log.e(
                process.javaClass.simpleName,
                "Error executing command: ${result.exitCode}"
            )
            result.errorOutput = errorText
            if (result.errorOutput.isNotEmpty())
                Log.e(process.javaClass.simpleName, "Text error executing command: ${result.errorOutput.replace("\n", " ")}")
        }
        return result
    }

    private fun getProcess(commands: List<String>): Process {
        // exec(String) splits the joined line back on whitespace and ignores quotes. So the parts
        // "sh", "-c", "ls /data" become "sh -c ls /data" and run as the four words sh, -c, ls and
        // /data.
        return if (commands.size > 1)
            Runtime.getRuntime().exec(commands.joinToString(" "))
        else {
            // Single-part commands are logged at error level before they run.
            Log.e(javaClass.simpleName, "Executing ${commands[0]}")
            Runtime.getRuntime().exec(commands[0])
        }
    }
}
