/*
 * Reads the current locale from the context's resource configuration, choosing the accessor by the
 * running SDK level.
 */
package com.quanetia.android.launcher.usecases.common

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build

import java.util.Locale

class GetSystemLocale (
    private val context: Context,
) {
    operator fun invoke(): Locale {
        val config = context.resources.configuration

        // The check is strictly greater than N, so API 24 itself takes the legacy config.locale
        // path. Newer levels return the first entry of the locale list.
        val locale = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            getSystemLocale(config)
        } else {
            getSystemLocaleLegacy(config)
        }

        return locale
    }

    @Suppress("DEPRECATION")
    private fun getSystemLocaleLegacy(config: Configuration): Locale = config.locale


    @TargetApi(Build.VERSION_CODES.N)
    private fun getSystemLocale(config: Configuration): Locale = config.locales.get(0)
}
