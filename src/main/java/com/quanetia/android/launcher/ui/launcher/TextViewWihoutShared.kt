/*
 * Lets the selection action mode open and, each time it is prepared, rebuilds the menu from the
 * system cut and copy items. Item clicks return false, leaving their handling to the caller.
 */
package com.quanetia.android.launcher.ui.launcher

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

// Limits the text selection menu to cut and copy.
class TextViewWihoutShared() : ActionMode.Callback {
    override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
        // If either item is absent, findItem gives null and reading its title throws before
        // menu.clear, so the menu stays as it was.
        try {
            val copy = menu.findItem(android.R.id.copy)
            val cut = menu.findItem(android.R.id.cut)
            val paste = cut.title
            val cut1 = copy.title
            menu.clear()
            menu.add(Menu.NONE, android.R.id.cut, 0, paste.toString())
            menu.add(1, android.R.id.copy, 1, cut1.toString())
        } catch (ex: Exception) {
        }
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {

    }
}
