/*
 * Shows or hides the system status and navigation bars, picking a method by the device model that
 * exec reports. showSystemUI and hideSystemUI both go through setSystemUIVisibility, which
 * dispatches on exec.device. Most variants run shell commands through exec.runCommand, while the
 * RK3288 variant sends broadcasts from the Application context.
 */
package com.quanetia.android.shellutils.usecases

import android.app.Application
import android.content.Intent
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice
import com.quanetia.android.shellutils.usecases.interfaces.IRunCommand
import com.quanetia.android.shellutils.usecases.interfaces.IVisibilityCommands

class VisibilityCommands(
    private val app: Application,
    private val exec: IRunCommand
) : IVisibilityCommands {

    override fun showSystemUI() {
        setSystemUIVisibility(true)
    }

    override fun hideSystemUI() {
        setSystemUIVisibility(false)
    }

    /**
     * Showing sends one status broadcast with value 1. Hiding sends the same action with 0, then a
     * second show.statusbar action, also with 0.
     */
    private fun setSystemUIVisibilityZPADPlus(visible: Boolean) {
        if (visible) {
            exec.runCommand("am broadcast -a update.statusbar --ei status 1 -f 0x10000000")
        } else {
            exec.runCommand("am broadcast -a update.statusbar --ei status 0 -f 0x10000000")
            exec.runCommand("am broadcast -a show.statusbar --ei status 0 -f 0x10000000")
        }
    }

    /**
     * Navigation and status bars are toggled by separate broadcasts, so each direction sends two.
     */
    private fun setSystemUIVisibilityZPADPlus4G(visible: Boolean) {
        if (visible) {
            exec.runCommand("am broadcast -a com.android.quanetia.SHOW_NAVIGATION")
            exec.runCommand("am broadcast -a com.android.quanetia.SHOW_STATUS")
        } else {
            exec.runCommand("am broadcast -a com.android.quanetia.HIDE_NAVIGATION")
            exec.runCommand("am broadcast -a com.android.quanetia.HIDE_STATUS")
        }
    }

    /**
     * Showing starts the SystemUI service by component name. Hiding runs a binder call against the
     * activity service that names the SystemUI package.
     */
    private fun setSystemUIVisibilityGeneric(visible: Boolean) {
        if (visible) {
            exec.runCommand("am startservice -n com.android.systemui/.SystemUIService")
        } else {
            exec.runCommand("service call activity 42 s16 com.android.systemui")
        }
    }

    /**
     * Sends four action-only intents per direction through the app context rather than a shell,
     * covering both the prefixed and unprefixed action names.
     */
    private fun setSystemUIVisibilityRk3288(visible: Boolean) {
        if (visible) {
            app.sendBroadcast(Intent("SHOW_NAVIGATION"))
            app.sendBroadcast(Intent("WATERWORLD_SHOW_STATUSBAR"))
            app.sendBroadcast(Intent("WATERWORLD_SHOW_NAVIBAR"))
            app.sendBroadcast(Intent("SHOW_STATUS"))
        } else {
            app.sendBroadcast(Intent("HIDE_NAVIGATION"))
            app.sendBroadcast(Intent("WATERWORLD_HIDE_STATUSBAR"))
            app.sendBroadcast(Intent("WATERWORLD_HIDE_NAVIBAR"))
            app.sendBroadcast(Intent("HIDE_STATUS"))
        }
    }

    private fun setSystemUIVisibility(visible: Boolean) {
        when (exec.device) {
            QuaneTiaDevice.ZPAD_PLUS -> setSystemUIVisibilityZPADPlus(visible)
            QuaneTiaDevice.ZPAD_PLUS_4G -> setSystemUIVisibilityZPADPlus4G(visible)
            QuaneTiaDevice.ZPAD -> setSystemUIVisibilityGeneric(visible)
            QuaneTiaDevice.RK3288, QuaneTiaDevice.G4_PRO -> setSystemUIVisibilityRk3288(visible)
            // ULTIMA is matched explicitly, so no commands are sent for it instead of falling
            // through to the generic path.
            QuaneTiaDevice.ULTIMA -> {
            }
            else ->
                setSystemUIVisibilityGeneric(visible)
        }
    }

}
