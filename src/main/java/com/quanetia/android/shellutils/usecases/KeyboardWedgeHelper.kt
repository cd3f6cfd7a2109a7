/*
 * Collects characters typed by a keyboard-wedge reader and sends each finished code as an RFID
 * broadcast. Key-down events of keys other than Enter add their character to a buffer kept between
 * calls. Enter, on either its down or its up event, sends the buffer uppercased through
 * sendRfidBroadcast and clears it. One instance must therefore see the whole key stream.
 */
package com.quanetia.android.shellutils.usecases

import android.content.Context
import android.util.Log
import android.view.KeyEvent
import com.quanetia.android.core.interfaces.sendRfidBroadcast
import java.util.Locale

class KeyboardWedgeHelper(private val context: Context) {
    private val TAG = this::class.java.simpleName
    /**
     * Holds the code in progress across calls, and only sendCard empties it.
     */
    private val buffer = StringBuilder()
    operator fun invoke(keyEvent: KeyEvent): Boolean {
        // The result is false only for Enter, whatever the action, and it is fixed before the
        // buffer changes.
        val actionTypeMessage = keyEvent.keyCode != KeyEvent.KEYCODE_ENTER
        Log.d(TAG, "onKeyEvent action: ${keyEvent.action.actionToString()} code: ${KeyEvent.keyCodeToString(keyEvent.keyCode)}")
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                sendCard()
            } else if (keyEvent.keyCode != KeyEvent.KEYCODE_SHIFT_LEFT) {
                // The character comes from unicodeChar, which uses the event's meta state, while
                // Left Shift itself adds nothing.
                buffer.append(keyEvent.unicodeChar.toChar())
            }
        } else if (keyEvent.action == KeyEvent.ACTION_UP && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
            // After the down event has already flushed, the buffer is empty, so Enter's up event
            // sends nothing and one code gives one broadcast.
            sendCard()
        }
        if (buffer.isNotEmpty()) {
            Log.d(TAG, "onKeyEvent current buffer: $buffer")
        }
        return actionTypeMessage
    }

    private fun sendCard() {
        if (buffer.isNotEmpty()) {
            Log.d(TAG, "onKeyEvent ENTER $buffer")
            // The default locale is used, so a buffer holding "ab12" is sent as "AB12".
            context.sendRfidBroadcast(buffer.toString().uppercase(Locale.getDefault()))
            buffer.clear()
        }
    }

    /**
     * Only down and up get names in the log, and other action codes appear as numbers.
     */
    private fun Int.actionToString(): String = when (this) {
        KeyEvent.ACTION_DOWN -> "ACTION_DOWN"
        KeyEvent.ACTION_UP -> "ACTION_UP"
        else -> this.toString()
    }
}
