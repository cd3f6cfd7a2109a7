/*
 * Changes the device clock and time zone through AlarmManager, with overloads for zone and time
 * together, time only, or zone only; each overload logs the request first.
 */
package com.quanetia.android.launcher.usecases.settings

import android.app.AlarmManager
import android.content.Context
import android.util.Log
import com.quanetia.android.lcdk.log.ILog
import java.util.Date
import java.util.TimeZone

class SetTime(private val context: Context,
              private val log: ILog) {

    private val CLASS = SetTime::class.java

    operator fun invoke(timezone: TimeZone, date: Date) {
        log.debug(CLASS, "SetTime timezone ${timezone.id}, $date - ${date.time}")
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setTimeZone(timezone.id)
        // The time is epoch milliseconds from Date, so it is absolute and unaffected by the zone
        // set just before; both calls need the platform's time-setting permissions.
        alarmManager.setTime(date.time);
    }

    operator fun invoke(date: Date) {
        log.debug(CLASS, "SetTime $date ${date.time}")
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setTime(date.time);
    }

    operator fun invoke(timezone: TimeZone) {
        log.debug(CLASS, "SetTime timezone ${timezone.id}")
        Log.d("HABIBI", "SETTING TIME ZONE")
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setTimeZone(timezone.id)
    }
}
