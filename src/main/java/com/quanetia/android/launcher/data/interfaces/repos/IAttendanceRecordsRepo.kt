/*
 * Declares storage access for attendance records, with queries by employee code, by start
 * timestamp, or by a from/to range of Long values. Writes come in list and single-record forms,
 * and both suspending and non-suspending variants.
 */
package com.quanetia.android.launcher.data.interfaces.repos

import androidx.lifecycle.LiveData
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import java.util.Date

interface IAttendanceRecordsRepo {
    suspend fun updateAttendanceRecordSent(attRecords: List<AttendanceRecord>)
    fun getUnSetAttendanceRecord(): List<AttendanceRecord>
    /**
     * empCode defaults to null, so callers may omit it.
     */
    fun getSortedAttendanceRecords(empCode: String? = null): LiveData<List<AttendanceRecord>>
    fun countsAttendanceRecords(): Int
    suspend fun clearAttendanceRecord()

    fun deleteByDateRange(start: Date, end: Date)

    fun getAttendanceRecordFrom(timestamp: Long): List<AttendanceRecord>
    /**
     * Overload of the one-timestamp form that takes both bounds of the range.
     */
    fun getAttendanceRecordFrom(from: Long, to: Long): List<AttendanceRecord>
    suspend fun upsertAttendanceRecord(attrecords: List<AttendanceRecord>)
    suspend fun upsertAttendanceRecord(attrecord: AttendanceRecord)
    /**
     * Non-suspending single-record variant of upsertAttendanceRecord.
     */
    fun upserstAttendanceRecord(attrecord: AttendanceRecord)
}
