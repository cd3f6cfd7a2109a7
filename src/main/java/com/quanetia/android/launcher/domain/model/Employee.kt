/*
 * Room entity for the employee table, keyed by code, holding name, role, password, card, photo,
 * face key, a validity window and a tz string, with role stored through RoleConverter.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.quanetia.android.launcher.data.db.converters.RoleConverter
import java.util.Date

/**
 * The defaults give an employee a validity window from the epoch to Date(Long.MAX_VALUE), no role,
 * a fixed default tz string and sent set to false, and the class is open so subclasses can
 * override its mapped properties.
 */
@Entity(tableName = "employee")
open class Employee
(
    @PrimaryKey
    @ColumnInfo(name = "code", index = true) open var code: String = "",
    @ColumnInfo(name = "name") open val name: String,
    @ColumnInfo(name = "role") @TypeConverters(RoleConverter::class) open val role: ERole = ERole.NO_ROLE,
    @ColumnInfo(name = "password") open val password: String? = null,
    @ColumnInfo(name = "card") open var card: String? = null,
    @ColumnInfo(name = "photo") open var photo: String? = null,
    @ColumnInfo(name = "face") open var faceKey: String? = null,
    @ColumnInfo(name = "startValidity") open var startValidity: Date = Date(0L),
    @ColumnInfo(name = "endValidity") open var endValidity: Date = Date(Long.MAX_VALUE),
    @ColumnInfo(name = "tz") open var tz: String = "0000000000000000",
    @ColumnInfo(name= "sent") var sent: Boolean = false
): IEntity(){

}
