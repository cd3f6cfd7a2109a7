/*
 * Shows a themed multi-choice dialog and reports the checked items as their indexes in elements,
 * written as strings. The Cancel button calls cancel and OK passes the running selection to ok; a
 * dismissal by other means calls neither.
 */
package com.quanetia.android.launcher.ui.usecases

import android.app.Activity
import android.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

import com.quanetia.android.launcher.R

class SirenWeeDaysDialog {
    operator fun invoke(
        activity: Activity,
        title: Int,
        elements: List<String>,
        initiallySelected: List<String> = emptyList(),
        notSelectedMessage: Int = R.string.must_select,
        cancel: () -> Any = {},
        ok: (List<String>) -> Any?
    ) {
        if (activity.isFinishing) return
        val dialogBuilder = AlertDialog.Builder(
            ContextThemeWrapper(activity, R.style.AlertDialogTheme)
        ).setTitle(title).setNegativeButton(android.R.string.cancel) { _, _ ->
            cancel()
        }
        // Selected items are tracked by their index as a string
        val checkedItems = BooleanArray(elements.size) { i ->
            initiallySelected.contains(i.toString())
        }
        // Seeded from initiallySelected, which must hold index strings too, then updated per
        // click, so order is initial items first, then click order: initial ["2"] plus checking 0
        // gives ["2", "0"].
        val innerSelectedItems = initiallySelected.toMutableList()
        dialogBuilder.setMultiChoiceItems(elements.toTypedArray(), checkedItems) { _, which, isChecked ->
            if (isChecked) {
                innerSelectedItems.add(which.toString())
            } else {
                innerSelectedItems.remove(which.toString())
            }
        }
        dialogBuilder.setPositiveButton(android.R.string.ok) { _, _ ->
            ok(innerSelectedItems)
        }
        dialogBuilder.show()
    }
}
