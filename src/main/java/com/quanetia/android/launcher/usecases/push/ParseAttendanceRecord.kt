/*
 * Converts stored attendance punches into the AIDL AttendanceRecord form used by push, one output
 * per punch in the same order. Each record carries the employee and event ids, the creation time
 * in milliseconds, the work code status looked up by event id, the verification type code and the
 * position string from GpsPositionToPush.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.usecases.preferences.GetWorkCodeStatus
import com.quanetia.android.lcdk.domain.VerificationType

class ParseAttendanceRecord (
    private val getWorkCodeStatus: GetWorkCodeStatus,
    private val gpsPositionToPush: GpsPositionToPush
) {
    suspend operator fun invoke(punches: List<AttendanceRecord>) : List<com.quanetia.android.lcdkpushaidl.AttendanceRecord> {
        // Presized to the input count, since exactly one record is added per punch.
        val list = ArrayList<com.quanetia.android.lcdkpushaidl.AttendanceRecord>(punches.size)
        // A verification type that toVerificationType cannot map falls back to AUTOMATIC, so no
        // punch is skipped.
        punches.forEach { punch ->
            val verificationType = VerificationType.toVerificationType(punch.verificationType) ?: VerificationType.AUTOMATIC
            // Any missing location field or a non-positive accuracy makes the position "0".
            val strPosition = gpsPositionToPush.invoke(punch.locationLatitude, punch.locationLongitude, punch.locationAccuracy, punch.locationTime)
            // The status and the verification code go into the record as their toString text.
            val workCodeStatus = getWorkCodeStatus.invoke(punch.eventId)
            list.add(
                com.quanetia.android.lcdkpushaidl.AttendanceRecord(
                    punch.employeeId,
                    punch.eventId,
                    punch.createTime.time,
                    workCodeStatus.toString(),
                    verificationType.code.toString(),
                    strPosition
                )
            )
        }

        return list
    }
}
