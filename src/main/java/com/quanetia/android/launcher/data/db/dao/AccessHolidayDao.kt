/*
 * Room DAO for the access_holiday table that adds a delete of every row and an unfiltered read of
 * all rows to the generic BaseDao operations.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.AccessHoliday

@Dao
abstract class AccessHolidayDao : BaseDao<AccessHoliday>("access_holiday") {

    @Query("DELETE FROM access_holiday") abstract fun clearTable()
    @Query("SELECT * FROM access_holiday") abstract fun queryForAll(): List<AccessHoliday>
}
