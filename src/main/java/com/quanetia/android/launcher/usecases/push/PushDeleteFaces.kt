/*
 * Handles pushed requests to delete employee faces and answers each command id with a
 * PushResponse. Both overloads give every item its own Trying call: its block adds SUCCESS once
 * the deletion steps return, and its except branch adds MEMORY_ERROR for the same cmdId. Face
 * requests delete the stored face for the pin and then unregister it through ILcdk. BioPhoto
 * requests only delete the stored face. A null array yields an empty result.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.BioPhoto
import com.quanetia.android.lcdkpushaidl.Face
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushDeleteFaces(
    private val lcdk: ILcdk,
    private val repo: IRepo,
    private val trying: Trying
) {
    operator fun invoke(faces: Array<Face>?) : Array<PushResponse> {
        val responses = ArrayList<PushResponse>()
        if (faces != null) {
            for (face in faces) {
                // SUCCESS is added only after both the repository delete and the unregister have
                // returned inside the block.
                trying.invoke(this.javaClass, "PushDeleteFaces, pin ${face.pin}", debugInfo = true,
                    block = {
                        repo.deleteEmployeeFace(face.pin)

                        lcdk.unregisterFace(face.pin)
                        responses.add(PushResponse(face.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.SUCCESS.code))
                    },
                    except = { responses.add(PushResponse(face.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code)) }
                )
            }
        }
        return responses.toTypedArray()
    }

    operator fun invoke(bioPhotos: Array<BioPhoto>?) : Array<PushResponse> {
        val responses = ArrayList<PushResponse>()
        if (bioPhotos != null) {
            for (photo in bioPhotos) {
                // The log label is the same as in the Face overload, so log lines do not tell the
                // two request kinds apart.
                trying.invoke(this.javaClass, "PushDeleteFaces, pin ${photo.pin}", debugInfo = true,
                    block = {
                        repo.deleteEmployeeFace(photo.pin)
                        responses.add(PushResponse(photo.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.SUCCESS.code))
                    },
                    except = { responses.add(PushResponse(photo.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code)) }
                )
            }
        }
        return responses.toTypedArray()
    }
}
