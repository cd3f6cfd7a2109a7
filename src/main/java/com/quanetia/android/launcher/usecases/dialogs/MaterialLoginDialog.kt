/*
 * Builds and shows a prompt dialog with a fixed identification message and a single button;
 * pressing the button calls onClick and then dismisses the dialog. The window is flagged not
 * focusable, so it does not take input focus from the window behind it.
 */
package com.quanetia.android.launcher.usecases.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.quanetia.android.launcher.R

class MaterialLoginDialog {

    operator fun invoke(
        windowContext: Context,
        owner: LifecycleOwner?,
        onClick: () -> Unit
    ): MaterialDialog {

        val dialog = MaterialDialog(windowContext).apply {
            customView(R.layout.login_dialog)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Flag and mask are the same value, so only this one flag changes.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            lifecycleOwner(owner)
        }
        //setting the views and the methods
        val info = dialog.findViewById<TextView>(R.id.info)!!
        val button = dialog.findViewById<Button>(R.id.keyboard)!!
        info.setText(R.string.please_identify)

        // onClick runs before dismiss, while this dialog is still showing.
        button.setOnClickListener {
            onClick()
            dialog.dismiss()
        }
        dialog.show()
        return dialog
    }
}
