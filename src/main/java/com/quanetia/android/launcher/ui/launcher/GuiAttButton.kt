/*
 * Wraps one attendance Button with a selected or unselected background and a LifecycleTimer. press
 * paints the selected background and starts the timer, and the callback given to the timer
 * restores the unselected background before running onTimeOut. cancelTimer stops the timer but
 * leaves the background as it is.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import com.quanetia.android.launcher.usecases.timer.LifecycleTimer

class GuiAttButton(
    private val context: Context,
    val button: Button,
    private val lifecycleTimer: LifecycleTimer,
    private val timeOutMili: Long
) {
    fun setOnClickListener(l: View.OnClickListener?) {
        button.setOnClickListener(l)
    }

    fun press(
        lifecycleOwner: LifecycleOwner?,
        processAuth: ProcessAuth,
        onTimeOut: () ->Unit
    ) {
        button.background = ContextCompat.getDrawable(context, R.drawable.att_event_selected_background)
        // The owner, the timeout in milliseconds and processAuth go straight to the timer, and the
        // trailing lambda is its callback.
        lifecycleTimer.invoke(
            lifecycleOwner,
            timeOutMili,
            processAuth
        ) {
            unpress()
            onTimeOut()
        }
    }

    fun cancelTimer() {
        lifecycleTimer.stop()
    }

    fun unpress() {
        button.background = ContextCompat.getDrawable(context, R.drawable.att_event_unselected_background)
    }
}
