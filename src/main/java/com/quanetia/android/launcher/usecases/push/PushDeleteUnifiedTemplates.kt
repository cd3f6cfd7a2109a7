/*
 * Deletes biometric templates pushed from a server and answers each one with a PushResponse that
 * carries the template's cmdId. invoke walks the array in order and chooses one of four injected
 * delete use cases by the template's type string. Each call passes the pin, and the fingerprint
 * and palm calls also pass the template number. Recognized types answer SUCCESS, while any other
 * type deletes nothing and answers MEMORY_ERROR. The returned array therefore holds one entry per
 * template, in input order, as long as no delete call throws.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.usecases.common.DeleteBiometrics
import com.quanetia.android.launcher.usecases.common.DeleteFace
import com.quanetia.android.launcher.usecases.common.DeleteFingerprint
import com.quanetia.android.launcher.usecases.common.DeletePalm
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.UnifiedTemplate

class PushDeleteUnifiedTemplates(
    private val deleteFingerprint: DeleteFingerprint,
    private val deleteFace: DeleteFace,
    private val deletePalm: DeletePalm,
    private val deleteBiometrics: DeleteBiometrics
) {

    /**
     * A null array yields an empty array, not null. No try/catch surrounds the delete calls, so an
     * exception from one of them leaves invoke at once: later templates get no response and the
     * responses already built are not returned.
     */
    operator fun invoke(templates: Array<UnifiedTemplate>?): Array<PushResponse> {
        val responses = mutableListOf<PushResponse>()
        templates?.let {
            for (template in it) {
                when (template.type) {
                    "" -> {
                        // An empty type removes the user's biometrics by pin alone, and
                        // template.no is not passed.
                        deleteBiometrics(template.pin)
                        responses.add(
                            PushResponse(
                                template.cmdId,
                                PushManager.PushCodes.DATA.value,
                                ErrorCode.SUCCESS.code
                            )
                        )
                    }
                    "1" -> {
                        // Fingerprint deletion, like palm deletion below, is scoped by template.no
                        // as well as by pin. Face deletion uses the pin only.
                        deleteFingerprint(template.pin, template.no)
                        responses.add(
                            PushResponse(
                                template.cmdId,
                                PushManager.PushCodes.DATA.value,
                                ErrorCode.SUCCESS.code
                            )
                        )
                    }
                    "9" -> {
                        deleteFace(template.pin)
                        responses.add(
                            PushResponse(
                                template.cmdId,
                                PushManager.PushCodes.DATA.value,
                                ErrorCode.SUCCESS.code
                            )
                        )
                    }
                    "8" -> {
                        deletePalm(template.pin, template.no)
                        responses.add(
                            PushResponse(
                                template.cmdId,
                                PushManager.PushCodes.DATA.value,
                                ErrorCode.SUCCESS.code
                            )
                        )

                    }
                    else -> {
                        // An unrecognized type, for example "7", touches no data but still gets a
                        // response with its cmdId, using MEMORY_ERROR as the code.
                        responses.add(
                            PushResponse(template.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code)
                        )
                    }
                }
            }
        }

        // The response is built without reading any result from the delete call.
        return responses.toTypedArray()
    }
}
