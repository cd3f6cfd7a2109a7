/*
 * Kills running processes whose names contain com.quanetia, sparing any name that fully matches an
 * exempt pattern. The process list comes from ActivityManager.runningAppProcesses, and each kill
 * is a plain "kill <pid>" passed to the injected IRunCommand.
 */
package com.quanetia.android.shellutils.usecases

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import com.quanetia.android.shellutils.usecases.interfaces.IKillCommands
import com.quanetia.android.shellutils.usecases.interfaces.IRunCommand

class KillCommands(private var app: Application, private val exec: IRunCommand) : IKillCommands {

  override fun killProcess(pid: Int) {
    // Uses runCommand, not runCommandAsSu.
    exec.runCommand("kill $pid")
  }

  override fun killQuanetiaApps() {
    val activityManager = app.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    // The pid and name pairs are taken once, so a process started afterwards is not killed. The
    // calling app's own process is in this list too.
    val listPids: List<Pair<Int, String>> = activityManager.runningAppProcesses.map { process -> Pair(process.pid, process.processName) }
    listPids.forEach {
      // Patterns must match the whole process name. So "com.quanetia.android.core" is spared, but
      // "com.quanetia.android.core:remote" is still killed.
      if (it.second.contains("com.quanetia") && !PACKAGES_NOT_KILL.any { regex: Regex -> regex.matches(it.second) }) {
        killProcess(it.first)
      }
    }
  }

  companion object {
    /**
     * Dots are escaped so that each one matches a literal dot. Because matches() needs the whole
     * name, the trailing $ adds no extra constraint.
     */
    private val PACKAGES_NOT_KILL: Set<Regex> = setOf(
      ("com\\.zkteco\\.android\\.tna\\.launcherv2$").toRegex(),
      ("com\\.zkteco\\.android\\.core$").toRegex(),
      ("com\\.zkteco\\.android\\.webserver$").toRegex(),
      ("com\\.quanetia\\.android\\.pushservice$").toRegex()
    )
  }
}
