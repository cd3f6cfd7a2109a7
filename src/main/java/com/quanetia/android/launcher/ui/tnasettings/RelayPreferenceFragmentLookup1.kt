/*
 * Resolves SettingPreferences from Koin each time it is invoked, acting as a lazy supplier bound
 * to one component.
 */
package com.quanetia.android.launcher.ui.tnasettings

import com.quanetia.android.launcher.preferences.SettingPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SettingPreferencesLookup1(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?):
    Function0<SettingPreferences> {
    override fun invoke(): SettingPreferences {
        // Scoped components resolve from their own scope; any other component falls back to the
        // Koin root scope, with the same qualifier and parameters.
        return if (component is KoinScopeComponent) {
            component.scope.get(SettingPreferences::class, qualifier, parameters)
        } else {
            component.getKoin().scopeRegistry.rootScope.get(SettingPreferences::class, qualifier, parameters)
        }
    }
}
