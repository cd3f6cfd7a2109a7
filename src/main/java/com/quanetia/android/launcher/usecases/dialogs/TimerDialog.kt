/*
 * Opens a dialog built by the caller and runs a LifecycleTimer that dismisses it when time runs
 * out. The timer is kept so that tick can reach it later.
 */
package com.quanetia.android.launcher.usecases.dialogs

import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import com.quanetia.android.launcher.usecases.timer.LifecycleTimer

class TimerDialog(private val settings: SettingPreferences) {

    private var _timer: LifecycleTimer? = null

    operator fun invoke(
        owner: LifecycleOwner?,
        timer: LifecycleTimer,
        processAuth: ProcessAuth?,
        createDialog: () -> MaterialDialog,
        endTimer: (() -> Unit)? = null
    ) {
        _timer = timer
        val dialog = createDialog()
        // Example: a dialogDismissTimeout of 5 gives 15000 ms; endTimer runs before the dismiss.
        timer(
            owner,
            miliSeconds = 3000L * settings.dialogDismissTimeout,
            processAuth,
            {
                endTimer?.invoke()
                dialog.dismiss()
            }
        )
    }

    /**
     * Does nothing until invoke has stored a timer; after that it reaches the timer from the
     * latest invoke.
     */
    fun tick() {
        _timer?.tick()
    }
}
