/*
 * Returns a PushUpdateUnifiedTmp resolved from Koin at invoke time, using the caller's scope when
 * the component is scoped and the root scope otherwise.
 */
package com.quanetia.android.launcher

import com.quanetia.android.launcher.usecases.push.PushUpdateUnifiedTmp
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PushListenerUnifiedTmpProvider(private val component: KoinComponent,
                                     private val qualifier: Qualifier?,
                                     private val parameters: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any {
        val scopeRegistry = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        // If no definition matches this type and qualifier in the chosen scope, Koin throws here
        // rather than returning null.
        return scopeRegistry.get(PushUpdateUnifiedTmp::class,
            qualifier,
            parameters)
    }
}
