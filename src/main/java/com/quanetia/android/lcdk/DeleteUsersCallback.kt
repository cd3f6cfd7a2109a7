/*
 * Holds User entries until invoked, then passes them to onDeleteUsers, or returns null without a
 * listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.User

internal class DeleteUsersCallback (private val users: Array<User>) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onDeleteUsers(users)
    }
}
