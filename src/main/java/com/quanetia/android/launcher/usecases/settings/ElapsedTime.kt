/*
 * Splits time since boot, taken from SystemClock.elapsedRealtime, into days, hours, minutes and
 * seconds; invoke refreshes the four fields and returns the same instance, and the getters report
 * the last refresh, all zero before the first.
 */
package com.quanetia.android.launcher.usecases.settings

import android.os.SystemClock

class ElapsedTime {

    private var d: Int = 0
    private var h: Int = 0
    private var m: Int = 0
    private var s: Int = 0

    fun getDays(): Int = d

    fun getHours(): Int = h

    fun getMinutes(): Int = m

    fun getSeconds(): Int = s

    operator fun invoke(): ElapsedTime {
        val runningMillis: Long = SystemClock.elapsedRealtime()
        d = days(runningMillis)
        h = hours(runningMillis)
        m = minutes(runningMillis)
        s = seconds(runningMillis)
        return this
    }

    private val DAY_MILLIS: Long = (24 * 60 * 60 * 1000).toLong()
    private val HOUR_MILLIS: Long = (60 * 60 * 1000).toLong()
    private val MINUTE_MILLIS: Long = (60 * 1000).toLong()
    private val SECOND_MILLIS: Long = 1000

    /**
     * Example: 90,061,000 ms gives 1 day, then hours 25 % 24 = 1, minutes 1501 % 60 = 1, seconds
     * 90061 % 60 = 1.
     */
    private fun days(millis: Long): Int {
        return (millis / (DAY_MILLIS)).toInt()
    }

    private fun hours(millis: Long): Int {
        return ((millis / HOUR_MILLIS) % 24).toInt()
    }

    private fun minutes(millis: Long): Int {
        return ((millis / MINUTE_MILLIS) % 60).toInt()
    }

    private fun seconds(millis: Long): Int {
        return ((millis / SECOND_MILLIS) % 60).toInt()
    }
}
