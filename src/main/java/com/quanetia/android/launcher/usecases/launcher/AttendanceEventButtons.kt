/*
 * Maps attendance events onto a row of buttons by code. For each slot number in buttonRange, it
 * shows the button of the first event whose code is that number as text, and hides the button
 * otherwise. The button list is indexed from zero, so slot n uses element n-1, and the list must
 * hold at least as many buttons as the highest slot.
 */
package com.quanetia.android.launcher.usecases.launcher

import android.view.View
import android.widget.Button

import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.usecases.ui.GetStringById
import com.quanetia.android.lcdk.log.ILog

class AttendanceEventButtons(
    private val log: ILog,
    private val getStringById: GetStringById
) {

    private val CLASS = this::class.java

    /**
     * Slots to check, 1 through 8 by default. Each slot's string form is compared with the event
     * codes.
     */
    internal var buttonRange = 1..8

    operator fun invoke(
        buttonsAttendanceEvents: List<Button>,
        attendanceEvents: List<AttendanceEvent>
    ) {
        log.debug(CLASS,"buttonsAttendanceEvents.size = ${buttonsAttendanceEvents.size}")
        log.debug(CLASS,"attendanceEvents.size = ${attendanceEvents.size}")
        buttonRange.forEach { input->

            val event = attendanceEvents.firstOrNull { eventGetByInput ->
                log.debug(
                    CLASS,
                    "invoke ${eventGetByInput.code} -> $input --> ${eventGetByInput.code == input.toString() }"
                )
                eventGetByInput.code == "$input"
            }

            // With events coded "1" and "3", buttons 0 and 2 become visible and the other six
            // become invisible. Codes outside the range are never matched.
            event?.let { attendanceEvent ->
                setAttendanceEventButton(buttonsAttendanceEvents, attendanceEvent)
            } ?: run {
                unsetAttendanceEventButton(buttonsAttendanceEvents,input.toString())
            }
        }
    }

    private fun unsetAttendanceEventButton(
        buttonsAttendanceEvents: List<Button>,
        id: String
    ) {
        log.debug(CLASS,"unsetAttendanceEventButton: $id")
        // An empty button list leaves everything untouched.
        if (buttonsAttendanceEvents.isNotEmpty()) {
            val vaButton = buttonsAttendanceEvents[id.toInt()-1]
            vaButton.visibility = View.INVISIBLE
        }
    }

    private fun setAttendanceEventButton(
        buttonsAttendanceEvents: List<Button>,
        input: AttendanceEvent
    ) {
        log.debug(CLASS,"setAttendanceEventButton: ${input.code}")
        if (buttonsAttendanceEvents.isNotEmpty()) {
            val vaButton = buttonsAttendanceEvents[input.code.toInt()-1]
            vaButton.text = getStringById(input.name)
            vaButton.tag = input
            vaButton.visibility = View.VISIBLE
        }
    }
}
