/*
 * Records a punch that has already been verified and then gives the user feedback. It encodes the
 * optional photo to Base64, reads a GPS position and builds an AttendanceRecord. The record is
 * saved before it is sent through the push manager, and it is saved again with sent = true only if
 * postPunch reports success. When postPunch returns false the record stays stored with sent
 * unchanged. After that, whatever the push result, it shows the punch dialog, plays the thank-you
 * sound, triggers the relay, adds the employee to the duplicate check and clears the selected
 * attendance events.
 */
package com.quanetia.android.launcher.usecases.launcher

import android.graphics.Bitmap
import android.util.Log
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.attendanceevent.GetAttEventName
import com.quanetia.android.launcher.usecases.audio.AudioPlayer
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.location.GpsLocation
import com.quanetia.android.launcher.usecases.preferences.GetWorkCodeStatus
import com.quanetia.android.launcher.usecases.push.GpsPositionToPush
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.domain.VerificationType
import com.quanetia.android.lcdk.log.ILog

class ProcessSuccessfulPunch(
    private val repo: IRepo,
    private val activateRelay: ActivateRelay,
    private val getAttEventName: GetAttEventName,
    private val sendEventBus: SendEventBus,
    private val checkDuplicatedPunch: CheckDuplicatedPunch,
    private val photoBase64Bitmap: PhotoBase64Bitmap,
    private val player: AudioPlayer,
    private val pushManager: IPushManager,
    private val gpsLocation: GpsLocation,
    private val gpsPositionToPush: GpsPositionToPush,
    private val getWorkCodeStatus: GetWorkCodeStatus,
    private val log: ILog
) {

    private val CLASS = javaClass

    suspend operator fun invoke(
        employee: Employee, attEvent: AttendanceEvent?,
        verificationType: VerificationType, punchBitmap: Bitmap? = null
    ) {
        log.info(CLASS, "invoke ${employee.code} ${attEvent?.code}, $verificationType")
        // With no bitmap, the record's photo is null and the encoder is never called.
        val photoB64 = punchBitmap?.let { photoBase64Bitmap(it) }
        // The position may be null; then all four location fields below are stored as null, and
        // gpsPositionToPush receives null.
        val location = gpsLocation.takePosition()
        Log.d("timestamp","location::"+location?.time)
        val attendanceRecord =
            AttendanceRecord().apply {
                employeeId = employee.code
                // A punch without an attendance event is stored with event id "0", and that same
                // id is used for the work-code lookup and for postPunch.
                eventId = attEvent?.code ?: "0"
                this.verificationType = verificationType.name.trim()
                photo = photoB64
                locationLatitude = location?.latitude
                locationLongitude = location?.longitude
                locationAccuracy = location?.accuracy
                locationTime = location?.time
            }
        // Saving before pushing keeps the punch stored even if postPunch fails or throws.
        repo.upsertAttendanceRecord(attendanceRecord)

        Log.d("ProcessSuccessfulPunch", "getWorkCodeStatus --> " +getWorkCodeStatus(attendanceRecord.eventId))

        Log.d(
            "ProcessSuccessfulPunch", "Printing Post Punch Values --> \n " +
                "Employee Id --> ${attendanceRecord.employeeId} \n " +
                "Work Status Code --> ${getWorkCodeStatus(attendanceRecord.eventId)} \n " +
                " Event Id --> ${attendanceRecord.eventId}")

        // getWorkCodeStatus is called again here with the same event id that was logged above.
        if (!pushManager.postPunch(
                attendanceRecord.employeeId,
                getWorkCodeStatus(attendanceRecord.eventId),
                attendanceRecord.eventId,
                verificationType,
                gpsPositionToPush(location)
            )
        ) {
            // A failed push is only logged here, and nothing in this method sends it again.
            log.warn(CLASS, "postPunch error sending punch")
        } else {
            // The same record object is upserted a second time, now marked as sent.
            attendanceRecord.sent = true
            repo.upsertAttendanceRecord(attendanceRecord)
        }
        // The dialog, sound and relay below run whether or not the push succeeded.
        sendEventBus.punchDialog(
            verificationType, true, getAttEventName(attEvent),
            employee.code, employee.name
        )
        player.thankYou()
        activateRelay.invokeRelay()
        // Once the employee is registered here, ProcessPunch's contains check rejects that
        // employee's next attempt as a duplicate.
        checkDuplicatedPunch(employee)
        sendEventBus.unSelectAttendanceEvents()
    }
}
