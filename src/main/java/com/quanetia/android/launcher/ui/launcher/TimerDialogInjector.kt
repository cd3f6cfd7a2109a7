/*
 * Defers obtaining a TimerDialog from Koin until this () -> TimerDialog is called, looking it up
 * in the scope of the held ComponentCallbacks.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.dialogs.TimerDialog
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TimerDialogInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> TimerDialog {
    /**
     * Each invocation performs a fresh lookup.
     */
    override fun invoke(): TimerDialog = callbacks.getKoinScope().get(TimerDialog::class, qualifier, parameters)
}
