package com.quanetia.android.core.interfaces

import android.content.Context
import android.content.Intent

/** A QR or bar code read by the core app's reader (or decoded from the camera). */
interface QRBarListener {
    fun onReadQRBar(text: String)
}

class QRBarReceiver(private val listener: QRBarListener) : AbstractBroadcastReceiver() {
    override fun getAction() = ACTION_ON_QRBAR

    override fun onReceive(context: Context, intent: Intent) {
        intent.getStringExtra(TEXT)?.let { listener.onReadQRBar(it) }
    }

    companion object {
        const val ACTION_ON_QRBAR = "com.quanetia.android.zpad.core.QRBAR"
        const val TEXT = "text"
    }
}
