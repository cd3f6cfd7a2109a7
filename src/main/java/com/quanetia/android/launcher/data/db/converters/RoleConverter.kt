/*
 * Room type converters that store an ERole as its integer value and rebuild it through ERole.get.
 */
package com.quanetia.android.launcher.data.db.converters

import androidx.room.TypeConverter

import com.quanetia.android.launcher.domain.model.ERole

class RoleConverter {
    @TypeConverter fun toRole(role: Int): ERole = ERole.get(role)
    @TypeConverter fun fromRole(role: ERole): Int = role.value
}
