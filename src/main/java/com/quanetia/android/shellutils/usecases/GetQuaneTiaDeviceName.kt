package com.quanetia.android.shellutils.usecases

import android.os.Build
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice

class GetQuaneTiaDeviceName {
    operator fun invoke(): String {
        val list = QuaneTiaDevice.values().toMutableList()
        val device = list.filter { f -> f.board.contains(Build.HARDWARE) }.firstOrNull() ?: QuaneTiaDevice.UNKNOWN
        return when (device.board) {
            // Same board split as GetQuaneTiaDevice. Keep both in step so the reported name matches
            // the chosen implementation.
            QuaneTiaDevice.ZPAD_PLUS_4G.board -> {
                if (Build.DEVICE.contains("msm8937_32"))
                    QuaneTiaDevice.ZPAD_PLUS_4G.naming
                else
                    QuaneTiaDevice.G4_PRO.naming
            }
            else -> {
                device.naming
            }
        }
    }
}
