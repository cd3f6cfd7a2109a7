/*
 * Deletes pushed short messages by id from the repository, answering each command id with SUCCESS
 * or, through Trying's except branch, MEMORY_ERROR.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.ShortMessage

class PushDeleteMessages(
    private val repo: IRepo,
    private val trying: Trying
) {
    operator fun invoke(messages: Array<ShortMessage>?) : Array<PushResponse> {
        val responses = ArrayList<PushResponse>()
        if (messages != null) {
            for (msg in messages) {
                // Each message gets its own Trying call, so the except branch answers only that
                // message's cmdId, and SUCCESS is added only after deleteMessage returns.
                trying.invoke(this.javaClass, "PushDeleteMessages, id ${msg.id}", debugInfo = true,
                block = {
                    repo.deleteMessage(msg.id)
                    responses.add(PushResponse(msg.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.SUCCESS.code))
                },
                except = {
                    responses.add(PushResponse(msg.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code))
                })
            }
        }
        // Responses follow input order, and a null array gives an empty one.
        return responses.toTypedArray()
    }
}
