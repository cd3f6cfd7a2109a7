/*
 * Room DAO for finger_print rows, identified by employee code plus finger index. Deletes and reads
 * work either per finger (code and index) or per employee (code). The capped grouped queries
 * return one row per code for at most five codes.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.FingerPrint

@Dao
abstract class FingerPrintDao : BaseDao<FingerPrint>("finger_print") {

    /**
     * Deletes a single finger of one employee; the employee's other indexes stay.
     */
    @Query("DELETE FROM finger_print where code= :code AND index = :index") abstract fun deleteFingerprint(code: String, index: Int)
    /**
     * Deletes every finger of the employee.
     */
    @Query("DELETE FROM finger_print where code= :code") abstract fun deleteFingerprints(code: String)

    @Query("SELECT *, COUNT(*) FROM finger_print GROUP BY code LIMIT 5") abstract fun getFingerprints():List<FingerPrint>
    /**
     * The list is sorted by finger index.
     */
    @Query("SELECT * FROM finger_print where code =:code ORDER BY index") abstract fun getFingerprints(code: String):List<FingerPrint>
    /**
     * Returns a list, which is empty when that finger is not enrolled.
     */
    @Query("SELECT * FROM finger_print where code =:code AND index =:index") abstract fun getFingerprints(code: String, index: Int): List<FingerPrint>
    @Query("DELETE FROM finger_print") abstract fun clearTable()
    @Query("SELECT * FROM finger_print") abstract fun queryForAll(): LiveData<List<FingerPrint>>

    /**
     * One row per code for at most 5 codes; no status column is checked.
     */
    @Query("SELECT * FROM finger_print GROUP BY code LIMIT 5") abstract fun getUnSetFingerPrints(): List<FingerPrint>
}
