/*
 * Shows a dialog with a title and a list of message strings, one row per string in the given
 * order; an empty list leaves the list area blank.
 */
package com.quanetia.android.launcher.usecases.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.quanetia.android.launcher.R

class MaterialMessagesDialog {

    operator fun invoke(
        windowContext: Context,
        owner: LifecycleOwner?,
        title: String,
        messages: List<String>
    ): MaterialDialog {

        val dialog = MaterialDialog(windowContext).apply {
            customView(R.layout.user_message_dialog)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lifecycleOwner(owner)
        }
        val messageList = dialog.findViewById<ListView>(R.id.message_list)!!
        val messageTitle = dialog.findViewById<TextView>(R.id.message_title)!!
        messageTitle.setText(title)
        // For this constructor, the row layout must be a TextView, and each string is shown
        // through toString. The list is copied to a new array, so later changes to messages do not
        // reach the shown rows.
        messageList.adapter = ArrayAdapter<String>(
            dialog.context,
            R.layout.item_message_list,
            messages.toTypedArray()
        )
        dialog.show()
        return dialog
    }
}
