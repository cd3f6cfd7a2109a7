/*
 * Resolves a Measure from Koin each time it is invoked, looking it up in the scope that
 * getKoinScope gives for the wrapped component.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.common.Measure
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LauncherFragmentBaseSpecialInlinedInjectDefault1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> Measure {
    /**
     * A null qualifier selects the unqualified Measure definition.
     */
    override fun invoke(): Measure {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
