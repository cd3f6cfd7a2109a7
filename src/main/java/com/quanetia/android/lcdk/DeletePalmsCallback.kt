/*
 * Holds Palm entries until invoked, then passes them to onDeletePalms, or returns null without a
 * listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.Palm

internal class DeletePalmsCallback(private val palms: Array<Palm>) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onDeletePalms(palms)
    }
}
