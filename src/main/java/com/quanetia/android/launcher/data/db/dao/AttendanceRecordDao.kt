/*
 * Room DAO for attendance_record, the log of attendance entries keyed by logTime. Records are read
 * by time window or joined with employee for display. Unsent records are drained in batches:
 * queryForUnsent returns the oldest 200 with isSent = 0, and each is then flagged with updateSent.
 * The next call then moves on to later rows.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.AttendanceRecord

import java.util.Date

@Dao
abstract class AttendanceRecordDao : BaseDao<AttendanceRecord>("attendance_record") {

    /**
     * Deletes all attendance records regardless of isSent, so unsent records are lost too.
     */
    @Query("DELETE FROM attendance_record") abstract fun clearTable()
    @Query("SELECT * FROM attendance_record") abstract fun queryForAll(): LiveData<List<AttendanceRecord>>
    /**
     * Both bounds are inclusive: from = 1000, to = 2000 returns records logged at 1000 and at
     * 2000.
     */
    @Query("SELECT * FROM attendance_record where logTime >= :from and logTime <= :to") abstract fun getAttendanceRecordFrom(from: Long, to: Long): List<AttendanceRecord>
    /**
     * Open-ended variant: every record with logTime at or after the timestamp.
     */
    @Query("SELECT * FROM attendance_record where logTime >= :timestamp") abstract fun getAttendanceRecordFrom(timestamp: Long): List<AttendanceRecord>
    /**
     * Oldest first and capped at 200, so a backlog of 450 unsent records needs three rounds of
     * this call followed by updateSent.
     */
    @Query("SELECT * FROM attendance_record where isSent = 0 order by logTime asc LIMIT 200") abstract fun queryForUnsent(): List<AttendanceRecord>

    /**
     * BETWEEN includes both ends, so records exactly at start or end are deleted as well.
     */
    @Query("DELETE FROM attendance_record WHERE logTime BETWEEN :start AND :end") abstract fun deleteByDateRange(start: Date, end: Date)
    /**
     * Marks one record as sent; it then drops out of queryForUnsent.
     */
    @Query("UPDATE attendance_record set isSent = 1 where id = :id") abstract fun updateSent(id: Long)
    /**
     * Inner join: records whose empCode has no employee row are left out. The newest records come
     * first.
     */
    @Query("select * from attendance_record join employee on attendance_record.empCode = employee.code order by logTime desc") abstract fun getSortedAttendanceRecords(): LiveData<List<AttendanceRecord>>
    /**
     * Same join and newest-first order, limited to one employee's records.
     */
    @Query("select * from attendance_record join employee on attendance_record.empCode = employee.code where attendance_record.empCode = :empCode order by logTime desc") abstract fun getSortedAttendanceRecords(empCode: String): LiveData<List<AttendanceRecord>>

}
