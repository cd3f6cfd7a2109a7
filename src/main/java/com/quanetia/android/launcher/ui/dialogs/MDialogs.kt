/*
 * Builds and shows two kinds of modal dialogs with the material-dialogs library: a
 * confirm-or-decline prompt and a prompt for entering a number. Each method makes a new dialog on
 * the window context passed to it. The user's choice is reported only through the callbacks given.
 */
package com.quanetia.android.launcher.ui.dialogs

import android.content.Context
import android.text.InputType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input

class MDialogs(private val context: Context) {

    fun yesNoDialog(windowContext: Context,
                            title: String,
                            content: String,
                            positiveText:String ,
                            negativeText:String ,
                            onClickYes: () -> Unit,
                            onClickNo: ( () -> Unit)? = null
    ) {
        val dialog = MaterialDialog(windowContext)
        dialog.title(text = title)
        dialog.message(text = content)
        dialog.positiveButton(text = positiveText){
            onClickYes()
        }

        dialog.negativeButton(text = negativeText) {
            // With no decline callback, the negative button just cancels the dialog.
            if(onClickNo!=null) {
                onClickNo()
            } else {
                it.cancel()
            }
        }
        dialog.show()

    }

    fun numberDialog(windowContext: Context,
                     title: String,
                     content: String,
                     hint:String,
                     ok:String,
                     cancel:String,
                     onNumberEntered: (String) -> Unit) {


        val dialog = MaterialDialog(windowContext)
                .title(text = title)
                .message(text = content)
                .input(
                        hint = hint,
                        allowEmpty = false,
                        inputType = InputType.TYPE_CLASS_NUMBER,
                        callback = {
                            _, text ->
                            onNumberEntered.invoke(text.toString())
                        })
                .cancelable(false)
                .positiveButton(text= ok)
                .negativeButton(text= cancel)
        dialog.show()
    }
}
