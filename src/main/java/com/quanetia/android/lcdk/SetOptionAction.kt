/*
 * Deferred call that hands a stored command id, option key and value to the callback listener.
 */
package com.quanetia.android.lcdk

internal class SetOptionAction(private val cmdId: String, private val key: String, private val value: String) : () -> Unit? {
    /**
     * Returns null and makes no call while PushManager has no callback listener set.
     */
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onSetOption(cmdId, key, value)
    }
}
