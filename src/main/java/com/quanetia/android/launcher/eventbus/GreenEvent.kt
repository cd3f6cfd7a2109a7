/*
 * Defines a closed set of message types for punch results, camera show/hide flags, detection
 * geometry, enrollment requests, connection and push status, snackbar text and dashboard requests;
 * because the class is sealed, a when over GreenEvent can cover every case without an else branch.
 */
package com.quanetia.android.launcher.eventbus

import android.graphics.Bitmap
import android.graphics.Rect
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.lcdk.domain.VerificationType

sealed class GreenEvent {

    /**
     * Employee code and name default to null, so a punch result can be built without identifying
     * anyone.
     */
    data class EventDialogPunch(
        val verificationType: VerificationType,
        val success: Boolean,
        val attendanceEventName: String,
        val empCode: String? = null,
        val empName: String? = null
    ) : GreenEvent()

    data class EventShowFacePalmCamera(val show: Boolean) : GreenEvent()

    data class EventShowJaldelorPalmCamera(val show: Boolean) : GreenEvent()

    data class EventPointsFacePalmCamera(val rect: Rect?, val points: List<Int>?) : GreenEvent()

    data class EventRectBitmpaJaldelorPalmCamera(
        val bitmap: Bitmap?, val rect: Rect?
    ) : GreenEvent()

    data class EventEnrollFingerprint(
        val pin: String,
        val index: Int,
        val numberRetries: Int,
        val overwrite: Boolean
    ) : GreenEvent()

    data class EventEnrollCard(
        val pin: String, val numberRetries: Int
    ) : GreenEvent()

    /**
     * Carries no data, so it is one shared instance rather than a data class.
     */
    object EventUnselectAttEvents : GreenEvent()

    data class EventConnectionStatus(val connected: Boolean) : GreenEvent()

    data class EventSnakeBar(val message: String) : GreenEvent()

    data class EventOpenDashboard(val employee: Employee?) : GreenEvent()

    data class EventPushStatus(val status: Int) : GreenEvent()
}
