/*
 * Defers looking up an AllEventsDialog in Koin until the function is called, so it can feed lazy
 * or any other consumer of a () -> AllEventsDialog.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.dialogs.AllEventsDialog
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AllEventsDialogInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> AllEventsDialog {
    /**
     * Each call repeats the scope lookup.
     */
    override fun invoke(): AllEventsDialog = callbacks.getKoinScope().get(AllEventsDialog::class, qualifier, parameters)
}
