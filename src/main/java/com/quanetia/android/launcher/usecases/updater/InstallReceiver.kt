package com.quanetia.android.launcher.usecases.updater

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.media.AudioManager
import android.media.ToneGenerator
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Receives the result of the package install and acts on its status. Success plays an
 * acknowledgement tone, a pending user action opens the system confirmation screen, and any other
 * status is logged with the installer's message.
 */
class InstallReceiver : BroadcastReceiver(), KoinComponent {

    private val log: ICLog by inject()

    private val CLASS = javaClass

    private companion object {
        // One shared generator, reused by every success broadcast.
        val toneGenerator: ToneGenerator by lazy { ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        log.info(CLASS, Category.UPDATER, "InstallReceiver. onReceive ${intent.data}")
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1)
        when (status) {
            PackageInstaller.STATUS_SUCCESS -> {
                toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK)
                log.info(CLASS, Category.UPDATER, "InstallReceiver. STATUS_SUCCESS")
            }
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                val confirmIntent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                log.info(CLASS, Category.UPDATER, "InstallReceiver. STATUS_PENDING_USER_ACTION ${confirmIntent?.data}")
                // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to
                // start the confirmation screen.
                context.startActivity(confirmIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else -> {
                // Covers failure, abort, and conflict statuses alike, because EXTRA_STATUS_MESSAGE
                // carries the detail.
                val msg = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
                log.error(CLASS, Category.UPDATER, "InstallReceiver. Error $msg")
            }
        }
    }

}
