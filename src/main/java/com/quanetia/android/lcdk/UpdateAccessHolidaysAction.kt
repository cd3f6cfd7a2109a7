/*
 * Holds access holiday records and, when invoked, passes them to the current callback listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.AccessHoliday

internal class UpdateAccessHolidaysAction(private val items: Array<AccessHoliday>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateAccessHolidays(items)
    }
}
