/*
 * Focus listener that runs the given callback each time its view loses focus; gaining focus does
 * nothing.
 */
package com.quanetia.android.launcher.utils

import android.view.View

class AutoAssignFocusListener(private val onFocusLost: () -> Unit) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            onFocusLost.invoke()
        }
    }

}
