/*
 * Declares storage access for attendance events by name, id, code or string filters. It mixes
 * LiveData queries that callers observe, suspending calls for coroutines, and plain synchronous
 * calls, so pick the variant that fits the calling context.
 */
package com.quanetia.android.launcher.data.interfaces.repos

import androidx.lifecycle.LiveData
import com.quanetia.android.launcher.domain.model.AttendanceEvent

interface IAttendanceEventsRepo {
    fun getAttendanceEvents(): LiveData<List<AttendanceEvent>>
    suspend fun getAttendanceEventsByFilterNot(filter: List<String>): List<AttendanceEvent>
    suspend fun countAttendanceEvents(): Int
    /**
     * This one suspends and also returns LiveData, so callers must be in a coroutine to get the
     * observable result.
     */
    suspend fun getAttendanceEventsByFilter(filter: List<String>): LiveData<List<AttendanceEvent>>
    suspend fun getAttendanceEventByName(name: String): AttendanceEvent?
    fun getMaxAttendanceEventIndex(): Int
    fun getAttendanceEventById(id: String): LiveData<AttendanceEvent>
    fun getAttendanceEventByNow(id: String): AttendanceEvent?
    fun getAttendanceEvent(code: String): AttendanceEvent?
    suspend fun upsertAttendanceEvent(attEvent: AttendanceEvent)
    /**
     * Non-suspending counterpart of upsertAttendanceEvent, usable outside a coroutine.
     */
    fun upsertsAttendanceEvent(attEvent: AttendanceEvent)

    /**
     * Overloads the suspending deleteAttendanceEvent below: this one takes an event code and does
     * not suspend.
     */
    fun deleteAttendanceEvent(code: String)
    suspend fun deleteAttendanceEvent(attEvent: AttendanceEvent)
    suspend fun upsertAttendanceEvents(attEvents: List<AttendanceEvent>)
}
