/*
 * Shows a localized prompt asking to confirm removing a palm through the shared yes/no dialog.
 * Choosing delete runs onClickYes, and cancel only closes the dialog because no decline callback
 * is passed.
 */
package com.quanetia.android.launcher.ui.dialogs

import android.content.Context
import com.quanetia.android.launcher.R

class RemovePalmDialog ( private val dialog: MDialogs ) {

    operator fun invoke(windowContext: Context,  onClickYes: () -> Unit) {
        dialog.yesNoDialog(windowContext,
                windowContext.getString(R.string.remove_palm_dialog_title),
                windowContext.getString(R.string.choose_option),
                windowContext.getString(R.string.delete),
                windowContext.getString(R.string.cancel),
                onClickYes)

    }
}
