/*
 * Stores the attendance event timeout from text, using the settings default for null or empty
 * input and clamping numbers into the settings minimum to maximum range.
 */
package com.quanetia.android.launcher.usecases.preferences

import com.quanetia.android.launcher.preferences.SettingPreferences

class AttendanceTimeout(private val settings: SettingPreferences) {

    operator fun invoke(value: String?) {
        if (value == null || value.isEmpty())
            settings.setAttEventTimeout(settings.DEFAULT_ATTEVENT_TIMEOUT)
        else {
            // toInt throws NumberFormatException for non-numeric text, including a string of only
            // spaces.
            val timeoutInt = value.toInt()
            if (timeoutInt < settings.MIN_ATTEVENT_TIMEOUT)
                settings.setAttEventTimeout(settings.MIN_ATTEVENT_TIMEOUT)
            else if (timeoutInt > settings.MAX_ATTEVENT_TIMEOUT)
                settings.setAttEventTimeout(settings.MAX_ATTEVENT_TIMEOUT)
            else
                settings.setAttEventTimeout(timeoutInt)
        }
    }
}
