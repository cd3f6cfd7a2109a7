/*
 * Deferred call that reports a command's id, name and raw text to the listener's unknown-command
 * hook.
 */
package com.quanetia.android.lcdk

internal class UnknownCommandAction(private val cmdId: String, private val cmdName: String, private val rawCmd: String) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUnknownCommand(cmdId, cmdName, rawCmd)
    }
}
