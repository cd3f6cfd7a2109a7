/*
 * Reboots the device. From API 24, the reboot goes through DevicePolicyManager with the given
 * admin receiver as the component, and that component must be the device owner or the call throws
 * SecurityException. On older releases, PowerManager.reboot is used, which needs the system REBOOT
 * permission.
 */
package com.quanetia.android.lcdk.usecases.android

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PowerManager

class Reboot {

    operator fun <T : DeviceAdminReceiver> invoke(context: Context, adminClass: Class<T>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val mDevicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            mDevicePolicyManager.reboot(ComponentName(context, adminClass))
            return
        }
        val manager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        manager?.reboot(null)
    }
}
