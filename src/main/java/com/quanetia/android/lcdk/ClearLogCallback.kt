/*
 * Invoking passes cmdId to onClearLog, returning null when no listener is set.
 */
package com.quanetia.android.lcdk

internal class ClearLogCallback(private val cmdId: String) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onClearLog(cmdId)
    }
}
