/*
 * Holds UnifiedTemplate entries until invoked, then passes them to onDeleteUnifiedTemplates, or
 * returns null without a listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.UnifiedTemplate

internal class DeleteUnifiedTemplatesCallback(private val templates: Array<UnifiedTemplate>) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onDeleteUnifiedTemplates(templates)
    }
}
