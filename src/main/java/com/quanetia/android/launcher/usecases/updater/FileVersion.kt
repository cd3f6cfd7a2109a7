package com.quanetia.android.launcher.usecases.updater

/**
 * The parsed manifest: the list of APK entries that DownloadUpdaterFileVersion returns.
 */
data class FileVersion(
    var list: List<FileApk>
)
