/*
 * Schedules one siren run, chosen by activationTimeKey, as one-time WorkManager work that starts
 * SirenWorker at the next occurrence of that slot's stored HH:mm time. invoke maps the key to a
 * slot number, clears any broadcast and queued work for that slot, works out the delay and
 * enqueues the work with the key as input data. AlarmManager is only used to cancel the
 * PendingIntent from getSirenIntent; no alarm is set here. Each call yields a single run, so
 * another run needs another call.
 */
package com.quanetia.android.launcher.ui.usecases

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.receivers.SirenBroadcastReceiver
import com.quanetia.android.lcdk.log.ILog

import java.util.Calendar
import java.util.concurrent.TimeUnit

class ScheduleAlarm(
    private val context: Context,
    private val setting: SettingPreferences,
    private val log: ILog,
    private val activationTimeKey: String
) {
    private val CLASS = javaClass
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * The slot number is the request code, giving each slot its own PendingIntent;
     * FLAG_UPDATE_CURRENT refreshes the extra on an existing one.
     */
    private fun getSirenIntent(modeId: Int): PendingIntent {
        val intent = Intent(context, SirenBroadcastReceiver::class.java).apply {
            putExtra("activationTimeKey", activationTimeKey)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            modeId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return pendingIntent
    }

    /**
     * An intent rebuilt with the same request code and receiver matches the earlier PendingIntent,
     * which is what AlarmManager.cancel compares. Work tagged sirenTag is dropped too, a tag apart
     * from the slot tags set in invoke.
     */
    private fun cancel(modeId: Int) {
        val sirenIntent = getSirenIntent(modeId)
        log.info(CLASS, "Cancel alarm with requestCode $modeId")
        alarmManager.cancel(sirenIntent)
        WorkManager.getInstance(context).cancelAllWorkByTag("sirenTag")
    }

    operator fun invoke() {

        // Cancel any existing alarm with the same requestCode
        val modeId = when (activationTimeKey) {
            "sirenActivationTime" -> 1
            "sirenActivationTime2" -> 2
            "sirenActivationTime3" -> 3
            "sirenActivationTime4" -> 4
            "sirenActivationTime5" -> 5
            "sirenActivationTime6" -> 6
            "sirenActivationTime7" -> 7
            "sirenActivationTime8" -> 8
            else -> 0
        }
        // Unknown keys share slot 0. Clearing the slot's tagged work before enqueuing keeps only
        // the newest request for that slot among those made here.
        cancel(modeId)
        WorkManager.getInstance(context).cancelAllWorkByTag(modeId.toString())

        // Schedule the work
        val triggerTimeMillis = getTriggerMillis()

        val data = Data.Builder()
            .putString("activationTimeKey", activationTimeKey)
            .build()

        val constraints = Constraints.Builder()
            .setRequiresCharging(false)
            .setRequiresBatteryNotLow(false)
            .build()

        val currentTimeInMillis: Long = System.currentTimeMillis()
        // getTriggerMillis runs again here, re-reading the setting and logging a second time; the
        // delay is that trigger minus the current time in milliseconds.
        val duration: Long = getTriggerMillis() - currentTimeInMillis

        println("Current time in milliseconds: $currentTimeInMillis")
        println("Current time in delay: $duration")

        // The slot tag lets the next invoke for the same key cancel this request.
        val workRequest = OneTimeWorkRequestBuilder<SirenWorker>()
            .setInputData(data)
            .addTag(modeId.toString())
            .setConstraints(constraints)
            .setInitialDelay(duration, TimeUnit.MILLISECONDS)
            .build()

        WorkManager.getInstance(context).enqueue(workRequest)

        // Observe the work status
        val workInfoLiveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(workRequest.id)
        // observeForever has no lifecycle owner and must run on the main thread, so the observer
        // unregisters itself once the work finishes or its info is null.
        workInfoLiveData.observeForever(object : Observer<WorkInfo?> {
            override fun onChanged(workInfo: WorkInfo?) {
                workInfo?.let {
                    log.info(CLASS, "Work State: ${it.state}")
                }
                if (workInfo == null || workInfo.state.isFinished) {
                    workInfoLiveData.removeObserver(this)
                }
            }
        })

        log.info(CLASS, "SirenWorker scheduled for $activationTimeKey at $triggerTimeMillis")

        log.info(CLASS, "Trigger:$triggerTimeMillis")

        log.info(CLASS, "Alarm scheduled for $activationTimeKey at $triggerTimeMillis")
    }

    private fun getTriggerMillis(): Long {
        val timeString = when (activationTimeKey) {
            "sirenActivationTime" -> setting.sirenActivationTime
            "sirenActivationTime2" -> setting.sirenActivationTime2
            "sirenActivationTime3" -> setting.sirenActivationTime3
            "sirenActivationTime4" -> setting.sirenActivationTime4
            "sirenActivationTime5" -> setting.sirenActivationTime5
            "sirenActivationTime6" -> setting.sirenActivationTime6
            "sirenActivationTime7" -> setting.sirenActivationTime7
            "sirenActivationTime8" -> setting.sirenActivationTime8
            else -> setting.sirenActivationTime
        }

        // Expects HH:mm; a value without a colon makes index 1 throw, and non-numeric parts make
        // toInt throw.
        val timeString2 = timeString.split(":")

        val hour = timeString2[0]
        val minute = timeString2[1]

        log.info(CLASS, "Alarm schedule on $hour:$minute")

        val calendar: Calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour.toInt())
            set(Calendar.MINUTE, minute.toInt())
            set(Calendar.SECOND, 0)
        }

        // A time already past today moves to tomorrow: at 14:30, 09:15 becomes 09:15 next day,
        // about 18 h 45 min away, while 16:00 stays today.
        if (calendar.before(Calendar.getInstance())) {
            // Set alarm for the same time next day
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            log.info(CLASS, "Schedule alarm for tomorrow")
        }else{
            log.info(CLASS, "Schedule alarm for today")
        }

        return calendar.timeInMillis
    }
}
