package com.quanetia.android.lcdkcard.lib.usecases

/** Told of each new tag the reader's polling finds. */
interface IMifareReaderListener {
    fun onTagDetected(rfid: String)
}
