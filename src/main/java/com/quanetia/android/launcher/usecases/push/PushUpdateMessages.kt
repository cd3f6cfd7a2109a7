/*
 * Stores pushed short messages in the repo and reports one PushResponse per message through
 * trying: SUCCESS after the upsert, and MEMORY_ERROR from the error handler; a null array gives an
 * empty result.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Message
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager.PushCodes
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushUpdateMessages(
    private val repo: IRepo,
    private val trying: Trying,
    private val toPushDate: ToPushDate
) {
    operator fun invoke(messages: Array<com.quanetia.android.lcdkpushaidl.ShortMessage>?): Array<PushResponse> {
        val responses = mutableListOf<PushResponse>()
        messages?.forEach {
            // Responses are appended from inside the lambdas, so an item gets its entry only when
            // one of them runs; the success entry is added only after the upsert returns.
            trying(javaClass, "PushUpdateMessages, id: ${it.id}",
                true ,{
                    val pDate =  toPushDate(it.startTime)
                    // isPublic is an integer flag and only 1 maps to true, so a value of 0 or 2
                    // stores a non-public message.
                    val msg = Message(it.id, it.message, it.duration, pDate, it.isPublic==1)
                    repo.upsertsMessage(msg)
                    responses.add(
                        PushResponse(
                            it.cmdId,
                            PushCodes.DATA.value,
                            ErrorCode.SUCCESS.code
                        )
                    )
                },
                { e->
                    responses.add(
                        PushResponse(
                            it.cmdId,
                            PushCodes.DATA.value,
                            ErrorCode.MEMORY_ERROR.code
                        )
                    )
                }
            )
        }
        return responses.toTypedArray()
    }
}
