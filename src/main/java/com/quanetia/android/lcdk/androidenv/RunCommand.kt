package com.quanetia.android.lcdk.androidenv

import com.quanetia.android.lcdk.log.ILog

class RunCommand(private val log: ILog) {

    operator fun invoke(vararg commands: String): ShellCommandResult {
        val shellCommandResult = ShellCommandResult()

        // First get process from command, and then get buffer and result text
        val process: Process = getProcess(commands.toList())
        process.outputStream.close()
        // Stderr is drained on its own thread so a full error pipe cannot block the child.
        val errorText = StringBuilder()
        val errorReader = Thread {
            process.errorStream.bufferedReader().use { errorText.append(it.readText()) }
        }
        errorReader.start()
        // Stdout is drained before waitFor. Otherwise a full output pipe could block the child and
        // waitFor would never return.
        process.inputStream.bufferedReader().use {
            shellCommandResult.output = it.readText()
        }
        errorReader.join()

        // Exit status and error out if have error
        process.waitFor()
        shellCommandResult.exitCode = process.exitValue()
        // Stderr is reported only on a non-zero exit. Its newlines become spaces so the log holds one
        // line.
        if (shellCommandResult.exitCode != 0) {
            log.error(process.javaClass, "Error executing command: ${shellCommandResult.exitCode}")
            shellCommandResult.errorOutput = errorText.toString()
            if (shellCommandResult.errorOutput.isNotEmpty()) {
                // Remove breaks lines
                val errorReadable = shellCommandResult.errorOutput.replace("\n", " ")
                log.error(process.javaClass, "Text error executing command: $errorReadable")
            }
        }
        return shellCommandResult
    }

    private fun getProcess(command: List<String>): Process {
        // Several arguments are joined with spaces. exec then re-splits on whitespace, so
        // arguments containing spaces get broken apart.
        return if (command.size > 1) {
            val process = command.joinToString(" ")
            Runtime.getRuntime().exec(process)
        } else {
            log.error(this::class.java, "Executing ${command[0]}")
            Runtime.getRuntime().exec(command[0])
        }
    }
}
