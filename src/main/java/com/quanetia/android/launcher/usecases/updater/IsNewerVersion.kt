package com.quanetia.android.launcher.usecases.updater

import android.content.Context
import android.content.pm.PackageManager

/**
 * Compares the installed version of a package against a target given either as a number or as an
 * APK archive.
 */
class IsNewerVersion constructor(private val context: Context) {

    operator fun invoke(packageName: String, version: Int): Boolean {
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            // True only if the installed versionCode is lower, so installed 5 against version 6
            // gives true. A package that is not installed gives false.
            if ((packageInfo?.versionCode ?: 0) < version) {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    operator fun invoke(localApkPath: String, packageName: String): Boolean {
        // activities, receivers, services, providers, signatures, permissions and configurations
        val packageInfo = context.packageManager.getPackageArchiveInfo(localApkPath, 20559)
        val localPkgVersion = packageInfo?.versionCode ?: 0
        // Unlike the other overload, this does not catch NameNotFoundException. An unreadable
        // archive counts as version 0, which is never newer.
        val myPackageInfo = context.packageManager.getPackageInfo(packageName, 0)
        return localPkgVersion > (myPackageInfo?.versionCode ?: 0)
    }
}
