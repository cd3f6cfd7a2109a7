/*
 * Deferred call that delivers the stored unified template array to the callback listener's
 * template update hook.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.UnifiedTemplate

internal class UpdateUnifiedTemplatesAction(private val templates: Array<UnifiedTemplate>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateUnifiedTemplates(templates)
    }
}
