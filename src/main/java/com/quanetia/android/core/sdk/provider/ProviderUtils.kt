/*
 * Helpers for the device Provider: init calls a placeholder function and suppresses any error,
 * coreProvider builds a CoreProvider typed as Provider, and ignoreErrors runs a block and swallows
 * any Exception.
 */
package com.quanetia.android.core.sdk.provider

import android.content.Context
import android.util.Log
import com.quanetia.android.lcdk.devices.zpadplus.library.CoreProvider
import com.quanetia.android.lcdk.devices.zpadplus.library.Provider

fun Provider.init() {
    ignoreErrors("Provider Init") {
        invoke("dummy-function")
    }
}

inline fun coreProvider(context: Context) = CoreProvider(context) as Provider

inline fun ignoreErrors(message: String, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        // An empty message suppresses the log line, so the failure leaves no trace.
        if (message.isNotEmpty()) Log.i("ignoreErrors", message)
    }
}
