/*
 * Room entity mapping one row of the access_group table, keyed by groupId, holding verify, holiday
 * and three time period integers.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "access_group")
data class AccessGroup (
        @PrimaryKey val groupId          : Int,
        val verify           : Int,
        val validHoliday     : Int,
        val tperiod1         : Int,
        val tperiod2         : Int,
        val tperiod3         : Int
) : IEntity()
