package com.quanetia.android.lcdk.devices.horus_c1.rfid

import android.app.Activity
import android.content.Context
import android.nfc.NfcAdapter
import android.os.Bundle

/** The terminal's NFC adapter: whether it exists and is on, and reader mode for an activity. */
class NFCHorusManager(private val context: Context) {
    private fun adapter(): NfcAdapter? = NfcAdapter.getDefaultAdapter(context)

    fun isSupported() = adapter() != null

    fun isSupportedAndEnabled() = adapter()?.isEnabled ?: false

    fun enableReaderMode(activity: Activity, callback: NfcAdapter.ReaderCallback, flags: Int, extras: Bundle) {
        adapter()?.enableReaderMode(activity, callback, flags, extras)
    }
}
