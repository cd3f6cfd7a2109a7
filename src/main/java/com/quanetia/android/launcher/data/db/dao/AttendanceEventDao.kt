/*
 * Room DAO for attendance_event rows, looked up by id list, name or code. Some reads return
 * LiveData, which Room re-runs and re-emits whenever the table changes. Their twins return plain
 * values and run once on the calling thread. Inserts, updates and upserts come from BaseDao.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.AttendanceEvent

@Dao abstract class AttendanceEventDao: BaseDao<AttendanceEvent>("attendance_event") {

    /**
     * Removes every event whose code matches, so duplicates sharing one code all go.
     */
    @Query("DELETE FROM attendance_event WHERE code = :code") abstract fun deleteWorkcode(code: String)

    /**
     * Rows come back in ascending id order, and the list is re-emitted after any change to
     * attendance_event.
     */
    @Query("SELECT * FROM attendance_event ORDER BY id ASC") abstract fun queryForAll(): LiveData<List<AttendanceEvent>>
    /**
     * Same SQL as queryByFilter2, but observable; ids not present in the table are simply absent
     * from the result.
     */
    @Query("SELECT * FROM attendance_event WHERE id IN(:filter) ORDER BY id ASC") abstract fun queryByFilter(filter: List<String>): LiveData<List<AttendanceEvent>>
    @Query("SELECT * FROM attendance_event WHERE id IN(:filter) ORDER BY id ASC") abstract fun queryByFilter2(filter: List<String>): List<AttendanceEvent>

    /**
     * Complement of queryByFilter2: ascending-id rows whose id is not in the given list, read
     * once.
     */
    @Query("SELECT * FROM attendance_event WHERE id NOT IN(:filter) ORDER BY id ASC") abstract fun queryByFilterNot(filter: List<String>): List<AttendanceEvent>
    /**
     * Returns null when no row has this name.
     */
    @Query("SELECT * FROM attendance_event WHERE name = :name") abstract fun queryByName(name: String): AttendanceEvent?
    @Query("SELECT * FROM attendance_event WHERE code = :code") abstract fun getAttendanceEvent(code: String): AttendanceEvent?
    @Query("SELECT MAX(sn) FROM attendance_event") abstract fun getMaxAttendanceEventIndex(): Int
    /**
     * Despite the parameter name, this matches the code column, not id.
     */
    @Query("SELECT * FROM attendance_event WHERE code = :id") abstract fun queryForCode(id: String): LiveData<AttendanceEvent>
}
