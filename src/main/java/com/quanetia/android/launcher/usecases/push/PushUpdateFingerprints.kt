/*
 * Turns pushed fingerprint templates into device registrations and stored records, and answers
 * each pushed command with a PushResponse carrying its cmdId. The array and single-item entry
 * points build a domain FingerPrint and hand it to the Boolean overload. That overload registers
 * the template with lcdk under an id from biometricId and only then writes it to the repo. A true
 * result maps to SUCCESS; a false result, an exception routed through trying, or a null from
 * trying maps to MEMORY_ERROR, always with the DATA push code.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.fingerprint.BiometricId
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.PushManager.PushCodes
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushUpdateFingerprints(
    private val repo: IRepo,
    private val trying: Trying,
    private val lcdk: ILcdk,
    private val biometricId: BiometricId,
    private val log: ICLog
) {

    /**
     * Keeps input order and gives one response per fingerprint; a null array yields an empty array
     * rather than an error.
     */
    operator fun invoke(fingerprints: Array<com.quanetia.android.lcdkpushaidl.FingerPrint>?): Array<PushResponse> {
        val responses = mutableListOf<PushResponse>()
        fingerprints?.forEach { responses.add(invoke(it)) }
        return responses.toTypedArray()
    }

    operator fun invoke(fp: com.quanetia.android.lcdkpushaidl.FingerPrint): PushResponse {
        // Built as a lambda so trying can run it and route any exception to onError; a false
        // registration becomes MEMORY_ERROR, the same as an exception.
        val function = {
            val updated = this(FingerPrint(fp.pin,fp.index, fp.template,true))
            if(updated) {
                PushResponse(
                    fp.cmdId,
                    PushCodes.DATA.value,
                    ErrorCode.SUCCESS.code
                )
            } else {
                PushResponse(
                    fp.cmdId,
                    PushCodes.DATA.value,
                    ErrorCode.MEMORY_ERROR.code
                )
            }
        }
        val onError = { e : Exception ->
            PushResponse(
                fp.cmdId,
                PushCodes.DATA.value,
                ErrorCode.MEMORY_ERROR.code
            )
        }
        // The elvis fallback covers a null result from trying, so this overload always returns a
        // response for fp.cmdId.
        return trying(javaClass,"PushUpdateFingerprint",false,function,onError) ?: PushResponse(
            fp.cmdId,
            PushCodes.DATA.value,
            ErrorCode.MEMORY_ERROR.code
        )
    }

    /**
     * Same mapping as the pushed-fingerprint overload, except that the index comes from ut.no.
     */
    operator fun invoke(ut: com.quanetia.android.lcdkpushaidl.UnifiedTemplate): PushResponse {
        val function = {
            val fp = FingerPrint(ut.pin,ut.no, ut.template,true)

            if (this(fp)) {
                PushResponse(
                    ut.cmdId,
                    PushCodes.DATA.value,
                    ErrorCode.SUCCESS.code
                )
            } else {
                PushResponse(
                    ut.cmdId,
                    PushCodes.DATA.value,
                    ErrorCode.MEMORY_ERROR.code
                )
            }
        }
        val onError = { e : Exception ->
            PushResponse(
                ut.cmdId,
                PushCodes.DATA.value,
                ErrorCode.MEMORY_ERROR.code
            )
        }
        return trying(javaClass,"PushUpdateFingerprint",false,function,onError) ?: PushResponse(
            ut.cmdId,
            PushCodes.DATA.value,
            ErrorCode.MEMORY_ERROR.code
        )
    }

    operator fun invoke(fp: FingerPrint): Boolean {
        val id = biometricId(fp)
        log.info(javaClass,"registering fingerprint $id")
        // Registration with lcdk comes before the repo write, so a template the device rejects is
        // never stored and a false here leaves the repo unchanged.
        val successful = lcdk.registerFingerPrint(id,fp.template)
        if(successful) {
            repo.updateFingerprint(fp)
            return true
        } else {
            log.error(javaClass,"Error registering fingerprint $id")
            return false
        }
    }
}
