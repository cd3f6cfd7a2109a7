/*
 * Stores each pushed photo as a Base64 string on the employee with a matching pin and answers
 * every photo with a PushResponse, in input order.
 */
package com.quanetia.android.launcher.usecases.push

import android.util.Base64

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.UserPhoto

class PushUpdateUserPhotos(
    private val repo: IRepo,
    private val trying: Trying
) {
    operator fun invoke(
        images: Array<UserPhoto>?,
    ): Array<PushResponse> {
        val ret: MutableList<PushResponse> = mutableListOf()

        // Each photo runs in its own trying call, so one failure does not stop the rest. A pin
        // with no employee still gets SUCCESS. The second block, which receives the error, answers
        // with MEMORY_ERROR instead.
        images?.forEach { photo ->
            trying.invoke(javaClass, "PushUpdateUserPhotos", false, {
                val employee = repo.getEmployeeS(photo.pin)
                if (employee != null) {
                    // NO_WRAP keeps the encoded photo on a single line.
                    employee.photo = Base64.encodeToString(photo.content, Base64.NO_WRAP)
                    repo.updateEmployee(employee)
                }
                ret.add(PushResponse(photo.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.SUCCESS.code))
            }, {
                ret.add(PushResponse(photo.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code))
            })
        }

        return ret.toTypedArray()
    }
}
