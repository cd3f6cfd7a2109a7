/*
 * Formats a timestamp as system-style date-time text in a given zone id.
 */
package com.quanetia.android.launcher.usecases.record

import java.util.Date
import java.util.TimeZone

class GetTimezoneFormattedDate(
    private val getSystemDateFormatter: GetSystemDateFormatter
) {

    operator fun invoke(timeZone: String, timestamp: Date): String {
        val formatter = getSystemDateFormatter()
        // Each call gets a new formatter, so changing its zone touches no other caller; unknown
        // ids resolve to GMT.
        if (formatter.timeZone.id != timeZone){
            formatter.timeZone = TimeZone.getTimeZone(timeZone)
        }
        // return date text and time with date format
        return formatter.format(timestamp)
    }

}
