/*
 * Detects which hardware the app runs on and returns the matching device implementation. The first
 * QuaneTiaDevice entry whose board string contains Build.HARDWARE is chosen, or UNKNOWN if none
 * does. That entry's board string then selects the implementation class, which is given
 * Build.HARDWARE as its name.
 */
package com.quanetia.android.shellutils.usecases

import android.os.Build
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDeviceG4Pro
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDeviceRk3288
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDeviceUltima
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDeviceUnknown
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDeviceZpadPlus
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDeviceZpadPlus4G
import com.quanetia.android.shellutils.domain.IZKTecoDevice

class GetQuaneTiaDevice {
    operator fun invoke(): IZKTecoDevice {
        val list = QuaneTiaDevice.values().toMutableList()
        // Containment runs from board to hardware name, so a board string wider than
        // Build.HARDWARE still matches. Entries are tried in declaration order, and the first hit
        // wins.
        val device =
            list.filter { f -> f.board.contains(Build.HARDWARE) }.firstOrNull() ?: QuaneTiaDevice.UNKNOWN
        // Branches compare board strings rather than enum entries. An entry whose board string
        // equals one tested earlier takes that earlier branch, and the fallback is named "UNKNOWN"
        // instead of Build.HARDWARE.
        return when (device.board) {
            QuaneTiaDevice.RK3288.board -> QuaneTiaDeviceRk3288(name = Build.HARDWARE)
            QuaneTiaDevice.ZPAD_PLUS.board -> QuaneTiaDeviceZpadPlus(name = Build.HARDWARE)
            QuaneTiaDevice.ZPAD_PLUS_4G.board -> {
                // One board covers two models: a Build.DEVICE containing msm8937_32 gets the Zpad
                // Plus 4G class and anything else gets the G4 Pro class.
                if (Build.DEVICE.contains("msm8937_32"))
                    QuaneTiaDeviceZpadPlus4G(name = Build.HARDWARE)
                else
                    QuaneTiaDeviceG4Pro(name = Build.HARDWARE)
            }
            // C5000 reuses the Zpad Plus implementation.
            QuaneTiaDevice.C5000.board -> QuaneTiaDeviceZpadPlus(name = Build.HARDWARE)
            QuaneTiaDevice.ULTIMA.board -> QuaneTiaDeviceUltima(name = Build.HARDWARE)
            else -> QuaneTiaDeviceUnknown(name = "UNKNOWN")
        }
    }
}
