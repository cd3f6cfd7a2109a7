package com.quanetia.android.launcher.usecases.attendanceevent

import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.usecases.ui.GetStringById

/**
 * The event's display name ("@string/x" names are resolved); no event gives "".
 */
class GetAttEventName(private val getStringById: GetStringById) {
    operator fun invoke(attendanceEvent: AttendanceEvent?): String =
        attendanceEvent?.let { getStringById(it.name) } ?: ""
}
