/*
 * Action mode callback that trims the selection menu down to the cut and copy items, keeping their
 * existing titles and dropping every other entry.
 */
package com.quanetia.android.launcher.ui.tnasettings

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class TextViewWihoutShared : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
        // Titles are read before clear() because clearing removes those items; any exception is
        // swallowed, leaving the menu as far as it got.
        try {
            val currentCutString = menu.findItem(android.R.id.cut)?.title
            val currentCopyString = menu.findItem(android.R.id.copy)?.title

            menu.clear()

            if (currentCutString != null) {
                menu.add(Menu.NONE, android.R.id.cut, Menu.NONE, currentCutString)
            }
            if (currentCopyString != null) {
                menu.add(Menu.NONE, android.R.id.copy, Menu.NONE, currentCopyString)
            }
        } catch (e: Exception) { }
        return true
    }

    /**
     * Returning false leaves item clicks unhandled by this callback.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) { }
}
