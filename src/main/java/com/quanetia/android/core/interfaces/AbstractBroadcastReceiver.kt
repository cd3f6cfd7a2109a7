package com.quanetia.android.core.interfaces

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/** A receiver of one broadcast action of the core app. */
abstract class AbstractBroadcastReceiver : BroadcastReceiver() {
    abstract fun getAction(): String

    fun register(context: Context) {
        context.registerReceiver(this, IntentFilter(getAction()))
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }
}
