/*
 * Writes a Settings.Global value on the device owner's behalf. Nothing is returned, so a failure
 * only shows as an exception.
 */
package com.quanetia.android.lcdk.usecases.android

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context

class SetGlobalSetting {

    /** Writes a Settings.Global value through DevicePolicyManager (device owner's admin). */
    operator fun <T : DeviceAdminReceiver> invoke(context: Context, adminClass: Class<T>, setting: String, value: String) {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // This throws SecurityException when adminClass is not the active device owner's admin.
        dpm.setGlobalSetting(ComponentName(context, adminClass), setting, value)
    }
}
