/*
 * Immutable value pairing a group time period with three time period numbers.
 */
package com.quanetia.android.launcher.domain.access

data class Tz (
        val groupTimePeriod: Int,
        val timePeriod1: Int,
        val timePeriod2: Int,
        val timePeriod3: Int
)
