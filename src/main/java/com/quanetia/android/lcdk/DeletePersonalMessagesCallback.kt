/*
 * Holds PersonalShortMessage entries until invoked, then passes them to onDeletePersonalMessages,
 * or returns null without a listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.PersonalShortMessage

internal class DeletePersonalMessagesCallback(private val personalMessages: Array<PersonalShortMessage>) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onDeletePersonalMessages(personalMessages)
    }
}
