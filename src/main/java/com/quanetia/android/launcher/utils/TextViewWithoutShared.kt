package com.quanetia.android.launcher.utils

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Rebuilds the text selection menu so only cut and copy remain.
 */
class TextViewWithoutShared : ActionMode.Callback {

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
        // If either item is absent, reading its title throws before clear(), and the menu stays as
        // it was.
        try {
            // getting the copy and cut items
            val copy = menu.findItem(android.R.id.copy)
            val cut = menu.findItem(android.R.id.cut)
            // saving the title of handlers, and then clearing them
            val cutTitle = cut.title
            val copyTitle = copy.title
            // Drops every other item, share included.
            menu.clear()
            // adding again the items without share option
            // getItem(position) will always return
            // cut's value
            // copy's value
            menu.add(0, android.R.id.cut, 0, cutTitle)
            menu.add(1, android.R.id.copy, 1, copyTitle)
        } catch (ignored: java.lang.Exception) {
        }
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // False lets the standard handling carry out cut and copy.
        return false
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        /* Empty */
    }

}
