/*
 * Resolves SirenWeeDaysDialog from Koin on demand, so the lookup waits until invoke is called.
 */
package com.quanetia.android.launcher.ui.tnasettings

import com.quanetia.android.launcher.ui.usecases.SirenWeeDaysDialog
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SirenWeeDaysDialogLookup2(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?):
    Function0<SirenWeeDaysDialog> {
    override fun invoke(): SirenWeeDaysDialog {
        // A KoinScopeComponent resolves from its own scope; otherwise the root scope is used, and
        // the qualifier and parameters pass through unchanged.
        return if (component is KoinScopeComponent) {
            component.scope.get(SirenWeeDaysDialog::class, qualifier, parameters)
        } else {
            component.getKoin().scopeRegistry.rootScope.get(SirenWeeDaysDialog::class, qualifier, parameters)
        }
    }
}
