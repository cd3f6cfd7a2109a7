/*
 * Answers a push query for attendance photos between two times. It reads the attendance records in
 * that range from the repository and turns those with a non-empty photo into AttendancePhoto
 * entries. The whole batch then goes to IPushManager.postPunchPhotos in a single call. The reply
 * code is SUCCESS when there is nothing to send or the post returns true, and MEMORY_ERROR
 * otherwise. The except handler of trying also replies MEMORY_ERROR.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.domain.ErrorCode.MEMORY_ERROR
import com.quanetia.android.lcdk.domain.ErrorCode.SUCCESS
import com.quanetia.android.lcdkpushaidl.AttendancePhoto
import com.quanetia.android.lcdkpushaidl.PushResponse
import java.util.Date

class PushQueryAttendancePhotos(
    private val trying: Trying,
    private val push: IPushManager,
    private val repo: IRepo,
    private val log: ICLog
) {

    private val CLASS = javaClass

    /**
     * from and to go straight to getAttendanceRecordFrom and are also wrapped in Date for the log
     * label. The result of trying is asserted non-null and cast, so a null or non-PushResponse
     * result throws here instead of being returned. When no record has a photo, postPunchPhotos is
     * not called at all.
     */
    operator fun invoke(cmdId: String, from: Long, to: Long): PushResponse =
        trying(
            CLASS,
            "PushQueryAttendancePhotos: ${Date(from)} - ${Date(to)}",
            false,
            block = {
                repo.getAttendanceRecordFrom(from, to).mapNotNull {
                    // Punches with no stored photo are dropped. Each kept photo carries its
                    // punch's time.
                    it.photo?.takeIf { p -> p.isNotEmpty() }?.let { photo -> AttendancePhoto(it.employeeId, it.createTime.time, photo) }
                }.let { photos ->
                    if (photos.isEmpty()) PushResponse(cmdId, PushManager.PushCodes.DATA.value, SUCCESS.code)
                    else PushResponse(
                        cmdId,
                        PushManager.PushCodes.DATA.value,
                        (if (push.postPunchPhotos(photos.toTypedArray())) SUCCESS else MEMORY_ERROR).code
                    )
                }
            },
            except = { PushResponse(cmdId, PushManager.PushCodes.DATA.value, MEMORY_ERROR.code) }
        )!! as PushResponse
}
