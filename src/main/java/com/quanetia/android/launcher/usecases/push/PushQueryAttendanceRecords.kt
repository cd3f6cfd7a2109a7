/*
 * Answers a push query for attendance records created between `from` and `to`, and returns a
 * PushResponse tagged with the command id and the DATA push code. Each stored record is enriched
 * with its work code status and GPS data, converted to the push AIDL record type, and then posted
 * in one batch through the push manager. The work runs inside `trying.invokeSpend`, together with
 * a second lambda that builds a MEMORY_ERROR response. The result of that call is force-unwrapped.
 */
package com.quanetia.android.launcher.usecases.push

import android.util.Log
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.preferences.GetWorkCodeStatus
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdk.domain.VerificationType
import com.quanetia.android.lcdkpushaidl.PushResponse
import java.util.Date

class PushQueryAttendanceRecords(
    private val trying: Trying,
    private val push: IPushManager,
    private val repo: IRepo,
    private val gpsPositionToPush: GpsPositionToPush,
    private val getWorkCodeStatus: GetWorkCodeStatus
) {

    private val clazz = this::class.java

    suspend operator fun invoke(
        cmdId: String,
        from: Long,
        to: Long
    ): PushResponse {

        // This label is passed to `trying`. Both bounds are shown as Dates, so a `from` of 0
        // prints as the epoch.
        val msg = "onQueryAttendanceRecords: ${Date(from)} - ${Date(to)}"

        return trying.invokeSpend(clazz, msg, false, {

            val attendances = repo.getAttendanceRecordFrom(from, to)
            val mappedAttendances = mutableListOf<com.quanetia.android.lcdkpushaidl.AttendanceRecord>()
            attendances.forEach {
                // The work code and GPS lookups run once for each record, so a range holding N
                // records makes N calls of each. The work code reaches the AIDL record through
                // `toString()`.
                val workCode = getWorkCodeStatus(it.eventId)
                val gps = gpsPositionToPush(
                    it.locationLatitude,
                    it.locationLongitude,
                    it.locationAccuracy,
                    it.locationTime
                )
                Log.d(clazz.name, "verificationType:${it.verificationType}")
                Log.d(clazz.name, "verificationType:${VerificationType.toVerificationType(it.verificationType)?.code}")
                // `createTime` is sent as epoch milliseconds. A raw verification type that
                // `VerificationType` cannot convert gives null, and the field then falls back to
                // "0".
                mappedAttendances += com.quanetia.android.lcdkpushaidl.AttendanceRecord(
                    it.employeeId,
                    it.eventId,
                    it.createTime.time,
                    workCode.toString(),
                    VerificationType.toVerificationType(it.verificationType)?.code?.toString() ?: "0",
                    gps
                )

            }
            // When the range holds no records, `postPunches` is never called and the response
            // still reports SUCCESS.
            val res = if (mappedAttendances.isNotEmpty()) {
                // The Boolean result of `postPunches` chooses the code: true gives SUCCESS and
                // false gives MEMORY_ERROR.
                val length = push.postPunches(mappedAttendances.toTypedArray())
                PushResponse(
                    cmdId,
                    PushManager.PushCodes.DATA.value,
                    if (length) ErrorCode.SUCCESS.code else ErrorCode.MEMORY_ERROR.code
                )
            } else {
                PushResponse(
                    cmdId,
                    PushManager.PushCodes.DATA.value,
                    ErrorCode.SUCCESS.code
                )
            }
            res
        }, {
            // This second lambda builds the same response shape with MEMORY_ERROR.
            PushResponse(
                cmdId,
                PushManager.PushCodes.DATA.value,
                ErrorCode.MEMORY_ERROR.code
            )
        })!!
    }
}
