/*
 * Holds work code records and passes them to the callback listener's update hook when invoked.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.WorkCode

internal class UpdateWorkCodesAction(private val workCodes: Array<WorkCode>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateWorkCodes(workCodes)
    }
}
