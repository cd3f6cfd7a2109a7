/*
 * Background WorkManager job that deletes expired messages when the deleteExpiredEntries setting
 * is on. It asks the repository for messages that can expire as of now, keeps those old enough by
 * start time, and removes each one's public and private copy. Its dependencies are injected lazily
 * through Koin. Any exception is logged and makes the job ask for a retry; every other path,
 * including a disabled setting, reports success.
 */
package com.quanetia.android.launcher.usecases.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date

class CheckExpiredEntries(context: Context, workParams: WorkerParameters) :
    CoroutineWorker(context, workParams), KoinComponent {

    private val CLASS = javaClass
    private val settingPreferences: SettingPreferences by inject()
    private val repo: IRepo by inject()
    private val log: ICLog by inject()

    override suspend fun doWork(): Result {
        try {
            /*** Checks if deleting expired entries is enabled*/
            if (settingPreferences.deleteExpiredEntries) {
                log.info(CLASS, Category.DELETE_EXPIRED, "Deleting expired entries}")

                // One timestamp serves both the repository query and the age filter, so the two
                // checks agree on what now means.
                val nowDate = Date()

                val canBeExpiredMessages =
                    repo.queryForCanBeExpired(nowDate).filter {
                        // 2160000 ms is 36 minutes: only entries whose startTime is at least 36
                        // minutes before now are deleted, e.g. start 10:00 goes from 10:36 on.
                        Date((it.startTime.time + 2160000) ).compareTo(nowDate) <= 0
                    }

                /*delete the public and private messages**/
                canBeExpiredMessages.forEach {
                    log.info(javaClass, Category.DELETE_EXPIRED, "Deleting public message: ${it.messageId}")
                    // Both deletes use the same messageId. If either throws, the entries after it
                    // are skipped until the retry runs.
                    repo.deleteMessage(it.messageId)
                    repo.deletePrivateMessage(it.messageId)
                }

            } else {
                log.info(javaClass, Category.DELETE_EXPIRED, "Delete expired enries is disabled")
            }
            return Result.success()

        } catch (e: Exception) {
            log.error(javaClass, Category.DELETE_EXPIRED, "Delete expired enries Exception ${e.message}")
        }

        // Only reached through the catch block, so a failure makes WorkManager schedule another
        // attempt rather than fail the work for good.
        return Result.retry()
    }
}
