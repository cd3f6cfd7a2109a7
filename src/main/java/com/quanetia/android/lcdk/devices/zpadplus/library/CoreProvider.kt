/*
 * Sends each call through the content resolver to the core app's provider. All parameters are
 * packed as one string array, and a single result string is read back.
 */
package com.quanetia.android.lcdk.devices.zpadplus.library

import android.content.Context
import android.net.Uri
import android.os.Bundle

/** Reaches the core app through its content provider's call(). */
class CoreProvider(private val context: Context) : Provider {
    /**
     * Returns null when the provider answers with no Bundle or the Bundle has no result.
     */
    override fun invoke(function: String, vararg params: String?): String? =
        context.contentResolver.call(URI, function, null, Bundle().apply { putStringArray(PARAMS, arrayOf(*params)) })
            ?.getString(RESULT)

    companion object {
        const val AUTHORITY = "com.quanetia.android.core.provider"
        val URI: Uri = Uri.parse("content://$AUTHORITY")
        const val PARAMS = "params"
        const val RESULT = "result"
    }
}
