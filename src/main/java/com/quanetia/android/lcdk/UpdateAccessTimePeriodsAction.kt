/*
 * Holds access time period records and, when invoked, forwards them to the callback listener's
 * update hook.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.AccessTimePeriod

internal class UpdateAccessTimePeriodsAction(private val items: Array<AccessTimePeriod>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateAccessTimePeriods(items)
    }
}
