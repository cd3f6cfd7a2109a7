/*
 * Room entity for the attendance_record table, with one row per attendance mark linking an
 * employee code to an event code, plus an optional verification type, photo and location fix.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.TimeZone
import kotlin.random.Random

/**
 * Every field has a default, so a record can be built empty; the key is a random Long, not a
 * sequence, timeZone takes the device's default zone id, and sent starts false.
 */
@Entity(tableName = "attendance_record")
data class AttendanceRecord
(
    @PrimaryKey
    @ColumnInfo(name = "_id", index = true) var _id: Long = Random.nextLong(),
    @ColumnInfo(name = "employeeId") var employeeId: String = "",
    @ColumnInfo(name = "eventId") var eventId: String = "",
    @ColumnInfo(name = "verificationType") var verificationType: String? = null,
    @ColumnInfo(name = "timeZone") var timeZone: String = TimeZone.getDefault().id,
    @ColumnInfo(name = "photo") var photo: String? = null,
    @ColumnInfo(name = "locationLatitude") var locationLatitude: Double? = null,
    @ColumnInfo(name = "locationLongitude") var locationLongitude: Double? = null,
    @ColumnInfo(name = "locationAccuracy") var locationAccuracy: Float? = null,
    @ColumnInfo(name = "locationTime") var locationTime: Long? = null,
    @ColumnInfo(name= "sent") var sent: Boolean = false
): IEntity() {
}
