/*
 * Logs power and screen broadcasts and passes only screen-on events on, to a single registered
 * callback.
 */
package com.quanetia.android.launcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class PowerBroadcastReceiver: BroadcastReceiver() {

    interface PowerReceiverCallback {
        fun onScreenOn()
    }

    /**
     * Only one callback is held, and setCallback replaces any earlier one. With none set,
     * screen-on is only logged.
     */
    private var callback: PowerReceiverCallback? = null
    fun setCallback(callback: PowerReceiverCallback) {
        this.callback = callback
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("PowerReceiver", "onReceive: ${intent.action}")
        // Actions not listed here are ignored. The boot, screen-off, power and shutdown cases only
        // write a log line.
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                Log.d("PowerReceiver", "Device boot completed")
            }
            "android.intent.action.SCREEN_ON" -> {
                Log.d("PowerReceiver", "Screen is ON")
                callback?.onScreenOn()
            }
            "android.intent.action.SCREEN_OFF" -> {
                Log.d("PowerReceiver", "Screen is OFF")
            }
            Intent.ACTION_POWER_CONNECTED -> {
                Log.d("PowerReceiver", "Power connected")
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                Log.d("PowerReceiver", "Power disconnected")
            }
            Intent.ACTION_SHUTDOWN -> {
                Log.d("PowerReceiver", "Device shutting down")
            }
        }
    }

}
