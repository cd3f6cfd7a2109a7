/*
 * Captures cmdId and pin for onQueryUsers, which is called on invoke, or returns null without a
 * listener.
 */
package com.quanetia.android.lcdk

internal class QueryUsersCallback (
    private val cmdId: String,
    private val pin: String) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onQueryUsers(cmdId, pin)
    }
}
