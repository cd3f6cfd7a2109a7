/*
 * Invoking passes cmdId to onClearData, returning null when no listener is set.
 */
package com.quanetia.android.lcdk

internal class ClearDataCallback(private val cmdId:String) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onClearData(cmdId)
    }
}
