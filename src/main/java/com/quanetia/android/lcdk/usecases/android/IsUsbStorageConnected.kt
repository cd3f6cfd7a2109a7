package com.quanetia.android.lcdk.usecases.android

import com.quanetia.android.shellutils.usecases.interfaces.IUsbStorageCommands

/** True while a removable USB stick is mounted. */
class IsUsbStorageConnected(private val usbStorageCommands: IUsbStorageCommands) {
    operator fun invoke(): Boolean = usbStorageCommands.isUsbStorageConnected()
}
