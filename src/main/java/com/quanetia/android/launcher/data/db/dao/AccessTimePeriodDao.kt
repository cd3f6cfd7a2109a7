/*
 * Room DAO for the access_time_period table; apart from the BaseDao mutators and counts, it offers
 * only wiping the table and reading every row at once.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.AccessTimePeriod

@Dao abstract class AccessTimePeriodDao : BaseDao<AccessTimePeriod>("access_time_period") {
    @Query("DELETE FROM access_time_period") abstract fun clearTable()
    @Query("SELECT * FROM access_time_period") abstract fun queryForAll(): List<AccessTimePeriod>
}
