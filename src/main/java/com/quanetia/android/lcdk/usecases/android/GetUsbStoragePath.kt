package com.quanetia.android.lcdk.usecases.android

import com.quanetia.android.shellutils.usecases.interfaces.IUsbStorageCommands

/** The mounted USB stick's folder, or null when no stick is mounted. */
class GetUsbStoragePath(private val usbStorageCommands: IUsbStorageCommands) {
    operator fun invoke(): String? =
        if (usbStorageCommands.isUsbStorageConnected()) usbStorageCommands.getUsbStoragePath() else null
}
