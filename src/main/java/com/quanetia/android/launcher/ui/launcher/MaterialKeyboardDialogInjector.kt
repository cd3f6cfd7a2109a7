/*
 * Acts as a deferred getter for MaterialKeyboardDialog, resolving it through the Koin scope of the
 * held ComponentCallbacks whenever the function is called.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.dialogs.MaterialKeyboardDialog
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MaterialKeyboardDialogInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> MaterialKeyboardDialog {
    /**
     * There is no caching here, so repeated calls hit Koin each time.
     */
    override fun invoke(): MaterialKeyboardDialog = callbacks.getKoinScope().get(MaterialKeyboardDialog::class, qualifier, parameters)
}
