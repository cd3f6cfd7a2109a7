/*
 * Turns the Mifare broadcast into a MifareListener callback. The is-reading extra selects either
 * the checked callback or the written callback, and both receive the result flag and the tag
 * string.
 */
package com.quanetia.android.lcdk.devices.zpadplus.interfaces.mifare

import android.content.Context
import android.content.Intent
import android.util.Log

import com.quanetia.android.core.interfaces.AbstractBroadcastReceiver

class MifareReceiver(
    private val listener: MifareListener
) : AbstractBroadcastReceiver() {
    override fun getAction(): String {
        return ACTION_ON_MIFARE
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_ON_MIFARE) {
            // A missing is-reading extra counts as a read, and a missing result counts as false. A
            // missing tag is passed on as an empty string.
            val isReading = intent.getBooleanExtra(IS_READING, true)
            val result = intent.getBooleanExtra(RESULT, false)
            val tag = intent.getStringExtra(TAG) ?: ""

            Log.d(javaClass.simpleName, "Receive Mifare Broadcast Broadcast $isReading, $result")

            if (isReading) {
                listener.onMifareBiometricChecked(result, tag)
            } else {
                listener.onMifareBiometricWritten(result, tag)
            }
        }
    }

    companion object {
        val ACTION_ON_MIFARE = "com.quanetia.android.zpad.core.MIFARE"
        val IS_READING = "is-reading"
        val TAG = "tag"
        val RESULT = "result"
    }
}
