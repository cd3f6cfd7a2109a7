/*
 * Schedules a periodic WorkManager job for a worker class W that runs only while a network
 * connection is available, and uses the worker's class name as both the unique work name and the
 * tag. Invoking the object first cancels work tagged with that name and then enqueues the new
 * request under the same name. cancel() stops work by that tag only.
 */
package com.quanetia.android.launcher.usecases.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class SetWorker(val context: Context) {

    inline operator fun <reified W : ListenableWorker> invoke(repeatInterval: Long, repeatIntervalTimeUnit: TimeUnit) {
        val periodicSyncData =
            PeriodicWorkRequestBuilder<W>(repeatInterval, repeatIntervalTimeUnit)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()
        // Cancelling by the class-name tag first also stops W requests enqueued under other names,
        // so the unique name below ends up holding the only scheduled request for W.
        WorkManager.getInstance(context).cancelAllWorkByTag(W::class.java.name)
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            W::class.java.name,
            ExistingPeriodicWorkPolicy.UPDATE,
            periodicSyncData
        )
    }

    inline fun <reified W : ListenableWorker> cancel() {
        WorkManager.getInstance(context).cancelAllWorkByTag(W::class.java.name)
    }

}
