/*
 * Background WorkManager job that runs the silent updater when it is enabled in settings. It
 * builds a per-device URL and fetches the server's version file from it. UpdateChecker then picks
 * the files that need updating, and UpdateApks receives them with the same URL. Its dependencies
 * are injected lazily through Koin. An exception from any step is logged and turned into a retry;
 * every other path, including a disabled updater, reports success.
 */
package com.quanetia.android.launcher.usecases.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.updater.DownloadUpdaterFileVersion
import com.quanetia.android.launcher.usecases.updater.UpdateApks
import com.quanetia.android.launcher.usecases.updater.UpdateChecker
import com.quanetia.android.lcdk.ILcdk
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException
import java.net.URL

class CheckSilentUpdateWorker(context: Context, workParams: WorkerParameters) :
    CoroutineWorker(context, workParams), KoinComponent {

    private val CLASS = javaClass
    private val updateChecker: UpdateChecker by inject()
    private val updateApks: UpdateApks by inject()
    private val settingPreferences: SettingPreferences by inject()
    private val downloadUpdaterFileVersion: DownloadUpdaterFileVersion by inject()
    private val log: ICLog by inject()
    private val lcdkManager: ILcdk by inject()

    override suspend fun doWork(): Result {
        try {
            /*** Checks if silent updater is enabled**/
            if (settingPreferences.isSilentUpdaterEnabled) {
                // The device name is appended straight onto the configured server URL with no
                // separator, so the stored URL must end where the name should start.
                val url = settingPreferences.updaterServerUrl + lcdkManager.getDeviceName()
                log.info(
                    CLASS,
                    Category.UPDATER,
                    "SilentUpdater checking ${lcdkManager.getDeviceName()}"
                )
                updateFirmware(url)
            } else {
                log.info(javaClass, Category.UPDATER, "SilentUpdater is disabled")
            }
            return Result.success()

        } catch (e: Exception) {
            log.error(javaClass, Category.UPDATER, "SilentUpdater Exception ${e.message}")
        }

        // Only reached through the catch block, so a failed check or download makes WorkManager
        // try the work again later.
        return Result.retry()
    }


    /**
     * If the server version contains updates, the silent_updater will start the update process
     * @param serverUrl [String]
     */

    @Throws(IOException::class)
    fun updateFirmware(serverUrl: String) {
        // Download the server's file version to see if there are parts to update
        val versionFromServer = downloadUpdaterFileVersion.invoke(URL(serverUrl))
        // A null result means nothing needs updating; any other value, even an empty list, is
        // passed on to updateApks.
        val filesToBeUpdated = updateChecker.invoke(versionFromServer)
        if (filesToBeUpdated != null) {
            // The same per-device URL used for the version file is handed over together with the
            // file list.
            updateApks.invoke(serverUrl, filesToBeUpdated)
        } else {
            log.info(this.javaClass, Category.UPDATER, "All applications are up to date...")
        }
    }

}
