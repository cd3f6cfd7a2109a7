/*
 * Holds a shell command's output, exit code and error output.
 */
package com.quanetia.android.lcdk.androidenv

data class ShellCommandResult(var output: String = "", var exitCode: Int = 0, var errorOutput: String = "")
