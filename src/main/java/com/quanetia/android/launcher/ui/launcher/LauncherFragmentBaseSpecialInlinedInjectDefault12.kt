/*
 * Looks up an ICLog in the component's Koin scope on each call, so the logger comes from whatever
 * definition that scope holds.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.log.ICLog
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LauncherFragmentBaseSpecialInlinedInjectDefault12(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ICLog {
    /**
     * The return type fixes the requested class for get.
     */
    override fun invoke(): ICLog {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
