/*
 * Backs IAttendanceEventsRepo with AttendanceEventDao, and each method forwards exactly one call.
 * Reads come in two shapes: observable LiveData results, and plain or suspend lookups that return
 * a value or null. Writes are likewise split into suspend and non-suspend variants over the same
 * DAO, so callers pick the variant that fits their thread or coroutine.
 */
package com.quanetia.android.launcher.data.source

import androidx.lifecycle.LiveData
import com.quanetia.android.launcher.data.db.dao.AttendanceEventDao
import com.quanetia.android.launcher.data.interfaces.repos.IAttendanceEventsRepo
import com.quanetia.android.launcher.domain.model.AttendanceEvent

class AttendanceEventSource(private val dao : AttendanceEventDao): IAttendanceEventsRepo
{
    override fun getAttendanceEventById(id: String): LiveData<AttendanceEvent>  = dao.queryForCode(id)
    override fun getAttendanceEvents(): LiveData<List<AttendanceEvent>>  = dao.queryForAll()
    override fun getAttendanceEvent(code: String): AttendanceEvent?  = dao.getAttendanceEvent(code)
    // Uses the same DAO lookup as getAttendanceEvent, so for the same string both return the same
    // event or null.
    override fun getAttendanceEventByNow(id: String): AttendanceEvent?  = dao.getAttendanceEvent(id)
    // This non-suspend delete by code calls the DAO's deleteWorkcode, while the suspend overload
    // below deletes by entity instead.
    override fun deleteAttendanceEvent(code: String) = dao.deleteWorkcode(code)
    override suspend fun deleteAttendanceEvent(attEvent: AttendanceEvent) = dao.delete(attEvent)
    override suspend fun upsertAttendanceEvent(attEvent: AttendanceEvent) = dao.upserts(attEvent)
    override fun getMaxAttendanceEventIndex():Int = dao.getMaxAttendanceEventIndex()
    override  fun upsertsAttendanceEvent(attEvent: AttendanceEvent) = dao.upsert(attEvent)
    override suspend fun countAttendanceEvents():Int = dao.countOf()
    override suspend fun upsertAttendanceEvents(attEvents: List<AttendanceEvent>) = dao.upsert(attEvents)
    override suspend fun getAttendanceEventsByFilter(filter: List<String>): LiveData<List<AttendanceEvent>> = dao.queryByFilter(filter)
    override suspend fun getAttendanceEventsByFilterNot(filter: List<String>): List<AttendanceEvent> = dao.queryByFilterNot(filter)
    override suspend fun getAttendanceEventByName(name: String):  AttendanceEvent? = dao.queryByName(name)
}
