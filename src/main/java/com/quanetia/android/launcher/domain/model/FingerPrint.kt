/*
 * Room entity for fingerprint templates, keyed by the pair of employee code and index, so one
 * employee can hold several templates.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "finger_print",
    primaryKeys = arrayOf("employee_code", "index")
)
data class FingerPrint
(
    @ColumnInfo(name = "employee_code", index = true) val employeeCode: String,
    @ColumnInfo(name = "index") val index: Int,
    @ColumnInfo(name = "template") val template: String,
    @ColumnInfo(name = "sent") var sent: Boolean = false
): IEntity() {
    // Returns an empty string, so printing or logging an instance shows none of its fields,
    // template included.
    override fun toString(): String {
        return ""
    }
}
