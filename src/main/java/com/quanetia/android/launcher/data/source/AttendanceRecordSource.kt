/*
 * Backs IAttendanceRecordsRepo with AttendanceRecordDao, with most methods forwarding one call.
 * Records can be read by timestamp window, by unsent status, or as sorted LiveData. Their sent
 * status is then set one record at a time through updateAttendanceRecordSent.
 */
package com.quanetia.android.launcher.data.source

import androidx.lifecycle.LiveData
import com.quanetia.android.launcher.data.db.dao.AttendanceRecordDao
import com.quanetia.android.launcher.data.interfaces.repos.IAttendanceRecordsRepo
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import java.util.Date

class AttendanceRecordSource(private val dao: AttendanceRecordDao) : IAttendanceRecordsRepo
{
    override  fun getAttendanceRecordFrom(timestamp: Long): List<AttendanceRecord> = dao.getAttendanceRecordFrom(timestamp)
    override fun getAttendanceRecordFrom(from: Long, to: Long): List<AttendanceRecord> = dao.getAttendanceRecordFrom(from, to)
    override fun getUnSetAttendanceRecord(): List<AttendanceRecord> = dao.queryForUnsent()
    override suspend fun upsertAttendanceRecord(attrecord: AttendanceRecord) = dao.upsert(attrecord)
    override suspend fun upsertAttendanceRecord(attrecords: List<AttendanceRecord>) = dao.upsert(attrecords)
    override  fun upserstAttendanceRecord(attrecord: AttendanceRecord) = dao.upsert(attrecord)
    // A null empCode selects the DAO's overload that takes no code, and any other value goes to
    // the per-employee overload.
    override fun getSortedAttendanceRecords(empCode: String?): LiveData<List<AttendanceRecord>> = if(empCode == null) dao.getSortedAttendanceRecords() else dao.getSortedAttendanceRecords(empCode)
    // One updateSent call per record, keyed by _id. An empty list makes no DAO calls, and
    // calls already made are not undone here if a later one fails.
    override suspend fun updateAttendanceRecordSent(attRecords: List<AttendanceRecord>) = attRecords.forEach { dao.updateSent(it._id) }
    // Not declared by the interface, so callers holding only IAttendanceRecordsRepo cannot reach
    // it. It calls the DAO's insert rather than upsert.
    suspend  fun insert(entity: AttendanceRecord) = dao.insert(entity)
    override suspend fun clearAttendanceRecord() = dao.clearTable()
    override fun deleteByDateRange(start: Date, end: Date) = dao.deleteByDateRange(start, end)
    override fun countsAttendanceRecords() : Int = dao.countOfs()
}
