/*
 * Resolves SettingPreferences through Koin only when the function is invoked, using the held
 * component's scope plus an optional qualifier and parameter factory.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.preferences.SettingPreferences
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SettingPreferencesInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> SettingPreferences {
    /**
     * Nothing is cached between calls.
     */
    override fun invoke(): SettingPreferences = callbacks.getKoinScope().get(SettingPreferences::class, qualifier, parameters)
}
