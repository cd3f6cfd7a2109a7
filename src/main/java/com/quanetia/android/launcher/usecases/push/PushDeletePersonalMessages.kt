/*
 * Deletes personal short messages, each identified by employee pin plus message id, through
 * IMessagesRepo rather than the general IRepo, and answers each command id.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.repos.IMessagesRepo
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PersonalShortMessage
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushDeletePersonalMessages (
    private val repo: IMessagesRepo,
    private val trying: Trying
) {
    operator fun invoke(messages: Array<PersonalShortMessage>?) : Array<PushResponse> {
        val responses = ArrayList<PushResponse>()
        if (messages != null) {
            for (msg in messages) {
                // There is one Trying call per message: SUCCESS is added after
                // deleteEmployeeMessage returns, and the except branch adds MEMORY_ERROR for the
                // same cmdId, so each request gets its own reply.
                trying.invoke(this.javaClass, "PushDeletePersonalMessages, pin ${msg.pin} id ${msg.id}", debugInfo = true,
                    block = {
                        repo.deleteEmployeeMessage(msg.pin, msg.id)
                        responses.add(PushResponse(msg.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.SUCCESS.code))
                    },
                    except = { responses.add(PushResponse(msg.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code)) }
                )
            }
        }
        // A null array yields an empty result, not null.
        return responses.toTypedArray()
    }
}
