package com.quanetia.android.shellutils.domain

/** What a shell command printed and its exit code. */
class ShellCommandResult(var output: String = "", var exitCode: Int = 0, var errorOutput: String = "")
