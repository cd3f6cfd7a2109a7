/*
 * Seeds the attendance-event table once: when the repository reports zero attendance events, the
 * defaults from GetDefaultAttendanceEvents are upserted, and otherwise nothing is written. It
 * suspends, so it must be called from a coroutine.
 */
package com.quanetia.android.launcher.usecases.common

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.event.GetDefaultAttendanceEvents
import com.quanetia.android.launcher.usecases.log.ICLog

class CreateTableWithDefaultValues(
    private val log: ICLog,
    private val repo: IRepo,
    private val getDefaultAttendanceEvents: GetDefaultAttendanceEvents,
) {
    suspend operator fun invoke() {
        val attendanceEventCount = repo.countAttendanceEvents()

        log.debug(javaClass, "Attendance event count: ${attendanceEventCount}")

        // Any nonzero count, even a single row, skips seeding, so the defaults never overwrite
        // existing events.
        if (attendanceEventCount != 0) return

        val defaultAttendanceEvents = getDefaultAttendanceEvents()

        repo.upsertAttendanceEvents(defaultAttendanceEvents)
    }
}
