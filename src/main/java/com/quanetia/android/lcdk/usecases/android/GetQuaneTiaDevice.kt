package com.quanetia.android.lcdk.usecases.android

import android.os.Build
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice
import com.quanetia.android.lcdk.data.ZKDevice
import com.quanetia.android.shellutils.usecases.GetQuaneTiaDevice as GetShellDevice

/**
 * The kit's model, from the board the shell utilities find (Build.HARDWARE and Build.DEVICE).
 * C5000 is served by the Zpad Plus set, as in the shell utilities.
 */
class GetQuaneTiaDevice(private val getShellDevice: GetShellDevice = GetShellDevice()) {
    operator fun invoke(): ZKDevice = when (getShellDevice().device()) {
        QuaneTiaDevice.G4_PRO -> ZKDevice.G4_PRO
        QuaneTiaDevice.ZPAD_PLUS, QuaneTiaDevice.ZPAD_PLUS_4G, QuaneTiaDevice.C5000 -> ZKDevice.ZPAD_PLUS
        // No board of the shell utilities is a Horus: those models name themselves in Build.DEVICE.
        else -> ZKDevice.values().firstOrNull { it.name.startsWith("HORUS") && it.name.equals(Build.DEVICE, true) }
            ?: ZKDevice.UNKNOWN
    }
}
