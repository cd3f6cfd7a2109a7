/*
 * Boots the launcher process: it builds the device SDK connection from the app's Koin modules,
 * then schedules background work, alarms and the palm camera. systemInitializations runs
 * everything in a fixed order inside onCreate. It first stores the connection in the shared
 * companion field lcdk. It then replaces two 15-minute periodic WorkManager jobs and schedules up
 * to eight siren alarms, as enabled in settings. It starts palm scanning if the reader is ready
 * and loads access data on a background coroutine. onTerminate stops the palm camera, reading the
 * same lcdk field.
 */
package com.quanetia.android.launcher

import android.app.Application
import android.util.Log
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.quanetia.android.launcher.di.databaseModule
import com.quanetia.android.launcher.di.dialogModule
import com.quanetia.android.launcher.di.preferenceModule
import com.quanetia.android.launcher.di.repositoryModule
import com.quanetia.android.launcher.di.uiUseCaseModule
import com.quanetia.android.launcher.di.useCaseModule
import com.quanetia.android.launcher.di.viewModelModule
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.usecases.ScheduleAlarm
import com.quanetia.android.launcher.usecases.access.LoadAccessData
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.worker.CheckExpiredEntries
import com.quanetia.android.launcher.usecases.worker.CheckSilentUpdateWorker
import com.quanetia.android.launcher.usecases.worker.SetWorker
import com.quanetia.android.lcdk.ILcdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import java.util.concurrent.TimeUnit

/**
 * Also supplies WorkManager's configuration through workManagerConfiguration.
 */
class App : Application(), KoinComponent, Configuration.Provider {

    private val CLASS = javaClass

    companion object {
        /**
         * Shared SDK handle for the whole process; reading it before systemInitializations assigns
         * it throws UninitializedPropertyAccessException.
         */
        lateinit var lcdk: ILcdk
    }

    /**
     * Koin's inject is lazy, so these fields are resolved on first access; here that is only after
     * initLcdk has been given the modules.
     */
    private val setWorker: SetWorker by inject()
    private val settings: SettingPreferences by inject()

    private val scheduleAlarm: ScheduleAlarm by inject<ScheduleAlarm>()
    /**
     * Eight alarm instances, told apart by their Koin qualifiers, each paired with one siren flag
     * in settings.
     */
    private val scheduleAlarm2: ScheduleAlarm by inject(named("scheduleAlarm2"))
    private val scheduleAlarm3: ScheduleAlarm by inject(named("scheduleAlarm3"))
    private val scheduleAlarm4: ScheduleAlarm by inject(named("scheduleAlarm4"))
    private val scheduleAlarm5: ScheduleAlarm by inject(named("scheduleAlarm5"))
    private val scheduleAlarm6: ScheduleAlarm by inject(named("scheduleAlarm6"))
    private val scheduleAlarm7: ScheduleAlarm by inject(named("scheduleAlarm7"))
    private val scheduleAlarm8: ScheduleAlarm by inject(named("scheduleAlarm8"))

    private val log: ICLog by inject()
    private val loadAccessData: LoadAccessData by inject()

    // Minimum match score passed to the palm camera
    private val MIN_SCORE_THRESHOLD = 585f

    /**
     * WorkManager log output at levels below INFO is dropped.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .build()

    /**
     * All initialization runs before super.onCreate is called.
     */
    override fun onCreate() {
        systemInitializations()
        super.onCreate()
    }

    private fun systemInitializations() {
        val manager = LauncherLcdkManager.initLcdk(
            applicationContext,
            databaseModule + repositoryModule + useCaseModule + viewModelModule + dialogModule + preferenceModule + uiUseCaseModule
        )
        // Every later lcdk call here, and in onTerminate, relies on this assignment.
        lcdk = manager.connect()

        // Check for silent updates
        val delayCheckSilentUpdate = 15L
        // Fifteen minutes is the smallest repeat interval WorkManager allows for periodic work.
        val unit = TimeUnit.MINUTES
        log.info(CLASS, Category.UPDATER, "CheckSilentUpdateWorker scheduled $delayCheckSilentUpdate $unit")
        val silentUpdateRequest = PeriodicWorkRequest.Builder(CheckSilentUpdateWorker::class.java, delayCheckSilentUpdate, unit)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // WorkManager tags each request with its worker class name, so this cancels any earlier
        // CheckSilentUpdateWorker work before the unique work is enqueued under the same name.
        WorkManager.getInstance(setWorker.context).cancelAllWorkByTag(CheckSilentUpdateWorker::class.java.name)
        WorkManager.getInstance(setWorker.context).enqueueUniquePeriodicWork(
            CheckSilentUpdateWorker::class.java.name,
            ExistingPeriodicWorkPolicy.UPDATE,
            silentUpdateRequest
        )

        // Check for expired entries
        val expiredEntriesRequest = PeriodicWorkRequest.Builder(CheckExpiredEntries::class.java, delayCheckSilentUpdate, unit)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // The expired-entry check reuses the silent-update period and the same cancel-then-enqueue
        // pattern, keyed by the CheckExpiredEntries class name.
        WorkManager.getInstance(setWorker.context).cancelAllWorkByTag(CheckExpiredEntries::class.java.name)
        WorkManager.getInstance(setWorker.context).enqueueUniquePeriodicWork(
            CheckExpiredEntries::class.java.name,
            ExistingPeriodicWorkPolicy.UPDATE,
            expiredEntriesRequest
        )

        // Init ScheduleAlarm - Siren - 1
        if (settings.isSirenEnabled) {
            // An alarm is scheduled only when its flag is true; if a flag is false, this method
            // makes no call for that alarm.
            scheduleAlarm.invoke()
        }

        // Init ScheduleAlarm - Siren - 2
        if (settings.isSirenEnabled2) {
            scheduleAlarm2.invoke()
        }

        // Init ScheduleAlarm - Siren - 3
        if (settings.isSirenEnabled3) {
            scheduleAlarm3.invoke()
        }

        // Init ScheduleAlarm - Siren - 4
        if (settings.isSirenEnabled4) {
            scheduleAlarm4.invoke()
        }

        // Init ScheduleAlarm - Siren - 5
        if (settings.isSirenEnabled5) {
            scheduleAlarm5.invoke()
        }

        // Init ScheduleAlarm - Siren - 6
        if (settings.isSirenEnabled6) {
            scheduleAlarm6.invoke()
        }

        // Init ScheduleAlarm - Siren - 7
        if (settings.isSirenEnabled7) {
            scheduleAlarm7.invoke()
        }

        // Init ScheduleAlarm - Siren - 8
        if (settings.isSirenEnabled8) {
            scheduleAlarm8.invoke()
        }

        // Start Scanning palm automatically
        if (lcdk.isJaldelorPalmReaderInit()) {
            // Scanning starts only if the palm reader reports it is initialized, and passes the
            // 585 minimum match score.
            lcdk.startPalmJaldelorCamera(MIN_SCORE_THRESHOLD)
        }

        // The fresh Job gives loadAccessData its own scope on the IO dispatcher, so onCreate
        // returns without waiting for it.
        val job = Job()
        CoroutineScope(Dispatchers.IO + job).launch {
            loadAccessData()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Uses the same readiness check as the start call, so the camera is stopped only when the
        // reader reports it is initialized.
        if (lcdk.isJaldelorPalmReaderInit()) {
            lcdk.stopPalmJaldelorCamera()
        }
    }


}
