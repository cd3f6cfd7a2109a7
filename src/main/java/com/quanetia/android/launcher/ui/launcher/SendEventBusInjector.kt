/*
 * Lets callers obtain SendEventBus from the Koin scope of a ComponentCallbacks lazily, by invoking
 * this function instead of resolving at construction.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SendEventBusInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> SendEventBus {
    /**
     * Repeated calls resolve again each time.
     */
    override fun invoke(): SendEventBus = callbacks.getKoinScope().get(SendEventBus::class, qualifier, parameters)
}
