/*
 * Supplies a fixed, empty list of attendance events and its codes, so both calls return empty
 * lists.
 */
package com.quanetia.android.launcher.usecases.event

import com.quanetia.android.launcher.domain.model.AttendanceEvent

class GetDefaultAttendanceEvents {

    private val list: List<AttendanceEvent> = listOf()

    operator fun invoke(): List<AttendanceEvent> = list

    fun getDefaultCodes(): List<String> {
        return list.map { it.code }
    }
}
