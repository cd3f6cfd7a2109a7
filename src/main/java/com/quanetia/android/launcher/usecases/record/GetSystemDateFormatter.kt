/*
 * Builds a SimpleDateFormat with a fixed day/month/year date followed by a time part chosen from
 * the system 12/24-hour setting, which is read again on every invoke.
 */
package com.quanetia.android.launcher.usecases.record

import android.content.Context
import android.provider.Settings
import java.text.SimpleDateFormat

/**
 * Get configured date formatter: based in the current system time format
 */
class GetSystemDateFormatter(
    private val context: Context
) {

    companion object {
        private const val FORMAT_HOURS_24 = " HH:mm"
        private const val FORMAT_HOURS_12 = " hh:mm aa"
        private const val HOURS_24 = "24"
    }

    operator fun invoke(): SimpleDateFormat {
        return SimpleDateFormat(getDateFormat() + getTimeFormat())
    }

    private fun getDateFormat(): String {
        return "dd/MM/yyyy"
    }

    private fun getTimeFormat(): String {
        val timeFormat = getSystemTimeFormat()
        // Only the exact value "24" selects 24-hour time; null (setting never written) or any
        // other value falls back to the 12-hour pattern with AM/PM marker.
        return if (timeFormat == HOURS_24) {
            FORMAT_HOURS_24
        } else {
            FORMAT_HOURS_12
        }
    }

    private fun getSystemTimeFormat(): String? =
        Settings.System.getString(context.contentResolver, Settings.System.TIME_12_24)
}
