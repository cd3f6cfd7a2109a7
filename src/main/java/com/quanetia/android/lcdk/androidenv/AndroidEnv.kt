/*
 * Implements ILcdkAndroidEnv on stock Android. Settings screens and the launcher are opened by
 * starting activities from the held Context, and the system bars are toggled by broadcasts. ADB
 * queries and toggles go to PropertyCommands and SecureSettings, and shell commands go to
 * RunCommand. The class is open so that device-specific subclasses can replace single operations.
 */
package com.quanetia.android.lcdk.androidenv

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log

import com.quanetia.android.lcdk.data.ZKDevice
import com.quanetia.android.lcdk.devices.common.ILcdkAndroidEnv
import com.quanetia.android.lcdk.usecases.android.GetQuaneTiaDevice

open class AndroidEnv(
    private val context: Context,
    private val cmd: RunCommand,
    private val propertyCommands: PropertyCommands,
    private val secureSettings: SecureSettings, private val getQuaneTiaDevice: GetQuaneTiaDevice
) : ILcdkAndroidEnv {

    /**
     * Each direct startActivity here sets FLAG_ACTIVITY_NEW_TASK, which Android requires when the
     * Context is not an Activity.
     */
    override fun openAndroidTimeSettings() {
        context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    override fun openAndroidDeveloperOptions() {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    override fun openAndroidLauncher() {
        openApp(ComponentName(
            "com.android.launcher3",
            "com.android.launcher3.Launcher"
        ))
    }

    override fun openAndroidWifiSettings() {
        context.startActivity(
            Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }

    override fun openAndroidEthernetNetworkSettings() {
        openApp(
            ComponentName(
                "com.android.settings",
                "com.android.settings.ethernet.EthernetSettings"
            ))
    }

    override fun openAndroidMobileNetworkSettings() {
        openApp(
            ComponentName(
                "com.android.phone",
                "com.android.phone.MobileNetworkSettings"
            )
        )
    }

    /**
     * Sends two broadcasts that have bare action strings and no target, so the result depends on
     * whichever receiver listens for them; nothing confirms it.
     */
    override fun hideSystemUI() {
        context.sendBroadcast(Intent("HIDE_NAVIGATION"))
        context.sendBroadcast(Intent("HIDE_STATUS"))
    }

    override fun showSystemUI() {
        context.sendBroadcast(Intent("SHOW_NAVIGATION"))
        context.sendBroadcast(Intent("SHOW_STATUS"))
    }

    /**
     * Builds an explicit launcher intent for the component, and RESET_TASK_IF_NEEDED returns an
     * existing task to its root. When the extra is given, it names a settings fragment to show.
     */
    private fun openApp(componentName: ComponentName, extra: String? = null) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.component = componentName
        extra?.let { intent.putExtra(":settings:show_fragment", it) }
        context.startActivity(intent)
    }

    /**
     * A null PowerManager makes this call do nothing silently. Any exception, such as a
     * SecurityException when reboot permission is missing, is only logged.
     */
    override fun reboot() {
        try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
            pm?.reboot(null)
        } catch (ex: Exception) {
            Log.e(this::class.java.simpleName, "Reboot error: ${ex.message}")
        }
    }

    override fun getDeviceName() = getQuaneTiaDevice()

    override fun getHardwareId() = Build.HARDWARE

    override fun getSerialNumber() = ""

    override fun executeCommand(command: String): String {
        return cmd.invoke(command).output
    }

    override fun setAdbState(enabled: Boolean) {
        secureSettings.enableAdb(enabled)
    }

    /**
     * Maps the two properties to a mode. If adbd is not running, the result is OFF. If it is
     * running with port -1 (unset or disabled), the result is USB; port 5555, for example, gives
     * TCP. Any exception, such as one from a non-numeric port property, also yields OFF.
     */
    override fun getAdbState() = try {
        if(propertyCommands.isAdbRunning()) {
            if(propertyCommands.getAdbPort() == "-1".toInt()) "USB" else  "TCP"
        } else "OFF"
    } catch (ex: Exception) {
        "OFF"
    }

    override fun isAdbRunning() = propertyCommands.isAdbRunning()

    override fun getAdbPort() = propertyCommands.getAdbPort()
}
