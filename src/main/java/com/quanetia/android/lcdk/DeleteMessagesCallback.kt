/*
 * Holds ShortMessage entries until invoked, then passes them to onDeleteMessages, or returns null
 * without a listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.ShortMessage

internal class DeleteMessagesCallback(private val messages: Array<ShortMessage>) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onDeleteMessages(messages)
    }
}
