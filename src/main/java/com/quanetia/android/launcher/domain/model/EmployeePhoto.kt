/*
 * Column-mapped holder, not an entity, pairing an employee_code value with a photo value.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.ColumnInfo

class EmployeePhoto {
    @ColumnInfo(name = "photo")
    var photo: String? = null
    @ColumnInfo(name = "employee_code")
    var code: String = ""
}
