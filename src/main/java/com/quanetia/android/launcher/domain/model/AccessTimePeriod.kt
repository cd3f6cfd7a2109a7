/*
 * Room entity for the access_time_period table, keyed by uid, storing a start and an end string
 * for each day of the week.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The day fields are var, so an instance can be edited in place before it is saved, while uid
 * stays fixed.
 */
@Entity(tableName = "access_time_period")
data class AccessTimePeriod(
    @PrimaryKey val uid: Int,
    var sunStart: String,
    var sunEnd: String,
    var monStart: String,
    var monEnd: String,
    var tueStart: String,
    var tuesEnd: String,
    var wedStart: String,
    var wedEnd:String,
    var thurStart: String,
    var thursEnd: String,
    var friStart: String,
    var friEnd: String,
    var satStart: String,
    var satEnd: String
) : IEntity()
