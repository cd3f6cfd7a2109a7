/*
 * Links employees to pushed message ids by upserting one MessagesEmployee per item into the
 * messages repository. Each item gets one PushResponse added from inside trying: SUCCESS after the
 * upsert, or MEMORY_ERROR from the error lambda.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.repos.IMessagesRepo
import com.quanetia.android.launcher.domain.model.MessagesEmployee
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager.PushCodes
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushUpdatePersonalMessages(
    private val messageRepository: IMessagesRepo,
    private val trying: Trying
) {
    operator fun invoke(messages: Array<com.quanetia.android.lcdkpushaidl.PersonalShortMessage>?): Array<PushResponse> {
        val result = mutableListOf<PushResponse>()
        messages?.forEach {
            trying(this::class.java, "PushUpdatePersonalMessages, pin ${it.pin}, id ${it.id}",
                true ,{
                    // Only the pin and the message id are stored in this record; no message text
                    // is passed here.
                    val msg = MessagesEmployee(it.pin, it.id)
                    messageRepository.upsertsEmployeeMessage(msg)
                    result.add(
                        PushResponse(
                            it.cmdId,
                            PushCodes.DATA.value,
                            ErrorCode.SUCCESS.code
                        )
                    )
                },
                { e->
                    result.add(
                        PushResponse(
                            it.cmdId,
                            PushCodes.DATA.value,
                            ErrorCode.MEMORY_ERROR.code
                        )
                    )
                }
            )
        }
        // A null input array reaches here with nothing added and returns an empty array.
        return result.toTypedArray()
    }
}
