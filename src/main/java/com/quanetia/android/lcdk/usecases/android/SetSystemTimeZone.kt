package com.quanetia.android.lcdk.usecases.android

import android.app.AlarmManager
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Build

class SetSystemTimeZone {

    /**
     * From Android P, sets the time zone through DevicePolicyManager (device owner's admin).
     * Earlier versions call AlarmManager.setTimeZone, which needs SET_TIME_ZONE.
     */
    operator fun <T : DeviceAdminReceiver> invoke(context: Context, adminClass: Class<T>, timeZone: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            return dpm.setTimeZone(ComponentName(context, adminClass), timeZone)
        }
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setTimeZone(timeZone)
        return true
    }
}
