/*
 * Retrieves a ProcessAuth from Koin when called, asking the scope tied to the wrapped component
 * for that type with the given qualifier and parameter factory.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LauncherFragmentBaseSpecialInlinedInjectDefault16(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ProcessAuth {
    /**
     * Each call performs a fresh lookup.
     */
    override fun invoke(): ProcessAuth {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
