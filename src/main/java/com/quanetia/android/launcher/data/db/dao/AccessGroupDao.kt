/*
 * Room DAO for the access_group table that adds a full-table delete and a full read to the
 * inserts, updates, upserts and counts inherited from BaseDao.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.AccessGroup

@Dao
abstract class AccessGroupDao : BaseDao<AccessGroup>("access_group") {

    @Query("DELETE FROM access_group")
    abstract fun clearTable()

    @Query("SELECT * FROM access_group")
    abstract fun queryForAll(): List<AccessGroup>
}
