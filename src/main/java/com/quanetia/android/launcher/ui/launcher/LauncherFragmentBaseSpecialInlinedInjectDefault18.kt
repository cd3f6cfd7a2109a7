/*
 * Gets a ConnectionStatusReceiver from Koin on demand, looking in the Koin scope of the given
 * component with the optional qualifier and parameter factory.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.receivers.ConnectionStatusReceiver
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LauncherFragmentBaseSpecialInlinedInjectDefault18(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ConnectionStatusReceiver {
    /**
     * Koin's definition decides whether repeated calls yield one shared instance or new ones.
     */
    override fun invoke(): ConnectionStatusReceiver {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
