/*
 * Deferred call that passes the stored short message array to the callback listener's update hook.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.ShortMessage

internal class UpdateMessagesAction(private val messages: Array<ShortMessage>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateMessages(messages)
    }
}
