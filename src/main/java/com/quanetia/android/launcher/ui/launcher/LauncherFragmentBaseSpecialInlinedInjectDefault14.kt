/*
 * Resolves GuiAttButtons from the wrapped component's Koin scope whenever invoked, using the
 * stored qualifier and parameter factory, both null unless supplied.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LauncherFragmentBaseSpecialInlinedInjectDefault14(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> GuiAttButtons {
    /**
     * The lookup runs on every call.
     */
    override fun invoke(): GuiAttButtons {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
