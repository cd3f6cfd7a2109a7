/*
 * Single-method contract for receiving a KeyEvent and returning a Boolean result.
 */
package com.quanetia.android.launcher.utils

import android.view.KeyEvent

interface KeyListener {
    fun onKeyEvent(event: KeyEvent): Boolean
}
