/*
 * Pairs cmdId with a RemoteCardEnroll request and, once invoked, hands both to onEnrollCardNumber,
 * or returns null without a listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.RemoteCardEnroll

internal class EnrollCardNumberCallback(
    private val cmdId: String,
    private val card: RemoteCardEnroll
) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onEnrollCardNumber(cmdId, card)
    }
}
