/*
 * Invoking forwards cmdId to onClearBioData on whichever PushManager listener is set at that
 * moment, or returns null if none is set.
 */
package com.quanetia.android.lcdk

internal class ClearBioDataPushResponse(private val cmdId: String) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onClearBioData(cmdId)
    }
}
