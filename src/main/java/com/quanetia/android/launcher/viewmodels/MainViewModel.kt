/*
 * Routes a key event to the first fragment in the given list that implements KeyListener,
 * returning that fragment's answer, or false when the list is null or none qualifies.
 */
package com.quanetia.android.launcher.viewmodels

import android.view.KeyEvent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.quanetia.android.launcher.utils.KeyListener

class MainViewModel: ViewModel() {

    fun handleKeyEvent(currentNavigationFragment: MutableList<Fragment>?, event: KeyEvent): Boolean {
        currentNavigationFragment?.let {
            for(fragment in it){
                if (fragment is KeyListener) {
                    println("CARD_LEGIC KEY ${event.keyCode} $event")
                    // Later KeyListener fragments never see the event, even when this one returns
                    // false.
                    return fragment.onKeyEvent(event)
                }
            }
        }

        return false;
    }

}
