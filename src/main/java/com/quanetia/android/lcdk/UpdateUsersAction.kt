/*
 * Deferred call that hands the stored user array to the callback listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.User

internal class UpdateUsersAction(private val users: Array<User>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateUsers(users)
    }
}
