/*
 * Wraps retrieval of ObserveLifecycleEvents from Koin in a zero-argument function and defers it
 * until invoked, for example by a lazy delegate.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.ui.ObserveLifecycleEvents
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ObserveLifecycleEventsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> ObserveLifecycleEvents {
    /**
     * The scope is read from callbacks at each call, not cached.
     */
    override fun invoke(): ObserveLifecycleEvents = callbacks.getKoinScope().get(ObserveLifecycleEvents::class, qualifier, parameters)
}
