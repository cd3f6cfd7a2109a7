/*
 * Returns the versionName of an installed package through PackageManager. It returns an empty
 * string when the package has no version name or the lookup throws, for example for an unknown
 * package name, and the lookup error is logged.
 */
package com.quanetia.android.lcdk.usecases.android

import android.content.Context
import android.content.pm.PackageManager
import com.quanetia.android.lcdk.log.ILog

class GetPackageVersionName(private val context: Context, private val log: ILog) {

    operator fun invoke(packageName: String): String {
        return try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName ?: ""
        } catch (e: Exception) {
            log.error(this.javaClass, "Error getting package version code: ${e.message}")
            ""
        }
    }
}
