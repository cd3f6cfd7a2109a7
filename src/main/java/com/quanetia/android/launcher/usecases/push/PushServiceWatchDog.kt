/*
 * Keeps the push service connected by checking every 30 seconds, starting at once, whether the
 * push manager reports itself enabled, and calling the settings-based reconnect use case when it
 * does not. The scheduled future and the running flag live in the companion object, so every
 * instance shares them, and once a scheduled run has set the flag, later invoke calls only log.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.devices.common.IPushManager

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class PushServiceWatchDog(
    private val lcdk: ILcdk,
    private val pushReconnectFromSettings: PushReconnectFromSettings,
    private val pushManager: IPushManager,
    private val log: ICLog
) {

    private val CLASS = javaClass

    operator fun invoke() {

        log.info(CLASS, Category.PUSH, "invoke, isRunning: ${isRunning.get()} isEnabled: ${pushManager.isEnabled}")

        if (isRunning.get()) return

        // Cancels any task still held in the shared field, interrupting it if it is mid-run, so
        // that only one schedule stays referenced.
        schedulerManager?.cancel(true)

        // Periodically reconnects the push service whenever it is found disabled
        schedulerManager = Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate({

            // The flag is set inside the task, not before scheduling, so it becomes true only
            // after the first run starts.
            isRunning.set(true)

            if (!pushManager.isEnabled){

                log.warn(CLASS, Category.PUSH, "Push service is not running. Reconnecting.. ${lcdk.serialNumber}")

                pushReconnectFromSettings()
            }


        }, 0, period, TimeUnit.SECONDS)

    }

    companion object{

        private var schedulerManager : ScheduledFuture<*>? = null

        private val isRunning = AtomicBoolean(false)

        /**
         * Interval in seconds between starts of successive runs.
         */
        private val period: Long = 30

    }

}
