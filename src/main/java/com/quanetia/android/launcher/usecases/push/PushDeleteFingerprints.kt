/*
 * Deletes pushed fingerprint templates by pin and finger index through DeleteFingerprint,
 * answering each command id in input order.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.DeleteFingerprint
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.FingerPrint
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushDeleteFingerprints (
    private val deleteFingerprint: DeleteFingerprint,
    private val repo: IRepo
) {
    /**
     * Declared nullable but always returns an array, which is empty when users is null.
     */
    operator fun invoke(users: Array<FingerPrint>?) : Array<PushResponse>? {
        val responses = ArrayList<PushResponse>()
        if (users != null) {
            for (template in users) {
                // No Trying wrapper here, and the call's result is not checked, so every entry
                // that reaches the next line is reported SUCCESS.
                deleteFingerprint.invoke(template.pin, template.index)
                responses.add(PushResponse(template.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.SUCCESS.code))
            }
        }
        return responses.toTypedArray()
    }
}
