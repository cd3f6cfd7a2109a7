package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Face
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.domain.model.Palm
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.PushManager.PushCodes.DATA
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdk.domain.ErrorCode.MEMORY_ERROR
import com.quanetia.android.lcdk.domain.ErrorCode.SUCCESS
import com.quanetia.android.lcdk.domain.ErrorCode.UNKNOWN_PIN
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.UnifiedTemplate

/**
 * This class queries the unified templates in the [lcdk] service.
 * All of the existing personnel templates (such as face, finger, palm and so on) that are stored
 * in the [IRepo] will be send to the server.
 */
class PushQueryUnifiedTmp(
    private val trying: Trying,
    private val push: IPushManager,
    private val repo: IRepo,
    private val log: ICLog
) {
    private val CLASS = this::class.java

    private fun queryFingerprint(
        cmdId: String, type: String, pin: String, no: String
    ): PushResponse {
        // Starts as MEMORY_ERROR and is only reported when the post fails; a successful post
        // always answers SUCCESS.
        var error = MEMORY_ERROR.code
        val fingerPrints = mutableListOf<FingerPrint>()

        // check for missing parameters
        if (pin.isEmpty()) {
            // no pin and no no
            if (repo.getFingerprints().isEmpty()) {
                // With no pin and no stored fingerprints, the empty array is still posted, and a
                // failed post still answers SUCCESS.
                error = SUCCESS.code
            }
            fingerPrints.addAll(repo.getFingerprints())
        } else if (no.isEmpty()) {
            // pin and no no
            val pinFingerPrints = repo.getFingerprints(pin)
            if (pinFingerPrints.isNotEmpty()) {
                fingerPrints.addAll(pinFingerPrints)
            } else {
                // The empty array is still posted for a pin with no fingerprints, so UNKNOWN_PIN
                // only shows up when that post returns false.
                error = UNKNOWN_PIN.code
            }
        } else {
            // both pin and no
            val fingerPrint = repo.getFingerprints(pin, no.toInt())
            // This may be empty when the pin/no pair has no match; the post then decides the code,
            // and MEMORY_ERROR is the fallback.
            fingerPrints.addAll(fingerPrint)
        }
        // create an unified template for each fingerprint
        val tmps = fingerPrints.map {
            // The requested type string is copied onto every template, and the first argument is
            // always empty. The finger index goes in no, as GetUnsentItems sends it.
            UnifiedTemplate("", it.employeeCode, it.index, type, 0, it.template)
        }.toTypedArray()
        val result = push.postUnifiedTemplates(tmps)
        // return a response
        return PushResponse(
            cmdId,
            DATA.value,
            if (result) SUCCESS.code else error
        )
    }

    /**
     * Unlike fingerprints and palms, faces take no no parameter. A pin without a stored face
     * answers MEMORY_ERROR, not UNKNOWN_PIN.
     */
    private fun queryFace(
        cmdId: String, type: String, pin: String
    ): PushResponse {
        val ft = mutableListOf<Face>()

        // check for a missing or empty pin
        if (pin.isEmpty()) {
            // no pin
            ft.addAll(repo.getFaces())
            // create an unified template for each face
            val tmps = ft.map {
                // Faces have no index of their own, so 0 is sent in that slot.
                UnifiedTemplate("", it.code, 0, type, 0, it.template)
            }.toTypedArray()
            // An empty face list is never posted and is answered SUCCESS directly.
            if (tmps.isNotEmpty()) {
                val result = push.postUnifiedTemplates(tmps)
                // return a response
                return PushResponse(
                    cmdId,
                    DATA.value,
                    if (result) SUCCESS.code else MEMORY_ERROR.code
                )
            }
            // return a response
            return PushResponse(
                cmdId,
                DATA.value,
                SUCCESS.code
            )
        } else {
            // pin given
            val face = repo.getFace(pin)
            // if the face exists
            if (face != null) {
                // create an unified template and post it
                val result = push.postUnifiedTemplate(face.code, type, 0, face.template)
                // return a response
                return PushResponse(
                    cmdId,
                    DATA.value,
                    if (result) SUCCESS.code else MEMORY_ERROR.code
                )
            }
            // return a response in case of error
            return PushResponse(
                cmdId,
                DATA.value,
                MEMORY_ERROR.code
            )
        }
    }

    /**
     * Appends to the caller's list rather than a fresh one. queryPalm always passes an empty list,
     * so only repo palms end up in it.
     */
    private fun queryPalmNotPin(
        cmdId: String,
        type: String,
        palms: MutableList<Palm>
    ): PushResponse {
        // no pin and no no
        palms.addAll(repo.getPalms())
        // create an unified template for each palm
        val tmps = palms.map {
            UnifiedTemplate("", it.employeeCode, it.index, type, 0, it.template)
        }.toTypedArray()
        // An empty palm list is never posted and is answered SUCCESS.
        if (tmps.isNotEmpty()) {
            val result = push.postUnifiedTemplates(tmps)
            // return a response
            return PushResponse(
                cmdId,
                DATA.value,
                if (result) SUCCESS.code else MEMORY_ERROR.code
            )
        }
        // return a response
        return PushResponse(
            cmdId,
            DATA.value,
            SUCCESS.code
        )
    }

    /**
     * A pin with no palms gives an empty list and answers SUCCESS, never UNKNOWN_PIN.
     */
    private fun queryPalmNotNo(
        cmdId: String,
        type: String,
        pin: String,
        palms: MutableList<Palm>
    ): PushResponse {
        // pin and no no
        palms.addAll(repo.getPalms(pin))
        // create an unified template for each palm
        val tmps = palms.map {
            UnifiedTemplate("", it.employeeCode, it.index, type, 0, it.template)
        }.toTypedArray()
        if (tmps.isNotEmpty()) {
            val result = push.postUnifiedTemplates(tmps)
            // return a response
            return PushResponse(
                cmdId,
                DATA.value,
                if (result) SUCCESS.code else MEMORY_ERROR.code
            )
        }
        // return a response
        return PushResponse(
            cmdId,
            DATA.value,
            SUCCESS.code
        )
    }

    private fun queryPalm(
        cmdId: String,
        type: String,
        pin: String,
        no: String
    ): PushResponse {
        // Used only as the accumulator for the two helpers; the pin-and-no branch never touches
        // it.
        val ft = mutableListOf<Palm>()
        when {
            pin.isEmpty() -> return queryPalmNotPin(
                cmdId, type,
                ft
            )
            // Parameter order matters: an empty pin wins even when no is set, so no is ignored
            // without a pin.
            no.isEmpty() -> return queryPalmNotNo(
                cmdId, type, pin,
                ft
            )
            else -> {
                // pin and no
                val palm = repo.getPalm(pin, no.toInt())
                // if the palm exists
                if (palm != null) {
                    // create an unified template and post it
                    val result = push.postUnifiedTemplate(
                        palm.employeeCode, type, palm.index,
                        palm.template
                    )
                    // return a response
                    return PushResponse(
                        cmdId,
                        DATA.value,
                        if (result) SUCCESS.code else MEMORY_ERROR.code
                    )
                }
                // return a response in case of error
                return PushResponse(
                    cmdId,
                    DATA.value,
                    MEMORY_ERROR.code
                )
            }
        }
    }

    /**
     * Only reached with type "", so each template is posted with its own kind's type.
     */
    private fun queryAll(cmdId: String, type: String): PushResponse {
        val f = repo.getFingerprints()
        val ft = repo.getFaces()
        val p = repo.getPalms()
        val tmpsF = f.map {
            UnifiedTemplate("", it.employeeCode, it.index, "1", 0, it.template)
        }.toMutableList()
        // Templates are sent in one array, in the order fingerprints, faces, palms. Faces again
        // use index 0.
        tmpsF.addAll(ft.map { UnifiedTemplate("", it.code, 0, "9", 0, it.template) })
        tmpsF.addAll(
            p.map {
                UnifiedTemplate(
                    "", it.employeeCode, it.index, "8",
                    0, it.template
                )
            }
        )

        // With no templates of any kind, nothing is posted and the answer is SUCCESS.
        if (tmpsF.isNotEmpty()) {
            val result = push.postUnifiedTemplates(tmpsF.toTypedArray())
            // return a response
            return PushResponse(
                cmdId,
                DATA.value,
                if (result) SUCCESS.code else MEMORY_ERROR.code
            )
        }
        // return a response
        return PushResponse(
            cmdId,
            DATA.value,
            SUCCESS.code
        )
    }

    /**
     * This function queries the unified templates in the [lcdk] service.
     * All of the existing personnel templates (such as face, finger, palm and so on) that are stored
     * in the [IRepo] will be send to the server.
     *
     * @param type String: interface parameter.
     * @param pin String: interface parameter.
     * @param no String: interface parameter.
     *
     * @return [PushResponse] component.
     */
    operator fun invoke(
        cmdId: String,
        type: String,
        pin: String,
        no: String
    ): PushResponse {
        log.info(CLASS, "onQueryUnifiedTemplates: $type - $pin -$no")
        // A non-numeric no makes toInt() throw. If trying falls back to recovery, the command is
        // answered MEMORY_ERROR. The trailing !! throws if trying returns null.
        return trying(CLASS, "onQueryUnifiedTemplates", false,
            block = {
                // check the type of the templates that we want to query and send
                when (type) {
                    // fingerprint
                    "1" -> {
                        return@trying queryFingerprint(cmdId, type, pin, no)
                    }
                    // palm prints
                    "8" -> {
                        return@trying queryPalm(cmdId, type, pin, no)
                    }
                    // face credentials
                    "9" -> {
                        return@trying queryFace(cmdId, type, pin)
                    }
                    // all types of credentials
                    "" -> {
                        return@trying queryAll(cmdId, type)
                    }
                    // not supported type of credentials
                    else -> {
                        // Any other type string, including codes for other credential kinds,
                        // answers NOT_SUPPORTED without touching the repo.
                        return@trying PushResponse(
                            cmdId,
                            DATA.value,
                            ErrorCode.NOT_SUPPORTED.code
                        )
                    }
                }
            },
            except = {
                PushResponse(
                    cmdId,
                    DATA.value, MEMORY_ERROR.code
                )
            }
        )!!
    }
}
