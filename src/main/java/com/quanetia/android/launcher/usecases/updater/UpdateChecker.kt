/*
 * Filters a version file down to the entries whose package has a newer version according to
 * isNewerVersion, and logs each discarded entry. With three entries of which one is newer, the
 * result holds that one. With none newer, the caller gets null instead of an empty list.
 */
package com.quanetia.android.launcher.usecases.updater

import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog

class UpdateChecker(
    private val isNewerVersion: IsNewerVersion,
    private val log: ICLog
) {
    operator fun invoke(versionFile: FileVersion): FileVersion? {

        log.info(
            this::class.java,
            Category.UPDATER,
            "Detected ${versionFile.list.size} raw items for download"
        )

        val newList: MutableList<FileApk> = mutableListOf()
        versionFile.list.forEach {
            val validVersion = isNewerVersion.invoke(it.packageName, it.version)

            if (!validVersion)
                log.warn(
                    this::class.java,
                    Category.UPDATER,
                    "Discarted ${it.packageName}-${it.version} item. This item does not have a new version"
                )

            if (validVersion) {
                newList.add(it)
            }
        }

        return if (newList.isEmpty())
            null
        else
            FileVersion(list = newList)
    }


}
