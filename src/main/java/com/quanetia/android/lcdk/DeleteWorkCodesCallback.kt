/*
 * Holds WorkCode entries until invoked, then passes them to onDeleteWorkCodes, or returns null
 * without a listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.WorkCode

internal class DeleteWorkCodesCallback(private val workcodes:Array<WorkCode>) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onDeleteWorkCodes(workcodes)
    }

}
