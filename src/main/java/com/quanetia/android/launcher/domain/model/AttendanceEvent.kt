/*
 * Room entity for the attendance_event table, keyed by a unique code, holding an index number and
 * a name for each event.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "attendance_event")
data class AttendanceEvent
(
    @PrimaryKey
    @ColumnInfo(name = "code", index = true) var code: String,
    @ColumnInfo(name = "index") val attIndex: Int,
    @ColumnInfo(name = "name") val name: String
): IEntity() {
}
