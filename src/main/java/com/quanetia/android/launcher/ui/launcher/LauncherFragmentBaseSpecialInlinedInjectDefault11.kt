/*
 * Fetches an AudioPlayer from the Koin scope of the held component whenever invoked, with the
 * qualifier and parameters defaulting to none.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.audio.AudioPlayer
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LauncherFragmentBaseSpecialInlinedInjectDefault11(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> AudioPlayer {
    /**
     * The parameters lambda, when given, is handed to Koin rather than run here.
     */
    override fun invoke(): AudioPlayer {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
