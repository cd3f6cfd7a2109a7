/*
 * Holds an access group array and, when invoked, forwards it to the listener's update hook.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.AccessGroup

internal class UpdateAccessGroupsAction(private val items: Array<AccessGroup>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateAccessGroups(items)
    }
}
