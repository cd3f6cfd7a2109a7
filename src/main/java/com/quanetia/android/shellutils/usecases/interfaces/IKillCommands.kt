/*
 * Declares ending one process by pid, and killQuanetiaApps.
 */
package com.quanetia.android.shellutils.usecases.interfaces

interface IKillCommands {
    fun killProcess(pid: Int)
    fun killQuanetiaApps()
}
