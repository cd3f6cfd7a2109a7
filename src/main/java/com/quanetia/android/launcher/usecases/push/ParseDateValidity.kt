/*
 * Converts validity dates between Date and yyyyMMdd text, with epoch zero meaning no date. Empty
 * input becomes epoch zero, or the latest date when it is an end date.
 */
package com.quanetia.android.launcher.usecases.push

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ParseDateValidity {
    /**
     * Both directions share this SimpleDateFormat, which keeps mutable state, so concurrent calls
     * on one instance can interfere.
     */
    private val FORMATTER = SimpleDateFormat("yyyyMMdd", Locale.US)

    operator fun invoke(date: Date) : String {
        // Epoch zero is what an empty start date parses to, so it turns back into an empty string.
        if (date.time == 0L)
            return ""
        val str = FORMATTER.format(date)
        return str
    }

    operator fun invoke(date: String?, isEndDate: Boolean = false) : Date {
        if (date.isNullOrEmpty()) {
            if (isEndDate)
                // No end date: the latest representable date
                return Date(Long.MAX_VALUE);
            else
                return Date(0);
        }
        val dt = FORMATTER.parse(date)
        return dt
    }
}
