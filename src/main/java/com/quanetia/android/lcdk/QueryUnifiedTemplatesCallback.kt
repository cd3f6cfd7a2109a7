/*
 * Captures cmdId, type, pin and no, and forwards them in that order to onQueryUnifiedTemplates, or
 * returns null without a listener.
 */
package com.quanetia.android.lcdk

internal class QueryUnifiedTemplatesCallback(
    private val cmdId: String,
    private val type: String,
    private val pin: String,
    private val no: String
) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onQueryUnifiedTemplates(cmdId, type, pin, no)
    }
}
