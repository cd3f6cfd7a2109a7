package com.quanetia.android.lcdk.usecases.android

import android.app.AlarmManager
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Build

class SetSystemTime {

    /**
     * From Android P, sets the clock through DevicePolicyManager, which needs adminClass to be the
     * device owner's admin. Earlier versions call AlarmManager.setTime, which needs SET_TIME.
     */
    operator fun <T : DeviceAdminReceiver> invoke(context: Context, adminClass: Class<T>, millis: Long): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            return dpm.setTime(ComponentName(context, adminClass), millis)
        }
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setTime(millis)
        return true
    }
}
