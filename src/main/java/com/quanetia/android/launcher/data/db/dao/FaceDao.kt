/*
 * Room DAO for the face table, keyed by employee code. It offers observable and one-shot reads,
 * deletion by code or of all rows, and a capped list of faces whose updateStatus is 0.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.Face

@Dao
abstract class FaceDao : BaseDao<Face>("face") {

    /**
     * Same effect as EmployeeDao.clearFaces.
     */
    @Query("DELETE FROM face") abstract fun clearTable()
    @Query("SELECT * FROM face where code = :code") abstract fun queryForCode(code: String): LiveData<Face>
    @Query("SELECT * FROM face") abstract fun queryForAll(): LiveData<List<Face>>

    @Query("DELETE FROM face where code= :code") abstract fun deleteFace(code: String)
    /**
     * One row per code, for at most 5 codes; the COUNT column is not part of Face.
     */
    @Query("SELECT *,COUNT(*) FROM face GROUP BY code LIMIT 5") abstract fun getFaces(): List<Face>
    /**
     * Returns null when the code has no face row.
     */
    @Query("SELECT * FROM face where code =:code") abstract fun getFace(code: String): Face?

            @Query("SELECT * FROM face where face.updateStatus = 0 GROUP BY face.code LIMIT 400") abstract fun getUnSetFaces(): List<Face>
}
