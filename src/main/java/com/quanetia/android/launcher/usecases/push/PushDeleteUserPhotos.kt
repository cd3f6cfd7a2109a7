/*
 * Deletes stored employee photos by pin for each pushed UserPhoto and collects a PushResponse per
 * photo, tagged with the photo's cmdId. Each deletion runs inside trying. Its block appends
 * SUCCESS once repo.deleteEmployeePhoto returns, and its except handler appends MEMORY_ERROR
 * instead.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.UserPhoto

class PushDeleteUserPhotos(
    private val repo: IRepo,
    private val trying: Trying
) {

    /**
     * A null array returns an empty array. Responses are appended in the same order as the input
     * photos.
     */
    operator fun invoke(userPhotos: Array<UserPhoto>?): Array<PushResponse> {
        val responses = mutableListOf<PushResponse>()

        userPhotos?.let {
            for (userPhoto in it) {
                // The log label passed to trying includes the pin, so each photo's attempt is
                // identified separately.
                trying(this::class.java, "PushDeleteUserPhotos, pin ${userPhoto.pin}", true,
                    block = {
                        repo.deleteEmployeePhoto(userPhoto.pin)
                        PushResponse(userPhoto.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.SUCCESS.code).let { ack ->
                            responses.add(ack)
                        }
                    },
                    except = {
                        PushResponse(userPhoto.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code).let { error ->
                            responses.add(error)
                        }
                    }
                )
            }
        }

        return responses.toTypedArray()
    }
}
