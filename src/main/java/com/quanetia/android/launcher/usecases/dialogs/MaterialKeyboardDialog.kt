/*
 * Shows a dialog that asks for a pin and a password, and hands both strings to the caller's
 * onClick when OK is pressed. Each invoke stores the caller's tick callback in a field. One shared
 * text watcher reads that field, so typing in either field fires the callback from the most recent
 * invoke. Before the pin field gets focus, setEmpCode sets its input type and length limit from
 * the push server address in the settings.
 */
package com.quanetia.android.launcher.usecases.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.utils.TextViewWithoutShared
import com.quanetia.android.lcdk.ILcdk

class MaterialKeyboardDialog {
    /**
     * Replaced on every invoke, and null when no tick is passed, in which case text changes call
     * nothing.
     */
    private var tickFun: (() -> Unit)? = null
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(edit: Editable?) {
        }

        override fun beforeTextChanged(cs: CharSequence?, start: Int, before: Int, end: Int) {
        }

        // Runs on every edit, including the clears done by Cancel, so those clears also fire the
        // callback.
        override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, end: Int) {
            tickFun?.invoke()
        }
    }

    @SuppressLint("ServiceCast")
    operator fun invoke(
        windowContext: Context,
        lcdkManager: ILcdk,
        owner: LifecycleOwner?,
        onClick: (String, String) -> Unit,
        tick: (() -> Unit)? = null
    ): MaterialDialog {
        tickFun = tick
        val dialog: MaterialDialog = MaterialDialog(windowContext).apply {
            customView(R.layout.keyboard_dialog)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            lifecycleOwner(owner)
        }
        // The views are looked up after show; each lookup is force-unwrapped, so a layout missing
        // one of these ids throws here.
        dialog.show()
        //setting the views and the methods
        val input1 = dialog.findViewById<EditText>(R.id.pin)!!
        val input2 = dialog.findViewById<EditText>(R.id.password)!!
        val ok = dialog.findViewById<Button>(R.id.ok)!!
        val cancel = dialog.findViewById<Button>(R.id.cancel)!!
        //For handle the event count add text change listener
        input1.addTextChangedListener(textWatcher)
        input2.addTextChangedListener(textWatcher)
        //Remove copy paste and cut option when select text
        input1.customSelectionActionModeCallback = TextViewWithoutShared()

        setEmpCode(input1, windowContext, lcdkManager)

        input1.requestFocus()
        val imm: InputMethodManager =
            windowContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT is a request the input method may ignore; the soft input mode set on the
        // window also asks for the keyboard when the dialog opens.
        imm.showSoftInput(input1, InputMethodManager.SHOW_IMPLICIT)
        ok.setOnClickListener {
            // The callback runs before dismiss, and the fields are not cleared on this path.
            onClick(input1.text.toString(), input2.text.toString())
            dialog.dismiss()
        }

        cancel.setOnClickListener {
            input1.requestFocus()
            input1.text.clear()
            input2.text.clear()
            dialog.dismiss()
        }

        return dialog
    }

    /**
     * A blank address or the one fixed test address gives a numeric pin of at most 9 characters;
     * any other address gives free text of at most 14. Assigning filters replaces any filters the
     * layout declared.
     */
    private fun setEmpCode(pin: EditText, context: Context, lcdkManager: ILcdk) {
        val settings = SettingPreferences(context, lcdkManager)

        Log.d("dialog", "PushServerAddress: ${settings.pushServerAddress}")

        if (settings.pushServerAddress.isBlank()) {
            pin.inputType = InputType.TYPE_CLASS_NUMBER
            pin.filters = arrayOf(InputFilter.LengthFilter(9))

        } else if (settings.pushServerAddress.equals("http://push.test.example")) {
            pin.inputType = InputType.TYPE_CLASS_NUMBER
            pin.filters = arrayOf(InputFilter.LengthFilter(9))
        } else {
            pin.inputType = InputType.TYPE_CLASS_TEXT
            pin.filters = arrayOf(InputFilter.LengthFilter(14))
        }
    }
}
