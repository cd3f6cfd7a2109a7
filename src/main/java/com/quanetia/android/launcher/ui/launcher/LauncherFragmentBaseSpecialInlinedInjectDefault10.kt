/*
 * Produces an OpenDashboardFragment on demand by asking the component's Koin scope for that type,
 * passing the stored qualifier and parameter factory through unchanged.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.launcher.OpenDashboardFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LauncherFragmentBaseSpecialInlinedInjectDefault10(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> OpenDashboardFragment {
    /**
     * Nothing is cached here, so each invocation repeats the lookup.
     */
    override fun invoke(): OpenDashboardFragment {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
