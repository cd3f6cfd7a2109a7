/*
 * Builds one PushResponse per command id, in list order, all sharing the same push code and error
 * code; a null list gives an empty array.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushBuildResponses() {
    operator fun invoke(listCmds: List<String>?, code: PushManager.PushCodes,
                        errorCode: ErrorCode)
        : Array<PushResponse>
    {
        val responses = ArrayList<PushResponse>()
        if (listCmds != null) {
            for (cmd in listCmds)
                responses.add(PushResponse(cmd, code.value, errorCode.code))
        }
        return responses.toTypedArray()
    }
}
