/*
 * Device-admin receiver that only logs when admin rights are enabled. Its logger is injected
 * through Koin on first use, because the system creates the receiver itself.
 */
package com.quanetia.android.launcher.usecases.updater

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import com.quanetia.android.launcher.usecases.log.ICLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DevAdminReceiver : DeviceAdminReceiver(), KoinComponent {

    private val log: ICLog by inject()

    override fun onEnabled(context: Context, intent: Intent) {
        super.onEnabled(context, intent)
        log.debug(javaClass, "Device Owner Enabled")
    }
}
