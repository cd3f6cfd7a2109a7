/*
 * Hands out a SplashSnackBar resolved by Koin from the component's scope on every invocation,
 * forwarding the optional qualifier and parameters.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LauncherFragmentBaseSpecialInlinedInjectDefault15(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> SplashSnackBar {
    /**
     * With a qualifier set, only the definition registered under it matches.
     */
    override fun invoke(): SplashSnackBar {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
