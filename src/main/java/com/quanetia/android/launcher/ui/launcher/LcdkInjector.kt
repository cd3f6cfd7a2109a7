/*
 * Looks up the ILcdk implementation from the Koin scope tied to callbacks each time the function
 * is invoked, rather than at construction.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.lcdk.ILcdk
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LcdkInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> ILcdk {
    /**
     * A missing definition fails here, not when the object is built.
     */
    override fun invoke(): ILcdk = callbacks.getKoinScope().get(ILcdk::class, qualifier, parameters)
}
