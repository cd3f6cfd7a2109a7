/*
 * Room entity for the access_holiday table, keyed by uid; start and end dates are plain strings,
 * with no format checked here.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "access_holiday")
data class AccessHoliday(
    @PrimaryKey val uid: Int,
    val holidayName: String,
    val startDate: String,
    val endDate: String,
    val timeZone: Int
    ) : IEntity()
