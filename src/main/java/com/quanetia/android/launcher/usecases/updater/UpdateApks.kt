/*
 * Downloads, signature-checks and installs each APK listed in a version file, storing it in the
 * app's external files directory. invoke walks the list in order and hands each entry to
 * processItem. processItem rejects names that would land outside that directory, builds the
 * download URL from the server URL and the entry name, and installs only after both the download
 * and checkSign succeed. Failures are logged rather than thrown: an exception inside one item ends
 * only that item, while one elsewhere ends the whole run.
 */
package com.quanetia.android.launcher.usecases.updater

import android.content.Context
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import java.io.File
import java.net.URL

class UpdateApks(
    private val context: Context,
    private val installApk: InstallApk,
    private val fileDownloader: DownloadFile,
    private val checkSign: CheckSign,
    private val log: ICLog
) {
    private val CLASS = this::class.java

    operator fun invoke(serverUrl: String, versionFile: FileVersion) {
        try {

            log.info(CLASS, Category.UPDATER, "Trying autoupdate app...")

            if (versionFile.list.isNotEmpty()) {
                val storage: File? = context.getExternalFilesDir(null)

                log.info(
                    CLASS,
                    Category.UPDATER,
                    "Detected ${versionFile.list.size} valid items for download"
                )

                versionFile.list.forEachIndexed { index, apkFile ->
                    log.info(CLASS, Category.UPDATER, "Detected $index ${apkFile.packageName}...")

                    // Only logs that the last entry has been reached; nothing here reboots.
                    if (index == versionFile.list.size - 1) {
                        log.info(CLASS, Category.UPDATER, "Last item. Reboot is necessary")
                    }

                    processItem(apkFile, storage, serverUrl)

                    log.info(
                        CLASS,
                        Category.UPDATER,
                        "Detected ${apkFile.packageName}...END"
                    )

                }
            }
        } catch (e: Exception) {
            log.error(CLASS, Category.UPDATER, "updateApks error: ${e.message}")
        }
    }

    private fun processItem(apkFile: FileApk, storage: File?, serverUrl: String) {
        try {
            val name = apkFile.name

            // The entry name is joined to the storage path unchecked, so a name such as ../x.apk
            // must be caught by the containment check below.
            val filePath: String = storage.toString() + "/" + name

            if (!isInsideFolder(File(storage.toString()), File(filePath))) {
                log.error(CLASS, Category.UPDATER, "Invalid apk name ${apkFile.name}")
                return
            }

            log.info(CLASS, Category.UPDATER, "Downloading ${apkFile.name}...")

            val uri: String = URL("$serverUrl/${apkFile.name}").toString()


            if (fileDownloader(
                    uri, filePath
                )
            ) {
                if (checkSign(filePath)) {
                    log.info(
                        CLASS, Category.UPDATER, "Installing ${apkFile.name}..."
                    )
                    installApk.invoke(filePath, apkFile)
                } else {
                    log.info(CLASS, "Invalid apk ${apkFile.name}")
                }
            }
        } catch (e: Exception) {
            log.error(
                CLASS, Category.UPDATER, "Error Installing ${apkFile.name}: ${e.message}"
            )
        }
    }

    private fun isInsideFolder(base: File, target: File): Boolean {
        // The trailing separator keeps a sibling such as files2/a.apk from matching a base of
        // files. Canonical paths resolve .. segments and symlinks before the comparison.
        val basePath = base.canonicalPath.trimEnd(File.separatorChar) + File.separator
        return target.canonicalPath.startsWith(basePath)
    }

}
