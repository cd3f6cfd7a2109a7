package com.quanetia.android.core.interfaces

import android.content.Context
import android.content.Intent

/** A card number read by the core app's reader (or typed by a keyboard-wedge reader). */
interface RfidListener {
    fun onRfidRead(rfidInfo: String)
}

class RfidReceiver(private val listener: RfidListener) : AbstractBroadcastReceiver() {
    override fun getAction() = ACTION_ON_RFID

    override fun onReceive(context: Context, intent: Intent) {
        intent.getStringExtra(RFID)?.let { listener.onRfidRead(it) }
    }

    companion object {
        const val ACTION_ON_RFID = "com.quanetia.android.zpad.core.RFID"
        const val RFID = "rfid"
    }
}

/** Announces a card number the way the core app does. */
fun Context.sendRfidBroadcast(rfid: String) {
    sendBroadcast(Intent(RfidReceiver.ACTION_ON_RFID).putExtra(RfidReceiver.RFID, rfid))
}
