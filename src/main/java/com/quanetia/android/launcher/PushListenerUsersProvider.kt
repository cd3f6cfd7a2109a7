/*
 * Resolves PushUpdateUsers from Koin whenever invoke is called, so constructing the provider never
 * touches the container itself.
 */
package com.quanetia.android.launcher

import com.quanetia.android.launcher.usecases.push.PushUpdateUsers
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PushListenerUsersProvider(private val component: KoinComponent,
                                private val qualifier: Qualifier?,
                                private val parameters: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any {
        // The smart cast matters: only a KoinScopeComponent exposes scope, so plain components
        // reach the root scope through getKoin.
        val scopeRegistry = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scopeRegistry.get(PushUpdateUsers::class,
            qualifier,
            parameters)
    }
}
