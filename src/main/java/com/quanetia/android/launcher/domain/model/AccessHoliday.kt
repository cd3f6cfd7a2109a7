package com.quanetia.android.launcher.domain.model

/**
 * Dates are stored as raw strings, with no format or ordering check.
 */
data class AccessHoliday(
    val uid: Int,
    val holidayName: String,
    val startDate: String,
    val endDate: String,
    val timeZone: Int
    ) : IEntity()
