/*
 * Broadcast receiver that logs the intent's data and brings up MainActivity for any broadcast it
 * receives. The logger is resolved from Koin on first use.
 */
package com.quanetia.android.launcher.usecases.updater

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quanetia.android.launcher.MainActivity
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UpdateReceiver : BroadcastReceiver(), KoinComponent {
    private val log: ICLog by inject()
    private val CLASS: Class<*> = UpdateReceiver::class.java

    override fun onReceive(context: Context, intent: Intent) {
        log.info(
            CLASS,
            Category.UPDATER,
            "UpdateReceiver. onReceive ${intent.data}"
        )

        // Shadows the incoming intent. The new-task flag is needed because a receiver's context is
        // not an activity.
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
