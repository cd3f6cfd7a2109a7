/*
 * Room DAO for palm rows, identified by employee code plus palmIndex, with per-palm and
 * per-employee reads and deletes. It also offers timestamp-based sync reads, an observable full
 * list and a grouped query for palms whose updateStatus is 0.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.Palm

@Dao abstract class PalmDao : BaseDao<Palm>("palm") {
    /**
     * One row per code, with no cap; the COUNT column is not part of Palm.
     */
    @Query("SELECT *, COUNT(*) FROM palm GROUP BY code") abstract fun getPalms(): List<Palm>
    @Query("SELECT * FROM palm WHERE code =:code") abstract fun getPalms(code: String): List<Palm>
    /**
     * Returns null when that palm index is not enrolled.
     */
    @Query("SELECT * FROM palm WHERE code =:code AND palmIndex =:index") abstract fun getPalm(code: String, index: Int): Palm?
    @Query("DELETE FROM palm WHERE code= :code AND palmIndex = :index") abstract fun deletePalm(code: String, index: Int)
    /**
     * Includes palms modified exactly at the timestamp.
     */
    @Query("SELECT * FROM palm where palm.lastModifiedTimestamp >= :timestamp") abstract fun getPalmsFrom(timestamp: Long): List<Palm>
    @Query("SELECT * FROM palm") abstract fun queryForAll(): LiveData<List<Palm>>
    /**
     * Same query as getPalms(code).
     */
    @Query("SELECT * FROM palm WHERE code= :code") abstract fun queryForCode(code: String): List<Palm>
    /**
     * One row per code among palms with updateStatus 0, with no limit, unlike the capped face and
     * fingerprint versions.
     */
    @Query("SELECT * FROM palm where palm.updateStatus = 0 GROUP BY palm.code") abstract fun getUnSetPalms(): List<Palm>
    /**
     * Deletes every palm of every employee.
     */
    @Query("DELETE FROM palm") abstract fun clearTable()
}
