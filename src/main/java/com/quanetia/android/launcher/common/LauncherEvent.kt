/*
 * Holds launcher payloads: a list of attendance events, and a possibly null public message with
 * its index; both nested types extend Event.
 */
package com.quanetia.android.launcher.common

import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.Message

sealed class LauncherEvent {
    data class GetAttEvents(val events: List<AttendanceEvent>): Event()
    data class GetPublicMessage(val msg: Message?, val index: Int): Event()
}
