/*
 * Deferred call that passes the stored time zone id to PushManager's callback listener.
 */
package com.quanetia.android.lcdk

internal class TimeZoneSyncAction(private val timeZoneId: String) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onTimeZoneSync(timeZoneId)
    }
}
