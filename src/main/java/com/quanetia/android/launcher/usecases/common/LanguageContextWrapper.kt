/*
 * Wraps a base context, and when invoked switches the app locale to the requested language through
 * injected locale use cases, then returns itself.
 */
package com.quanetia.android.launcher.usecases.common

import android.content.Context
import android.content.ContextWrapper

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LanguageContextWrapper(base: Context) : ContextWrapper(base), KoinComponent {
    private val getSystemLocale: GetSystemLocale by inject()
    private val setSystemLocale: SetSystemLocale by inject()

    operator fun invoke(context: Context, language: String): ContextWrapper {
        val localeInUse = getSystemLocale().language

        // The locale is changed only when the language code differs, so repeated calls with the
        // same language do nothing.
        if (localeInUse != language) setSystemLocale(language)

        return this
    }
}
