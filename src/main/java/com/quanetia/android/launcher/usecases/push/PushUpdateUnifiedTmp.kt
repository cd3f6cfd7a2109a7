/*
 * Sends each pushed unified template to the fingerprint, face or palm handler for its type and
 * collects one PushResponse per handled template. Fingerprint ("1") and face ("9") templates go
 * first, in array order. Palm ("8") templates follow, grouped by pin. A pin with exactly one palm
 * template goes through the same per-template dispatch. A pin with several gets a MEMORY_ERROR
 * response for each and never reaches the palm handler.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.UnifiedTemplate

class PushUpdateUnifiedTmp(
    private val trying: Trying,
    private val pushUpdateFingerprints: PushUpdateFingerprints,
    private val pushUpdateFace: PushUpdateFace,
    private val pushUpdatePalms: PushUpdatePalms,
    private val lcdk: ILcdk,
    private val log: ICLog,
) {
    private val clazz = this::class.java

    /**
     * A null array returns an empty result. Other types are skipped here and get no response, so
     * the result can be shorter than the input. For example, types ["8","1","8"] with both palms
     * on pin A give the fingerprint response first and then two MEMORY_ERROR responses.
     */
    operator fun invoke(uts: Array<UnifiedTemplate>?): Array<PushResponse> {
        val retList: MutableList<PushResponse> = mutableListOf()
        uts?.also { utArray ->
//            PALMS ARE THE LAST TEMPLATE TO PROCESS
            // SEPARATE PALMS FROM OTHER TEMPLATES
            // "1" = fingerprint, "9" = face
            utArray.filter { ut ->
                ut.type == "1"
                        || ut.type == "9"
            }.map { ut ->
                retList.add(invoke(ut))
            }

//          PALMS ("8"), grouped by pin
            utArray.filter { ut ->
                ut.type == "8"
            }.distinctBy { it.pin }.map { it.pin }.associateWith { pin ->
                utArray.filter { it.type == "8" && it.pin == pin }
            }.forEach { (pin, ut) ->
                retList.addAll(registerPalmUser(pin, ut))
            }
        }

        return retList.toTypedArray()
    }

    /**
     * The list is never empty, because every pin comes from a palm template that exists. Responses
     * keep the order of listUt.
     */
    private fun registerPalmUser(pin: String, listUt: List<UnifiedTemplate>): MutableList<PushResponse> {
        log.info(clazz, "Registring palm for $pin whith ${listUt.size}")
        return if (listUt.size == 1) {
            log.info(clazz, "Trying to register palm with single template")
            mutableListOf(invoke(listUt.first()))
        } else {
            log.error(clazz, "Multiple templates for single palms for pin $pin. This pals are linux device palms")
            listUt.map {
                PushResponse(
                    it.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code
                )
            }.toMutableList()
        }

    }

    /**
     * Any type other than "1", "9" or "8" is answered with MEMORY_ERROR. The non-null assertion
     * means a null from trying would throw instead of producing a response.
     */
    operator fun invoke(ut: UnifiedTemplate): PushResponse {
        return trying.invoke(clazz, "PushUpdateUnifiedTmp", true, {
            when (ut.type) {
                "1" -> pushUpdateFingerprints(ut)
                "9" -> pushUpdateFace(ut)
                "8" -> pushUpdatePalms(ut)
                else -> PushResponse(ut.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code)
            }
        })!!
    }
}
