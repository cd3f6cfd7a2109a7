/*
 * Holds palm records and hands them to the callback listener when invoked.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.Palm

internal class UpdatePalmsAction(private val palms: Array<Palm>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdatePalms(palms)
    }
}
