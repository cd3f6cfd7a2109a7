package com.quanetia.android.lcdk.data

/** Results of the DESFire read or write started when a finger is pressed. */
interface IMifareListener {
    fun onMifareBiometricChecked(success: Boolean, tag: String)
    fun onMifareBiometricWritten(success: Boolean, tag: String)
}
