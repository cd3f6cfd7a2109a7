/*
 * Resolves an ILcdk from Koin whenever invoke runs, so the lookup waits until the value is needed
 * rather than happening at construction.
 */
package com.quanetia.android.launcher

import com.quanetia.android.lcdk.ILcdk
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PushListenerLcdkProvider(private val component: KoinComponent,
                               private val qualifier: Qualifier?,
                               private val parameters: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any {
        val scopeRegistry = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        // The optional qualifier picks among several ILcdk definitions, and parameters are passed
        // to the definition; either may be null.
        return scopeRegistry.get(ILcdk::class,
            qualifier,
            parameters)
    }
}
