/*
 * Declares reads of USB storage: its path, whether it is connected, and its volume, which may be
 * null.
 */
package com.quanetia.android.shellutils.usecases.interfaces

import com.quanetia.android.lcdk.data.MountVolume

interface IUsbStorageCommands {
    fun getUsbStoragePath(): String
    fun isUsbStorageConnected(): Boolean
    fun getUsbVolume(): MountVolume?
}
