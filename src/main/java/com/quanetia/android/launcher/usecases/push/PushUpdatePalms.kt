/*
 * Registers pushed palm templates with lcdk and records them in the repo, answering each push
 * command with a PushResponse under its cmdId. Palm arrays, single palms and unified templates are
 * wrapped in a domain Palm and passed to the Boolean overload, which unregisters, registers and
 * then upserts. A true result maps to SUCCESS, while a false result or a caught exception maps to
 * MEMORY_ERROR.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.PushManager.PushCodes
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.Palm
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.UnifiedTemplate

class PushUpdatePalms(
    private val repo: IRepo,
    private val trying: Trying,
    private val lcdk: ILcdk,
    private val log: ICLog
) {
    /**
     * Cached class reference passed to every log and trying call.
     */
    private val CLASS = this::class.java

    /**
     * One response per palm in input order; a null array gives an empty array.
     */
    operator fun invoke(palms: Array<Palm>?): Array<PushResponse> {
        val responses = mutableListOf<PushResponse>()
        palms?.forEach { responses.add(invoke(it)) }
        return responses.toTypedArray()
    }

    operator fun invoke(palm: Palm): PushResponse {
        val function = {
            val updated = this(com.quanetia.android.launcher.domain.model.Palm(
                palm.pin,
                palm.index,
                palm.template,
                true))
            if (updated) {
                PushResponse(
                    palm.cmdId,
                    PushCodes.DATA.value,
                    ErrorCode.SUCCESS.code
                )
            } else {
                PushResponse(
                    palm.cmdId,
                    PushCodes.DATA.value,
                    ErrorCode.MEMORY_ERROR.code
                )
            }
        }
        val onError = { e : Exception ->
            PushResponse(
                palm.cmdId,
                PushCodes.DATA.value,
                ErrorCode.MEMORY_ERROR.code
            )
        }
        // The non-null assertion throws NullPointerException if trying returns null, whereas the
        // fingerprint use case falls back to MEMORY_ERROR.
        return trying(CLASS,"PushUpdatePalms",true,function,onError)!!
    }

    /**
     * Unified templates take their index from ut.no, and this overload calls trying with false
     * where the Palm overload passes true.
     */
    operator fun invoke(ut: UnifiedTemplate): PushResponse {
        val function = {

            val updated = this(com.quanetia.android.launcher.domain.model.Palm(
                ut.pin,
                ut.no,
                ut.template,
                true))
            if (updated) {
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
        return trying(CLASS,"PushUpdatePalms",false,function,onError)!!
    }

    operator fun invoke(palm: com.quanetia.android.launcher.domain.model.Palm): Boolean {
        // The palm's string form serves as the lcdk id for both the unregister and register calls,
        // so both address the same entry.
        val id = palm.toString()
        log.info(CLASS,"registering palm $id, index: ${palm.index}")
        // unregister first so the palm is registered afresh
        lcdk.unregisterPalm(id)
        val successful = lcdk.registerPalm(id, palm.template)
        if(successful) {
            // The repo is written only after lcdk accepts the template, so a failed registration
            // leaves the stored palms as they were.
            repo.upsertsPalm(palm)
            return true
        } else {
            log.error(CLASS,"Error registering palm $id")
            return false
        }
    }
}
