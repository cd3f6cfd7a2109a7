/*
 * Reports whether the device takes its time or time zone from the network: true when either global
 * setting equals 1.
 */
package com.quanetia.android.launcher.usecases.dst

import android.content.Context
import android.provider.Settings

class IsAutoTimeEnabled(private val context: Context) {
  operator fun invoke(): Boolean {
    // Called without a default, getInt throws SettingNotFoundException when the setting is absent.
    val autoTimeSetting = Settings.Global.getInt(context.contentResolver, "auto_time")
    val autoTimeZoneSetting = Settings.Global.getInt(context.contentResolver, "auto_time_zone")
    return autoTimeSetting == 1 || autoTimeZoneSetting == 1
  }
}
