/*
 * Declares package installs and removals, file copies, deletes and directory creation,
 * system-partition remounts and directory listings, each taking either File objects or path
 * strings.
 */
package com.quanetia.android.shellutils.usecases.interfaces

import android.content.Context
import java.io.File

/** APK installs and file work as root. */
interface IFileCommands {
    fun installAPK(context: Context, file: File)
    fun installAPKNoPrompt(file: File)
    fun uninstallAPK(apkPath: String)
    fun uninstallSystemAPK(file: File)
    fun forceDelete(file: File)
    fun forceMkdir(file: File)
    fun copyToAsSu(file: File, destination: File)
    fun deepCopy(origin: String, destination: String)
    fun copy(origin: String, destination: String)
    fun remountSystemPartition()
    fun remountSystemPartitionAsReadOnly()
    fun installSystemAPK(file: File, desiredFileName: String)
    fun installFile(file: File, devicePath: String)
    fun installApkFile(file: File, isSystem: Boolean, serverPath: String, packagePath: String)
    fun mkdir(path: String)
    fun touch(path: String)
    /**
     * dir takes a folder and a filter and returns a list of strings; how the filter is matched is
     * left to the implementation.
     */
    fun dir(loadFolder: String, filter: String): List<String>
    fun dirBackups(backupPath: String): List<String>
    fun getFileName(path: String): String
    fun getSystemPath(serverPath: String): String
    fun getApkFiles(path: String): List<String>
}
