/*
 * Puts off resolving ResetBioData from Koin until each invoke call; the result is typed Any, so
 * callers must cast it back.
 */
package com.quanetia.android.launcher

import com.quanetia.android.launcher.usecases.data.ResetBioData
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PushListenerResetBioDataProvider(private val component: KoinComponent,
                                       private val qualifier: Qualifier?,
                                       private val parameters: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any {
        // A KoinScopeComponent contributes its own scope, so scoped definitions can resolve;
        // otherwise only root-scope definitions are visible.
        val scopeRegistry = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scopeRegistry.get(ResetBioData::class,
            qualifier,
            parameters)
    }
}
