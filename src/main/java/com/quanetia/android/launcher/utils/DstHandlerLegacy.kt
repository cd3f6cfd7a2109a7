package com.quanetia.android.launcher.utils

import java.util.Calendar

object DstHandlerLegacy {

    /**
     * Shifts the provided calendar forward by 1 hour if it falls between fixed
     * "spring forward" (March 10, 02:00) and "fall back" (November 3, 02:00) dates
     * of the current year, in the calendar's timezone.
     *
     * Notes:
     * - DST in the US generally starts on the second Sunday in March
     *    and ends on the first Sunday in November.
     *    The exact day of the month can vary.
     * - Some regions may not observe DST or may have different rules.
     */
    fun adjustForDst(calendar: Calendar): Calendar {

        val timeZone = calendar.timeZone
        timeZone.inDaylightTime(calendar.getTime())

        // Calculate the "spring forward" and "fall back" dates for the current year
        val springForwardMonth = 2       // March
        // Used as a day of month, so the bound is March 10.
        val springForwardWeekInstance = 10

        val fallBackMonth = 10           // November
        val fallBackWeekInstance = 3

        // Starts from now, so year, minutes, seconds and milliseconds come from the current time,
        // not from calendar.
        val springForward = Calendar.getInstance(timeZone).apply {
            set(Calendar.MONTH, springForwardMonth)
            set(Calendar.DAY_OF_MONTH, springForwardWeekInstance)
            set(Calendar.HOUR_OF_DAY, 2)
        }

        val fallBack = Calendar.getInstance(timeZone).apply {
            set(Calendar.MONTH, fallBackMonth)
            set(Calendar.DAY_OF_MONTH, fallBackWeekInstance)
            set(Calendar.HOUR_OF_DAY, 2)
        }
        // Check if the given time falls between the two dates
        if (calendar.after(springForward) && calendar.before(fallBack)) {
            // Mutates the passed calendar; the returned object is that same instance.
            calendar.add(Calendar.HOUR_OF_DAY, 1) // DST observed, shift time forward by 1 hour
        }
        return calendar
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val calendar = Calendar.getInstance()
        val adjustedCalendar = adjustForDst(calendar)
        println("Original: ${calendar.time}")
        println("Adjusted: ${adjustedCalendar.time}")
    }

}
