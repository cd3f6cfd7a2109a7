/*
 * Builds a label such as "New_York GMT-04:00" for a time zone, using the current moment to decide
 * whether daylight saving applies to both the offset and the fallback display name.
 */
package com.quanetia.android.launcher.usecases.settings

import java.util.Date
import java.util.TimeZone

class GetTimeZoneText {

    operator fun invoke(timeZone: TimeZone): String {
        val isDayLight = getTimeZoneDayLight(timeZone)
        val timeZoneName = getTimeZoneName(isDayLight, timeZone)
        val timeZoneOffset = formatOffset(getTimeZoneOffsetMillis(isDayLight, timeZone))
        val timeZoneId = getTimeZoneId(timeZone)
        return "${timeZoneId ?: timeZoneName} $timeZoneOffset"
    }

    /**
     * Only ids with exactly one slash yield a short name; "UTC" or
     * "America/Argentina/Buenos_Aires" return null, so the long display name is used instead.
     */
    private fun getTimeZoneId(timeZone: TimeZone): String? {
        val id = timeZone.id
        val split = id.split("/")
        return if (split.size == 2) {
            split[1]
        } else {
            null
        }
    }

    private fun getTimeZoneName(isDayLight: Boolean, timeZone: TimeZone): String =
        timeZone.getDisplayName(isDayLight, TimeZone.LONG)

    private fun getTimeZoneDayLight(timeZone: TimeZone): Boolean {
        return timeZone.inDaylightTime(Date())
    }

    private fun getTimeZoneOffsetMillis(isDayLight: Boolean, timeZone: TimeZone): Int {
        return if (isDayLight) {
            timeZone.rawOffset + timeZone.dstSavings
        } else {
            timeZone.rawOffset
        }
    }

    /**
     * Example: -14,400,000 ms is -240 minutes, so the sign becomes '-' and hours and minutes are
     * padded digit by digit to "04" and "00".
     */
    private fun formatOffset(millisecondsOffset: Int): String {
        var sign = '+'
        var offset = millisecondsOffset
        var minutesOffset = offset / 60 / 1000

        if (minutesOffset < 0) {
            sign = '-'
            offset = -offset
            minutesOffset = offset / 60 / 1000
        }

        val hours = "${minutesOffset / 60 / 10}${minutesOffset / 60 % 10}"
        val minutes = "${minutesOffset % 60 / 10}${minutesOffset % 60 % 10}"

        return "GMT${sign}${hours}:${minutes}"
    }
}
