/*
 * Provides MaterialAttendanceEventDialog from Koin lazily: construction only stores the component,
 * qualifier and parameter factory, and resolution happens on invoke.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.ComponentCallbacks
import com.quanetia.android.launcher.usecases.dialogs.MaterialAttendanceEventDialog
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MaterialAttendanceEventDialogInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> MaterialAttendanceEventDialog {
    /**
     * The parameters function, if given, is handed to Koin rather than called here.
     */
    override fun invoke(): MaterialAttendanceEventDialog = callbacks.getKoinScope().get(MaterialAttendanceEventDialog::class, qualifier, parameters)
}
