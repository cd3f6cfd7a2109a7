/*
 * Turns a Koin lookup of MaterialMessagesDialog into a () -> MaterialMessagesDialog, so the dialog
 * is obtained only when a caller invokes it.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.dialogs.MaterialMessagesDialog
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MaterialMessagesDialogInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> MaterialMessagesDialog {
    /**
     * A null qualifier selects the unqualified definition.
     */
    override fun invoke(): MaterialMessagesDialog = callbacks.getKoinScope().get(MaterialMessagesDialog::class, qualifier, parameters)
}
