/*
 * Installs a downloaded APK only when its archive's versionCode is higher than the installed one.
 * It first checks that the file exists, then passes the package name and path to Install, with
 * InstallReceiver as the class that receives the result. The decision reads the version from the
 * archive at localPath, not from apkFile.version. Each refused or failed case is logged as an
 * error rather than thrown.
 */
package com.quanetia.android.launcher.usecases.updater

import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.usecases.android.Install
import java.io.File

class InstallApk constructor(
    private val isNewerVersion: IsNewerVersion,
    private val install: Install,
    private val log: ICLog,
) {

    operator fun invoke(localPath: String, apkFile: FileApk) {
        if (isNewerVersion(localPath, apkFile.packageName)) {
            try {
                val file = File(localPath)
                if (file.exists()) {
                    install(apkFile.packageName, localPath, InstallReceiver::class.java)
                } else {
                    log.error(Boolean::class.java, Category.UPDATER, "invalid path: $file")
                }
            } catch (e: Exception) {
                log.error(Boolean::class.java, Category.UPDATER, "Cannot install apk from: $localPath")
            }
        } else {
            log.error(Boolean::class.java, Category.UPDATER, "The apk is already updated: ${apkFile.name}")
        }
    }
}
