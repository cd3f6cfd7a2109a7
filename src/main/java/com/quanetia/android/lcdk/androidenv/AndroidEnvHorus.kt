/*
 * Specialises AndroidEnv for devices that expose ZkSystemManager. The navigation bar is shown or
 * hidden through that manager on a background coroutine. The serial number is read with a
 * device_config shell call, and the launcher component is chosen by device model. All other
 * operations are inherited unchanged.
 */
package com.quanetia.android.lcdk.androidenv

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.quanetia.android.lcdk.data.ZKDevice
import com.quanetia.android.lcdk.devices.common.ILcdkAndroidEnv
import com.quanetia.android.lcdk.usecases.android.GetQuaneTiaDevice
import com.quanetia.android.lcdk.usecases.android.Trying

import com.quanetia.edk.system.lib.ZkSystemManager
import com.quanetia.edk.system.lib.bean.ZkShellResult

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AndroidEnvHorus(
    private val context: Context,
    private val cmd: RunCommand,
    private val propertyCommands: PropertyCommands,
    private val secureSettings: SecureSettings,
    private val getQuaneTiaDevice: GetQuaneTiaDevice,
    private val trying: Trying,
    ioDispatcher: CoroutineDispatcher
) : AndroidEnv(context, cmd, propertyCommands, secureSettings, getQuaneTiaDevice), ILcdkAndroidEnv {
    private val CLASS = this::class.java

    /**
     * Parent of every coroutine started from scope. Cancelling this public job stops pending bar
     * changes and keeps later launches from running.
     */
    val lcdkJob: CompletableJob = Job()
    val scope = CoroutineScope(ioDispatcher + lcdkJob)

    override fun hideSystemUI() {
        // Returns at once, and the manager call runs on ioDispatcher inside trying. Only the
        // navigation bar is changed, not the status bar.
        scope.launch {
            trying(CLASS, "hideSystemUI") { ZkSystemManager.getInstance().hideNavigationBar() }
        }
    }

    override fun showSystemUI() {
        scope.launch {
            trying(CLASS, "showSystemUI") { ZkSystemManager.getInstance().showNavigationBar() }
        }
    }

    override fun getSerialNumber(): String {
        return trying.invokes(CLASS, "gerSerialNumber") {
            val result: MutableList<ZkShellResult> = ArrayList(1)
            // executeCMD fills result and returns 0 on success. Only then is the first entry's
            // successMsg read; otherwise an empty string is returned.
            if (ZkSystemManager.getInstance()
                    .executeCMD("device_config get QUANETIA ~SerialNumber", result) == 0
            ) {
                result[0].successMsg!!
            } else ""
        }
    }

    override fun openAndroidLauncher() {
        // HORUS_E1 keeps the base Launcher activity. Any other model gets SearchLauncher from the
        // same package, and the intent is built here because openApp is private to the parent.
        if(getQuaneTiaDevice() == ZKDevice.HORUS_E1) {
            super.openAndroidLauncher()
            return
        }
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.component = ComponentName(
            "com.android.launcher3",
            "com.android.searchlauncher.SearchLauncher"
        )
        context.startActivity(intent)
    }
}
