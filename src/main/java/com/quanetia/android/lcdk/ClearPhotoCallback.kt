/*
 * Invoking passes cmdId to onClearPhoto, returning null when no listener is set.
 */
package com.quanetia.android.lcdk

internal class ClearPhotoCallback(private val cmdId: String) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onClearPhoto(cmdId)
    }
}
