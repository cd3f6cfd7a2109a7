/*
 * Obtains a PunchManager through Koin when invoked, resolving against the scope returned for the
 * wrapped component with the optional qualifier and parameters.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.launcher.verification.PunchManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LauncherFragmentBaseSpecialInlinedInjectDefault13(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> PunchManager {
    /**
     * If no matching definition exists, Koin throws instead of returning null.
     */
    override fun invoke(): PunchManager {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
