/*
 * Grants a runtime permission to another package through the device policy service and returns
 * whether the grant took effect.
 */
package com.quanetia.android.lcdk.usecases.android

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context

class GrantPermission {

    /** Grants a runtime permission to a package through DevicePolicyManager (device owner's admin). */
    operator fun <T : DeviceAdminReceiver> invoke(context: Context, adminClass: Class<T>, packageName: String, permission: String): Boolean {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // This returns false when the state is not set and throws SecurityException when the
        // component is not an active owner admin; the granted state also keeps the user from
        // revoking the permission.
        return dpm.setPermissionGrantState(ComponentName(context, adminClass), packageName, permission,
            DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED)
    }
}
