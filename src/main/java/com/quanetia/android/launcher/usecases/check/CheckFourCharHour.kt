/*
 * Validates four-digit "HHmm" hours inside trying; a null result counts as invalid, and each
 * rejected hour is logged as an access warning.
 */
package com.quanetia.android.launcher.usecases.check

import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.common.Trying

/**
 * Checks hours written as four digits "HHmm", from "0000" to "2359".
 */
class CheckFourCharHour(private val log: ICLog, private val trying: Trying) {
    private val CLASS = javaClass

    fun isValidHour(hour: String): Boolean {
        // The length and digit checks run before toInt, so toInt only ever sees digits: "2360"
        // fails on the minutes and "930" fails on length.
        val valid = trying(CLASS, "isValidHour $hour", false, {
            hour.length == 4 && hour.all { it.isDigit() } &&
                    hour.substring(0, 2).toInt() < 24 && hour.substring(2).toInt() < 60
        }) ?: false
        if (!valid) log.warn(CLASS, Category.ACCESS, "Bad four char hour: $hour")
        return valid
    }

    /**
     * An empty list is valid; all stops at the first bad hour, so hours after it are neither
     * checked nor logged.
     */
    fun isValidHours(hours: List<String>): Boolean = hours.all { isValidHour(it) }
}
