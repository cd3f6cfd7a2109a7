/*
 * Room entity storing one face template string per employee, keyed by employee_code, with sent
 * starting false.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "face")
data class Face
(
    @PrimaryKey @ColumnInfo(name = "employee_code", index = true) var code: String ="",
    @ColumnInfo(name = "template") var template: String,
    @ColumnInfo(name = "sent") var sent: Boolean = false
): IEntity()
