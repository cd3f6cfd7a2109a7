/*
 * Lazily resolves PushUpdateShortcutKeys through Koin, choosing the component's own scope if it
 * has one and the root scope otherwise.
 */
package com.quanetia.android.launcher

import com.quanetia.android.launcher.usecases.push.PushUpdateShortcutKeys
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PushListenerShortcutKeysProvider(private val component: KoinComponent,
                                       private val qualifier: Qualifier?,
                                       private val parameters: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any {
        val scopeRegistry = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        // The lookup repeats on every invoke; whether the same object comes back depends on how
        // PushUpdateShortcutKeys is declared in its Koin module.
        return scopeRegistry.get(PushUpdateShortcutKeys::class,
            qualifier,
            parameters)
    }
}
