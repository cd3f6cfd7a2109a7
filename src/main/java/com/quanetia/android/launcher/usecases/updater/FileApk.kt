/*
 * One manifest entry, naming an APK, its package, and its integer version.
 */
package com.quanetia.android.launcher.usecases.updater

data class FileApk(
    val name: String,
    val packageName: String,
    val version: Int
)
