/*
 * Locates mounted removable storage and exposes its path and details. From API 24, StorageManager
 * volumes are converted to MountVolume objects, with their paths matched against writable vfat
 * mount points read from /proc/mounts. Below API 24, only /proc/mounts is used, and an
 * app-specific files directory is built under /storage. isUsbStorageConnected caches the path it
 * finds in the path field, which getUsbStoragePath reads. getUsbVolume rescans on each call
 * without touching that cache.
 */
package com.quanetia.android.lcdk.usecases.android

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.util.Log
import com.quanetia.android.lcdk.data.MountVolume
import com.quanetia.android.shellutils.usecases.interfaces.IUsbStorageCommands
import java.io.File

class GetUsbVolume(private val context: Context) : IUsbStorageCommands {

    /**
     * Set only from API 24 onward; when it is null, isUsbStorageConnected takes the /proc/mounts
     * fallback.
     */
    private var storageManager: StorageManager? = null
    /**
     * Entries are compared for exact equality with whole mount-point strings, not as substrings.
     */
    private val ignoreDirsInZpadV2 = listOf("emulated", "self", "/bootloader", "/private")
    /**
     * This is replaced only when a scan finds a volume, so an earlier path is kept when a later
     * scan finds none.
     */
    private var path = File("")

    init {
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager?
        }
    }

    override fun getUsbStoragePath(): String {
        // A rescan happens only when the cached path does not exist on disk. A path that still
        // exists is returned without checking whether the volume is still mounted.
        if (!path.exists()) isUsbStorageConnected()
        return path.absolutePath
    }

    /**
     * Picks the first volume that is non-primary, removable, not emulated and in the MEDIA_MOUNTED
     * state. It returns true even when that volume has no pathFile, in which case the cached path
     * is left as it was.
     */
    override fun isUsbStorageConnected(): Boolean {
        storageManager?.let {
            val mountVolumeList = getVolumeListApi24(it)
            val secondaryVolumes = mountVolumeList.filter {
                !it.isPrimary && it.isRemovable && !it.isEmulated && it.state == Environment.MEDIA_MOUNTED
            }
            secondaryVolumes.firstOrNull()?.let {
                it.pathFile?.let { file -> path = file }
            }
            return secondaryVolumes.firstOrNull() != null
        } ?: run {
            // Fallback example: the mount point "/mnt/media_rw/ABCD-1234" gives the name
            // "ABCD-1234" and the path "/storage/ABCD-1234/Android/data/<package>/files". The
            // first remaining mount point wins.
            val mountVolumeList = getMountsList().filter { !ignoreDirsInZpadV2.contains(it) }
            mountVolumeList.firstOrNull()?.let {
                val mountName = it.substringAfterLast("/")
                path = File("/storage/$mountName/Android/data/${context.packageName}/files")
                return true
            }
        }
        return false
    }

    /**
     * Uses the same selection rules as isUsbStorageConnected but leaves the cached path untouched.
     * Below API 24, the returned MountVolume has only pathFile set.
     */
    override fun getUsbVolume(): MountVolume? {
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager?
            val mountVolumeList = getVolumeListApi24(storageManager)
            val secondaryVolumes = mountVolumeList.filter {
                !it.isPrimary && it.isRemovable && !it.isEmulated && it.state == Environment.MEDIA_MOUNTED
            }
            return secondaryVolumes.firstOrNull()
        } else {
            val mountVolumeList = getMountsList().firstOrNull { !ignoreDirsInZpadV2.contains(it) }
            mountVolumeList?.let {
                val mountName = it.substringAfterLast("/")
                return MountVolume().apply {
                    pathFile = File("/storage/$mountName/Android/data/${context.packageName}/files")
                }
            }
        }
        return null
    }

    /**
     * The primary volume gets the uuid "primary", and its path is the emulated mount point
     * followed by "/0". With no matching mount, that is "/storage/emulated/0". Other volumes are
     * located by their UUID through getFilePath.
     */
    private fun getVolumeListApi24(storageManager: StorageManager?): MutableList<MountVolume> {
        val mountsList = getMountsList()
        val volumes: MutableList<MountVolume> = mutableListOf()

        storageManager?.let {
            for (volume in it.storageVolumes) {
                volumes.add(MountVolume().apply {
                    uuid = if (volume.isPrimary) "primary" else volume.uuid
                    pathFile = if (volume.isPrimary) {
                        File("${getFilePath(mountsList, "emulated")}/0")
                    } else {
                        File(getFilePath(mountsList, volume.uuid!!))
                    }
                    isPrimary = volume.isPrimary
                    isEmulated = volume.isEmulated
                    isRemovable = volume.isRemovable
                    description = volume.getDescription(context)
                    state = volume.state
                })
            }
        }
        return volumes
    }

    /**
     * Each /proc/mounts line is split on spaces, and lines with more than five fields are used:
     * field 1 is the mount point, field 2 the filesystem type and field 3 the options. If reading
     * fails, the error is logged and the mount points gathered so far are returned.
     */
    private fun getMountsList(): List<String> {
        val mountPoints: MutableList<String> = mutableListOf()
        try {
            val debuggingLogFile = "/proc/mounts"
            Log.d(this.javaClass.simpleName, "debuggingLogFile: $debuggingLogFile")
            val scanner = File(debuggingLogFile)
            if (scanner.exists()) {
                scanner.forEachLine { lineScanner ->
                    val lineElements = lineScanner.split(" ").toTypedArray()
                    if (lineElements.size > 5) {
                        val mountPoint = lineElements[1]
                        val mountType = lineElements[2]
                        getMountsVfat(mountPoint, mountType, lineElements, mountPoints)
                    }
                }
            } else {
                Log.e(this.javaClass.simpleName, "File: $debuggingLogFile does not exist!")
            }
        } catch (e: Exception) {
            Log.e(this.javaClass.simpleName, "Error getting usb storage path" + e.message)
            e.printStackTrace()
        }
        return mountPoints
    }

    private fun getMountsVfat(
        mountPoint: String,
        mountType: String,
        lineElements: Array<String>,
        mountPoints: MutableList<String>
    ) {
        if ("vfat" == mountType) {
            // This is a list of options on the mount point
            val mountOptions = getListOfStrings(lineElements[3], ",")
            // Only mount points whose options include rw and that are not hidden are kept, which
            // leaves out read-only vfat mounts.
            if (mountOptions.contains("rw") && !File(mountPoint).isHidden) {
                // now we know that it is NOT read-only
                mountPoints.add(mountPoint)
            }
        }
    }

    /**
     * The first mount point ending in "/<uuid>" wins. For example, "ABCD-1234" matches
     * "/mnt/media_rw/ABCD-1234"; with no match, the result defaults to "/storage/ABCD-1234".
     */
    private fun getFilePath(fileList: List<String>, uuid: String): String {
        for (file in fileList) if (file.endsWith("/$uuid")) return file
        return "/storage/$uuid"
    }

    private fun getListOfStrings(original: String, separator: String): List<String> {
        // The trim removes every character at or below a space, including control characters, from
        // both ends of each piece.
        return original.split(separator).toTypedArray().map { it.trim { ch -> ch <= ' ' } }
    }
}
