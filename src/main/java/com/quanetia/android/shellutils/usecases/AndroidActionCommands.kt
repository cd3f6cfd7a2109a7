/*
 * Opens Android settings screens, the home launcher, mobile and ethernet settings and other apps,
 * choosing per device model. Depending on the model it starts an intent from the context, runs a
 * shell command through exec, or does nothing. On ZPAD_PLUS_4G and in launchExternalApp, the
 * system UI is shown through visibilityCommands before anything is started. getAdbState derives
 * the ADB mode from propertyCommands.
 */
package com.quanetia.android.shellutils.usecases

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.quanetia.android.core.sdk.sources.domain.ADBState
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice
import com.quanetia.android.shellutils.usecases.interfaces.IAndroidActionCommands
import com.quanetia.android.shellutils.usecases.interfaces.IPropertyCommands
import com.quanetia.android.shellutils.usecases.interfaces.IRunCommand
import com.quanetia.android.shellutils.usecases.interfaces.IVisibilityCommands

/**
 * Every action branches on exec.device. Intents need FLAG_ACTIVITY_NEW_TASK because context
 * may not be an Activity, and starting an activity from a non-Activity context without it throws.
 */
class AndroidActionCommands(
    private val context: Context,
    private val exec: IRunCommand,
    private var visibilityCommands: IVisibilityCommands,
    private val propertyCommands: IPropertyCommands
) : IAndroidActionCommands {
    override fun openAndroidTimeSettings() {
        when(exec.device) {
            // The system UI is made visible only on ZPAD_PLUS_4G, and this happens before the
            // settings activity starts; every other model opens the screen unchanged.
            QuaneTiaDevice.ZPAD_PLUS_4G -> visibilityCommands.showSystemUI()
            else -> {}
        }

        Intent(Settings.ACTION_DATE_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.run(context::startActivity)
    }

    override fun openAndroidDeverloperOptions() {
        when(exec.device) {
            QuaneTiaDevice.ZPAD_PLUS_4G -> visibilityCommands.showSystemUI()
            else -> {}
        }

        // The developer-options action is passed as a literal action string rather than a Settings
        // constant.
        Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS").apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.run(context::startActivity)
    }

    override fun openAndroidLauncher() {
        // launcher3 is the default target. ZPAD_PLUS_4G swaps in the launcher2 class from the
        // com.android.launcher package. Unlike the settings actions, no system UI call happens
        // here.
        var component: ComponentName =
            ComponentName("com.android.launcher3", "com.android.launcher3.Launcher")
        when(exec.device) {
            QuaneTiaDevice.ZPAD_PLUS_4G -> {
                component = ComponentName("com.android.launcher", "com.android.launcher2.Launcher")
            }
            else -> {}
        }

        val intent = Intent("android.intent.action.MAIN").apply {
            addCategory("android.intent.category.LAUNCHER")
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

            // this.component is required because inside apply a bare "component" resolves to the
            // Intent property, and the outer local of the same name would be shadowed.
            this.component = component
        }

        context.startActivity(intent)
    }

    override fun openAndroidWifiSettings() {
        when(exec.device) {
            QuaneTiaDevice.ZPAD_PLUS_4G -> visibilityCommands.showSystemUI()
            else -> {}
        }
        Intent(Settings.ACTION_WIFI_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.run(context::startActivity)
    }

    /**
     * Starts an explicit component as a launcher entry. When extra is non-null, it is passed under
     * ":settings:show_fragment", the same key the default ethernet branch passes through am start.
     */
    private fun openApp(componentName: ComponentName, extra: String? = null) {
        val intent = Intent("android.intent.action.MAIN").apply {
            addCategory("android.intent.category.LAUNCHER")
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            component = componentName
            if (extra != null)
                putExtra(":settings:show_fragment", extra)
        }

        context.startActivity(intent)
    }

    /**
     * ZPAD_PLUS_4G and RK3288 open the same Settings ethernet activity directly, but only
     * ZPAD_PLUS_4G shows the system UI first. ZPAD instead hands off to the separate
     * cn.ingenic.ethernet app.
     */
    override fun openAndroidEthernetSettings() {
        when(exec.device) {
            QuaneTiaDevice.ZPAD_PLUS_4G -> {
                visibilityCommands.showSystemUI()
                openApp(
                    componentName = ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings\$EthernetSettingsActivity"
                    )
                )
            }
            QuaneTiaDevice.ZPAD -> {
                launchExternalApp("cn.ingenic.ethernet")
            }
            QuaneTiaDevice.RK3288 -> {
                openApp(
                    componentName = ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings\$EthernetSettingsActivity"
                    )
                )
            }
            QuaneTiaDevice.G4_PRO -> {
                // No ethernet settings are opened on this device
            }
            else -> {
                // Models with no branch of their own go through a shell am start on SubSettings
                // with the ethernet fragment as an extra, rather than through the context.
                exec.runCommand("am start -n com.android.settings/com.android.settings.SubSettings -e :settings:show_fragment com.android.settings.EthernetSettings")
            }
        }
    }

    /**
     * Only ZPAD uses its own cn.ingenic.mobile app; every other model, including G4_PRO, opens the
     * phone app's MobileNetworkSettings activity.
     */
    override fun openAndroidMobileNetworkSettings() {
        when(exec.device) {
            QuaneTiaDevice.ZPAD -> {
                launchExternalApp("cn.ingenic.mobile")
            }
            else -> {
                openApp(
                    componentName = ComponentName(
                        "com.android.phone",
                        "com.android.phone.MobileNetworkSettings"
                    )
                )
            }
        }
    }

    override fun getAdbState(): ADBState {
        return try {
            // ADB counts as OFF when it is not running or when reading the properties or
            // converting DISABLE_ADB_PORT throws. If it is running on a port equal to
            // DISABLE_ADB_PORT, the state is USB; any other port means TCP.
            if (propertyCommands.isAdbRunning) {
                if (propertyCommands.adbPort == IPropertyCommands.DISABLE_ADB_PORT.toInt()) ADBState.USB else
                    ADBState.TCP
            } else {
                ADBState.OFF
            }
        } catch (e: Exception) {
            ADBState.OFF
        }
    }

    /**
     * The system UI is shown on every model here. getLaunchIntentForPackage returns null when the
     * package is not installed or has no launch activity, and in that case nothing is started.
     */
    override fun launchExternalApp(appPackage: String) {
        visibilityCommands.showSystemUI()
        context.packageManager.run {
            getLaunchIntentForPackage(appPackage)?.run(context::startActivity)
        }
    }
}
