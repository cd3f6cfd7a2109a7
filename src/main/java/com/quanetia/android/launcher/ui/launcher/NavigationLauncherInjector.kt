/*
 * Serves as a callable that resolves NavigationLauncher from Koin on demand, keeping the component
 * reference so the scope is looked up at call time.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.ui.usecases.NavigationLauncher
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NavigationLauncherInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> NavigationLauncher {
    /**
     * Qualifier and parameters pass straight through.
     */
    override fun invoke(): NavigationLauncher = callbacks.getKoinScope().get(NavigationLauncher::class, qualifier, parameters)
}
