package com.quanetia.android.lcdk.devices.zpadplus.interfaces.mifare

/** Results of the card read (check) or write started by a finger press. */
interface MifareListener {
    fun onMifareBiometricChecked(success: Boolean, tag: String)
    fun onMifareBiometricWritten(success: Boolean, tag: String)
}
