/*
 * Answers a push query for stored fingerprints and returns a PushResponse carrying the command id
 * and the DATA push code. The pin and fingerId choose the scope: an empty pin selects every
 * fingerprint, a pin alone selects that employee's fingerprints, and both together select a single
 * finger. The selected fingerprints are mapped to the AIDL type and posted in one batch. The work
 * runs through `trying.invoke` with a second lambda that yields a MEMORY_ERROR response, and the
 * result is force-unwrapped.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushQueryFingerprints(
    private val trying: Trying,
    private val push: IPushManager,
    private val repo: IRepo,
    private val log: ICLog
) {

    private val clazz = this::class.java

    operator fun invoke(
        cmdId: String,
        pin: String,
        fingerId: String
    ): PushResponse {
        return trying.invoke(
            clazz,
            "PushQueryFingerprints: $pin - $fingerId",
            false,
            {
                val fingerprints = mutableListOf<FingerPrint>()
                // This fallback code is reported only when posting returns false.
                var errorCode = ErrorCode.MEMORY_ERROR.code
                if (pin.isEmpty()) {
                    fingerprints.addAll(repo.getFingerprints())
                } else {
                    if (fingerId.isEmpty()) {
                        val fingerRes = repo.getFingerprints(pin)
                        // A pin with no fingerprints switches the fallback to UNKNOWN_PIN. Posting
                        // still happens with an empty array, so if the post returns true, the
                        // response is SUCCESS.
                        if (fingerRes.isEmpty()) {
                            errorCode = ErrorCode.UNKNOWN_PIN.code
                        }
                        fingerprints.addAll(fingerRes)
                    } else {
                        // A fingerId that is not numeric, such as "x", makes `toInt()` throw
                        // NumberFormatException inside the lambda handed to `trying`.
                        fingerprints.addAll(repo.getFingerprints(pin, fingerId.toInt()))
                    }
                }

                val mappedFingerprints = mutableListOf<com.quanetia.android.lcdkpushaidl.FingerPrint>()
                fingerprints.forEach {
                    // The first field is always sent as an empty string. The employee code, finger
                    // index and template are copied from the stored fingerprint.
                    mappedFingerprints += com.quanetia.android.lcdkpushaidl.FingerPrint(
                        "",
                        it.employeeCode,
                        it.index,
                        it.template
                    )
                }

                // The post happens even when the list is empty.
                val res = push.postFingerPrints(mappedFingerprints.toTypedArray())
                PushResponse(
                    cmdId,
                    PushManager.PushCodes.DATA.value,
                    if (res) ErrorCode.SUCCESS.code else errorCode
                )
            },
            {
                PushResponse(
                    cmdId,
                    PushManager.PushCodes.DATA.value,
                    ErrorCode.MEMORY_ERROR.code
                )
            }
        )!!
    }

}
