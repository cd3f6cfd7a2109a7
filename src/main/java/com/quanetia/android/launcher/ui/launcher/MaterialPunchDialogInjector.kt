/*
 * Fetches MaterialPunchDialog from the Koin scope of its ComponentCallbacks on each call, letting
 * the owner declare the dependency early but resolve it later.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.dialogs.MaterialPunchDialog
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MaterialPunchDialogInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> MaterialPunchDialog {
    /**
     * Resolution errors surface at call time.
     */
    override fun invoke(): MaterialPunchDialog = callbacks.getKoinScope().get(MaterialPunchDialog::class, qualifier, parameters)
}
