/*
 * Shows a titled date-picker dialog and passes the chosen day to onClick as a Date taken from the
 * picker's Calendar.
 */
package com.quanetia.android.launcher.usecases.dialogs

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import java.util.Date

class MaterialDateDialog {
  operator fun invoke(windowContext:Context, title: String, onClick:(Date) -> Unit): MaterialDialog {
    val dialog = MaterialDialog(windowContext)
    dialog.title(text = title)
    dialog.datePicker { _, calendar ->
      onClick(calendar.time)
    }
    return dialog.apply { show() }
  }
}
