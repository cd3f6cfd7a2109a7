/*
 * Holds shortcut key records and, when invoked, passes them to the callback listener's update
 * hook.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.ShortcutKey

internal class UpdateShortcutKeysAction(private val items: Array<ShortcutKey>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateShortcutKeys(items)
    }
}
