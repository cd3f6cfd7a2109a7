/*
 * Installs and removes packages, copies, moves and deletes files, and remounts /system by building
 * shell command strings for exec. Most of these commands run as superuser. Path arguments are
 * wrapped by quote before they are inserted. The system-install paths remount /system read-write
 * first, while remountSystemPartitionAsReadOnly is a separate call. installAPK alone goes through
 * an Android intent, and dir and getApkFiles parse ls output into names.
 */
package com.quanetia.android.shellutils.usecases

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanetia.android.shellutils.usecases.interfaces.IFileCommands
import com.quanetia.android.shellutils.usecases.interfaces.IRunCommand
import java.io.File
import java.io.IOException

class FileCommands(private val exec: IRunCommand) : IFileCommands {
    /**
     * Wraps the argument in single quotes and rewrites each embedded quote as '\'' (close, escaped
     * quote, reopen), so the shell sees one word with no expansion. For example, it's becomes
     * 'it'\''s'.
     */
    private fun quote(arg: String) = "'" + arg.replace("'", "'\\''") + "'"

    override fun installAPK(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
        intent.data = Uri.fromFile(file)

        context.startActivity(intent)
    }

    override fun installAPKNoPrompt(file: File) {
        // -r reinstalls over an existing package and keeps its data.
        exec.runCommandAsSu("pm install -r ${quote(file.absolutePath)}")
    }

    override fun uninstallAPK(apkPath: String) {
        // -k keeps the package's data and cache directories after removal.
        exec.runCommandAsSu("pm uninstall -k ${quote(apkPath)}")
    }

    @Throws(IOException::class)
    override fun uninstallSystemAPK(file: File) {
        // canonicalPath resolves ".." and symlinks and can throw IOException, which is why the
        // method is declared @Throws.
        exec.runCommandAsSu("rm ${quote(file.canonicalPath)}")
    }

    @Throws(IOException::class)
    override fun forceDelete(file: File) {
        // Unlike its neighbours, this runs through runCommand instead of runCommandAsSu.
        exec.runCommand("rm -r ${quote(file.canonicalPath)}")
    }

    override fun forceMkdir(file: File) {
        exec.runCommandAsSu("mkdir ${quote(file.absolutePath)}")
    }

    override fun copyToAsSu(file: File, destination: File) {
        exec.runCommandAsSu("busybox cp ${quote(file.absolutePath)} ${quote(destination.absolutePath)}")
    }

    override fun deepCopy(origin: String, destination: String) {
        // -p keeps mode, ownership and timestamps, which copy does not.
        exec.runCommandAsSu("busybox cp -p ${quote(origin)} ${quote(destination)}")
    }

    override fun copy(origin: String, destination: String) {
        exec.runCommandAsSu("busybox cp ${quote(origin)} ${quote(destination)}")
    }

    override fun remountSystemPartition() {
        exec.runCommandAsSu("mount -o rw,remount /system")
    }

    override fun remountSystemPartitionAsReadOnly() {
        exec.runCommandAsSu("mount -o ro,remount /system")
    }

    /**
     * Copies the APK flat into /system/app under desiredFileName and then applies 755 to it.
     */
    private fun installSystemAPKLowerThanLollipop(file: File, desiredFileName: String) {
        remountSystemPartition()

        // We copy the APK into the system app folder, giving it read and execute permission
        val systemApp = "/system/app/$desiredFileName"
        exec.runCommandAsSu("busybox cp ${quote(file.absolutePath)} ${quote(systemApp)}")
        exec.runCommandAsSu("chmod -R 755 ${quote(systemApp)}")
    }

    private fun installSystemAPKLollipopOrHigher(file: File, desiredFileName: String) {
        remountSystemPartition()

        // We create the folder within the priv-app folder and copy the APK into it
        val systemPriv = "/system/priv-app/" + desiredFileName.substringBefore('.')

        exec.runCommandAsSu("mkdir ${quote(systemPriv)}")
        exec.runCommandAsSu("cp ${quote(file.absolutePath)} ${quote("$systemPriv/$desiredFileName")}")
    }


    /**
     * Uses the priv-app folder layout whatever the OS version.
     */
    override fun installSystemAPK(file: File, desiredFileName: String) {
        installSystemAPKLollipopOrHigher(file, desiredFileName)
    }

    @Throws(IOException::class)
    override fun installFile(file: File, devicePath: String) {
        remountSystemPartition()

        // Resolve the canonical form of the target path
        val path = File(devicePath).canonicalPath

        // Anything already at the target, including a directory tree, is removed before the new
        // file is moved in.
        exec.runCommandAsSu("rm -rf ${quote(path)}")

        // We ensure that the directories exist
        val parent = File(path).parent
        // parent is null only when the path is the root itself, so the command falls back to "/".
        exec.runCommandAsSu("mkdir -m644 -p ${quote(parent ?: "/")}")

        // Move the file into place
        exec.runCommandAsSu("busybox mv ${quote(file.absolutePath)} ${quote(path)}")

        // We change the permissions of everything
        exec.runCommandAsSu("chmod -R 644 ${quote(path)}")

        // We give the root group ownership
        exec.runCommandAsSu("chgrp -R root ${quote(path)}")

        // The recursive 644 step removes the execute bit that directories need to be entered.
        // These checks re-apply 755 to the whole sounds tree whenever the path lies inside it.
        if (path.contains("/system/config/sounds/")) {
            exec.runCommandAsSu("chmod -R 755 /system/config/sounds/")
        }
        if (path.contains("/system/config/launcher/sounds/")) {
            exec.runCommandAsSu("chmod -R 755 /system/config/launcher/sounds/")
        }
    }

    @Throws(IOException::class)
    override fun installApkFile(
        file: File,
        isSystem: Boolean,
        serverPath: String,
        packagePath: String
    ) {
        if (isSystem) {
            // serverPath "/apps/Foo.apk" gives the file name "Foo.apk" and the folder
            // /system/priv-app/Foo/. The old /system/priv-app/Foo/Foo.apk is deleted, then
            // installSystemAPK writes to that same location.
            val systemPath = getSystemPath(serverPath)
            val originalAPK = File(systemPath + getFileName(serverPath))

            exec.runCommandAsSu("rm -r ${quote(originalAPK.canonicalPath)}")

            installSystemAPK(file, getFileName(serverPath))
        } else {
            // For any package other than com.quanetia.android.update, the data folder is moved
            // aside to "<pkg>.back" and the app is uninstalled without -k. After the install, only
            // <pkg>_preferences.xml is moved back and the backup is deleted, so other data of the
            // app is not restored.
            if (packagePath != "com.quanetia.android.update") {
                exec.runCommandAsSu("mv ${quote("/data/data/$packagePath/")} ${quote("/data/data/$packagePath.back")}")
                exec.runCommandAsSu("pm uninstall ${quote(packagePath)}")
            }

            file.run {
                // deleteOnExit only schedules deletion for when the JVM exits, so the file is
                // still present for the install that follows.
                deleteOnExit()
                installAPKNoPrompt(this)
            }

            if (packagePath != "com.quanetia.android.update") {
                exec.runCommandAsSu("mkdir ${quote("/data/data/$packagePath/shared_prefs/")}")
                exec.runCommandAsSu("chmod 777 ${quote("/data/data/$packagePath/shared_prefs/")}")

                exec.runCommandAsSu("mv ${quote("/data/data/$packagePath.back/shared_prefs/${packagePath}_preferences.xml")} ${quote("/data/data/$packagePath/shared_prefs/")}")
                exec.runCommandAsSu("chmod 777 ${quote("/data/data/$packagePath/shared_prefs/${packagePath}_preferences.xml")}")
                exec.runCommandAsSu("rm -rf ${quote("/data/data/$packagePath.back")}")
            }
        }
    }

    override fun mkdir(path: String) {
        exec.runCommandAsSu("mkdir ${quote(path)}")
    }

    override fun touch(path: String) {
        exec.runCommandAsSu("touch ${quote(path)}")
    }

    override fun dir(loadFolder: String, filter: String) =
        exec.runCommandResultString("(cd ${quote(loadFolder)} && ls *.{$filter})")
            .split('\n').filterNot(String::isEmpty)

    override fun dirBackups(backupPath: String) = exec.runCommandResultString("ls ${quote(backupPath)}")
        .split('\n')
        .filterNot { it.isEmpty() || it.contains("-templates") }

    /**
     * When there is no separator, lastIndexOf returns -1 and the whole string is returned.
     */
    override fun getFileName(path: String) = path.substring(path.lastIndexOf(File.separatorChar) + 1)

    override fun getSystemPath(serverPath: String): String {
        val fileName = getFileName(serverPath)
        return "/system/priv-app/${fileName.substringBefore('.')}/"
    }

    override fun getApkFiles(path: String) =
        exec.runCommandResultString("(cd ${quote(path)} && ls *.apk)").split('\n').filterNot(String::isEmpty)

}
