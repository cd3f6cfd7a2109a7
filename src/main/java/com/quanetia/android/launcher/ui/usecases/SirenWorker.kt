/*
 * Runs as a WorkManager job for one siren slot and decides whether to fire it, then queues the
 * slot again. The slot key comes from the input data and selects that slot's enabled flag and
 * weekday set from SettingPreferences. The siren fires through ActivateRelay only when the slot is
 * enabled and today is one of its days. Any enabled slot then gets a ScheduleAlarm from Koin,
 * which runs on the main looper. The job returns success whether or not the siren fired.
 */
package com.quanetia.android.launcher.ui.usecases

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.launcher.ActivateRelay
import com.quanetia.android.lcdk.log.ILog
import java.util.Calendar
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class SirenWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), KoinComponent {

    private val CLASS = this::class.java
    /**
     * These are resolved lazily through Koin, so the first use inside doWork does the lookup.
     */
    private val log: ILog by inject()
    private val setting: SettingPreferences by inject()
    private val activateRelay: ActivateRelay by inject()

    override fun doWork(): Result {
        log.info(CLASS, "Basic Worker Triggered")

        val activationTimeKey = inputData.getString("activationTimeKey")  // Retrieve key passed to worker

        // A null or unrecognised key gives false, so that job neither fires nor reschedules.
        val isActivated = when (activationTimeKey) {
            "sirenActivationTime" -> setting.isSirenEnabled
            "sirenActivationTime2" -> setting.isSirenEnabled2
            "sirenActivationTime3" -> setting.isSirenEnabled3
            "sirenActivationTime4" -> setting.isSirenEnabled4
            "sirenActivationTime5" -> setting.isSirenEnabled5
            "sirenActivationTime6" -> setting.isSirenEnabled6
            "sirenActivationTime7" -> setting.isSirenEnabled7
            "sirenActivationTime8" -> setting.isSirenEnabled8
            else -> false
        }

        // The same key picks the weekday set, and an unrecognised key yields an empty set, which
        // never matches.
        val activeDays = when (activationTimeKey) {
            "sirenActivationTime" -> setting.getSirenActivationWeekDays()
            "sirenActivationTime2" -> setting.getSirenActivationWeekDays2()
            "sirenActivationTime3" -> setting.getSirenActivationWeekDays3()
            "sirenActivationTime4" -> setting.getSirenActivationWeekDays4()
            "sirenActivationTime5" -> setting.getSirenActivationWeekDays5()
            "sirenActivationTime6" -> setting.getSirenActivationWeekDays6()
            "sirenActivationTime7" -> setting.getSirenActivationWeekDays7()
            "sirenActivationTime8" -> setting.getSirenActivationWeekDays8()
            else -> emptySet()
        }

        if (isActivated && isScheduledWeekDay(activeDays)) {
            log.info(CLASS, "Activating siren for $activationTimeKey at ${Date()}")
            activateRelay.invokeSiren(activationTimeKey)
        } else {
            log.info(CLASS, "Siren activation skipped for $activationTimeKey at ${Date()}")
        }

        // The request rings once, so an enabled slot is scheduled again for its next time, on the
        // main thread where ScheduleAlarm observes its work.
        val slot = activationTimeKey?.removePrefix("sirenActivationTime")
        if (isActivated && slot != null) {
            // With the key "sirenActivationTime3" the slot is "3" and the binding named
            // "scheduleAlarm3" is used. The bare "sirenActivationTime" leaves an empty slot, which
            // resolves the unqualified binding.
            val scheduleAlarm: ScheduleAlarm = get(if (slot.isEmpty()) null else named("scheduleAlarm$slot"))
            Handler(Looper.getMainLooper()).post { scheduleAlarm() }
        }

        return Result.success()
    }

    private fun isScheduledWeekDay(activeDays: Set<String>): Boolean {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        log.info(CLASS, "Checking if day $today is in $activeDays")

        // Calendar: Sunday .. Saturday (1 .. 7)
        // Database: Monday .. Sunday (0 .. 6)
        val todayDb = ((today + 5) % 7).toString()

        // On a Monday Calendar gives 2, and (2+5)%7 = 0. On a Sunday it gives 1, and the result is
        // 6. The day is compared as a string, so the set must hold the values "0" to "6".
        return activeDays.contains(todayDb)
    }
}
