/*
 * Deferred call that forwards the stored personal short message array to the callback listener's
 * update hook.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.PersonalShortMessage

internal class UpdatePersonalMessagesAction(private val personalMessages: Array<PersonalShortMessage>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdatePersonalMessages(personalMessages)
    }
}
