/*
 * Invoking passes cmdId to onReboot, returning null when no listener is set.
 */
package com.quanetia.android.lcdk

internal class RebootCallback(private val cmdId: String) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onReboot(cmdId)
    }
}
