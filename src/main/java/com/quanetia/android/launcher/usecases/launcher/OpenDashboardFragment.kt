/*
 * Decides how the dashboard is reached when it is requested. When IsLoginRequired says credentials
 * are needed, it puts ProcessAuth into LOGIN mode and opens nested dialogs: the timer dialog is
 * given a callback that opens the login dialog, which is given one that opens the keyboard dialog,
 * whose entries go to PunchManager. Otherwise it opens the dashboard at once for a built-in
 * super-admin employee, with no dialogs.
 */
package com.quanetia.android.launcher.usecases.launcher

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.dialogs.MaterialKeyboardDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialLoginDialog
import com.quanetia.android.launcher.usecases.dialogs.TimerDialog
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.launcher.verification.Mode
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import com.quanetia.android.launcher.usecases.launcher.verification.PunchManager
import com.quanetia.android.launcher.usecases.timer.LifecycleTimer
import com.quanetia.android.lcdk.ILcdk

class OpenDashboardFragment(
    private val isLoginRequired: IsLoginRequired,
    private val timerDialog: TimerDialog,
    private val materialLoginDialog: MaterialLoginDialog,
    private val materialKeyboardDialog: MaterialKeyboardDialog,
    private val sendEventBus: SendEventBus,
    private val processAuth: ProcessAuth,
    private val punchManager: PunchManager
) {

    operator fun invoke(
        context: Context,
        owner: LifecycleOwner?,
        timer: LifecycleTimer,
        lcdkManager: ILcdk
    ) {
        //if login is required open login dialog
        if (isLoginRequired()) {
            // Set before any dialog opens and set again in the keyboard callback, so the mode is
            // LOGIN at the moment the pin and password reach PunchManager.
            processAuth.punchMode=  Mode.LOGIN
            timerDialog(owner, timer, processAuth, {
                materialLoginDialog(context, owner) {
                    materialKeyboardDialog(
                        context, lcdkManager, owner,
                        { pin, password ->
                            processAuth.punchMode=  Mode.LOGIN
                            punchManager.onPasswordEntered(
                                pin,
                                password
                            )
                        }, {
                            // Second keyboard callback; it ticks the same timer dialog that wraps
                            // this chain.
                            timerDialog.tick()
                        }

                    )
                }

            })
            //else open dashboard fragment with auto_admin
        } else {
            // Given IsLoginRequired, this happens when push is off or there are no employees, and
            // no super admin is stored. The built-in employee gets the SUPER_ADMIN role.
            sendEventBus.openDashboardFragment(
                Employee(
                    name = "auto_admin",
                    role = ERole.SUPER_ADMIN
                )
            )
        }
    }
}
