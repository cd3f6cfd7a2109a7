/*
 * Wraps a Koin lookup of AskForPermission in a zero-argument function, so the instance is fetched
 * from the component's scope only when invoked.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.common.AskForPermission
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AskForPermissionInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> AskForPermission {
    /**
     * Qualifier and parameters are forwarded unchanged.
     */
    override fun invoke(): AskForPermission = callbacks.getKoinScope().get(AskForPermission::class, qualifier, parameters)
}
