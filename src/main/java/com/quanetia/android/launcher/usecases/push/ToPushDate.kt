/*
 * Formats Dates and parses strings in the "yyyy-MM-dd HH:mm:ss" pattern in GMT, using a single
 * formatter per instance.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.usecases.log.ICLog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ToPushDate(
    private val log: ICLog,
) {
    private val TIME_FORMAT: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
            // With GMT fixed, the output does not depend on the device time zone. For example,
            // Date(0) formats as "1970-01-01 00:00:00".
            timeZone = TimeZone.getTimeZone("GMT")
        }

    operator fun invoke(date: Date): String {
        return TIME_FORMAT.format(date.time)
    }

    /**
     * A string that fails to parse is logged and replaced by the current time, so callers cannot
     * tell a failure from a real value.
     */
    operator fun invoke(strDate: String): Date {
        return try {
            TIME_FORMAT.parse(strDate)!!
        } catch (e: Exception) {
            log.error(javaClass, "Error parsing date: $strDate, ${e.message}")
            Date()
        }
    }
}
