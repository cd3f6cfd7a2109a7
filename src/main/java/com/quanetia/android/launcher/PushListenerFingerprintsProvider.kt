/*
 * Supplies a PushUpdateFingerprints instance on demand by resolving it from Koin each time invoke
 * is called, so a listener can hold this Function0 and put off the lookup until first use.
 */
package com.quanetia.android.launcher

import com.quanetia.android.launcher.usecases.push.PushUpdateFingerprints
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PushListenerFingerprintsProvider(private val component: KoinComponent,
                                       private val qualifier: Qualifier?,
                                       private val parameters: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any {
        // A component that owns a scope resolves from that scope; any other component falls back
        // to the global root scope.
        val scopeRegistry = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scopeRegistry.get(PushUpdateFingerprints::class,
            qualifier,
            parameters)
    }
}
