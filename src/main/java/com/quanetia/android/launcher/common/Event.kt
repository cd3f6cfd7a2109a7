/*
 * Defines the closed set of event payloads used by the launcher: face and palm enrollment
 * progress, identification results, already-enrolled hits, user messages and employee data.
 * Because Event is sealed, a when expression over Event can be exhaustive.
 */
package com.quanetia.android.launcher.common

import androidx.annotation.StringRes
import com.quanetia.android.launcher.data.ui.employee.VEmployee

sealed class Event {
    data class FaceEnrollEvent(val ready: Boolean): Event()
    data class PalmIdentified(val palmIdIdentified: String?): Event()
    data class PalmEventEnrollProgress(val enrollProgress: Float?): Event()
    data class PalmEventPoints(val points: List<Int>?): Event()
    data class FaceAlreadyEnrolled(val alreadyErrolledId: String): Event()
    data class PalmAlreadyEnrolled(val alreadyErrolledId: String): Event()
    /**
     * Carries a string resource id rather than text, so the receiver resolves the message itself.
     */
    data class ErrorEvent(@StringRes val messageResId: Int): Event()
    data class ShakeEvent(@StringRes val messageResId: Int): Event()
    object OkEvent: Event()
    object CloseEvent: Event()
    data class MifareCardWrittenEvent(val success: Boolean, val tag: String)
    data class PalmReadyForEnroll(val index: Int, val template: ByteArray?): Event()

    data class EmployeeData(val employee: VEmployee?) : Event()
}
