/*
 * Turns each UI notification into a GreenEvent and posts it on the process-wide default EventBus,
 * so senders and screens never reference each other. The class holds no state. Every method builds
 * exactly one event from its arguments and posts it, and delivery depends on subscribers
 * registered with that same default bus.
 */
package com.quanetia.android.launcher.usecases.eventbus

import android.graphics.Bitmap
import android.graphics.Rect

import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.eventbus.GreenEvent
import com.quanetia.android.lcdk.domain.VerificationType

import org.greenrobot.eventbus.EventBus

class SendEventBus {
    /**
     * empCode and empName default to null, so callers reporting a failed punch can leave out the
     * employee.
     */
    fun punchDialog(
        verificationType: VerificationType,
        success: Boolean,
        attendanceEventName: String,
        empCode: String? = null,
        empName: String? = null
    ) {
        EventBus.getDefault().post(
            GreenEvent.EventDialogPunch(verificationType, success, attendanceEventName, empCode, empName)
        )
    }

    fun snakeBar(message: String) {
        EventBus.getDefault().post(GreenEvent.EventSnakeBar(message))
    }

    /**
     * Posts a singleton event with no payload, telling listeners to clear any selected attendance
     * event.
     */
    fun unSelectAttendanceEvents() {
        EventBus.getDefault().post(GreenEvent.EventUnselectAttEvents)
    }

    fun openDashboardFragment(employee: Employee?) {
        EventBus.getDefault().post(GreenEvent.EventOpenDashboard(employee))
    }

    fun pushStatus(status: Int) {
        EventBus.getDefault().post(GreenEvent.EventPushStatus(status))
    }

    fun connectionStatus(connected: Boolean) {
        EventBus.getDefault().post(GreenEvent.EventConnectionStatus(connected))
    }

    fun showFacePalmCamera(show: Boolean) {
        EventBus.getDefault().post(GreenEvent.EventShowFacePalmCamera(show))
    }

    fun showJaldelorPalmCamera(show: Boolean) {
        EventBus.getDefault().post(GreenEvent.EventShowJaldelorPalmCamera(show))
    }

    /**
     * The bitmap and rectangle are forwarded unchanged, and either may be null.
     */
    fun rectBitmapJaldelorPalmCamera(rect: Bitmap?, points: Rect?) {
        EventBus.getDefault().post(GreenEvent.EventRectBitmpaJaldelorPalmCamera(rect, points))
    }

    fun rectFacePalmCamera(rect: Rect?, points: List<Int>?) {
        EventBus.getDefault().post(GreenEvent.EventPointsFacePalmCamera(rect, points))
    }

    fun enrollCard(pin: String, numberRetries: Int) {
        EventBus.getDefault().post(GreenEvent.EventEnrollCard(pin, numberRetries))
    }

    /**
     * Carries the employee pin, the finger index, the retry count and whether to overwrite an
     * existing template.
     */
    fun enrollFingerprint(pin: String, index: Int, retry: Int, overwrite: Boolean) {
        EventBus.getDefault().post(GreenEvent.EventEnrollFingerprint(pin, index, retry, overwrite))
    }
}
