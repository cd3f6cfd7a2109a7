/*
 * Supplies Navigate from Koin when called, using the scope of the stored ComponentCallbacks along
 * with the optional qualifier and parameter factory.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.ui.usecases.Navigate
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NavigateInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> Navigate {
    /**
     * Each call performs a new lookup.
     */
    override fun invoke(): Navigate = callbacks.getKoinScope().get(Navigate::class, qualifier, parameters)
}
