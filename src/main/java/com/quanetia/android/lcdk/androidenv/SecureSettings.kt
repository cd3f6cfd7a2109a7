package com.quanetia.android.lcdk.androidenv

import android.content.Context
import android.provider.Settings

/** Global settings the app writes as a system app (WRITE_SECURE_SETTINGS). */
class SecureSettings(private val context: Context) {
    fun enableAdb(enabled: Boolean) {
        Settings.Global.putInt(context.contentResolver, Settings.Global.ADB_ENABLED, if (enabled) 1 else 0)
    }
}
