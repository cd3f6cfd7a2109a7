/*
 * Switches the app locale to a language code. It sets the JVM default, writes the locale into the
 * resource configuration with the setter for the running API level, then applies the configuration
 * through updateConfiguration.
 */
package com.quanetia.android.launcher.usecases.common

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build

import java.util.Locale

class SetSystemLocale(
    private val context: Context,
) {
    operator fun invoke(language: String) {
        val config = context.resources.configuration
        val locale = Locale(language)

        Locale.setDefault(locale)

        // This check uses >= N, unlike the > N in GetSystemLocale, so API 24 uses setLocale here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setSystemLocale(config, locale)
        } else {
            setSystemLocaleLegacy(config, locale)
        }

        // This call applies the edited configuration to the context's resources.
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    @Suppress("DEPRECATION")
    private fun setSystemLocaleLegacy(config: Configuration, locale: Locale) {
        config.locale = locale
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun setSystemLocale(config: Configuration, locale: Locale) {
        config.setLocale(locale)
    }
}
