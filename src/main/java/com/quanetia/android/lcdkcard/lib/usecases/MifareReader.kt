package com.quanetia.android.lcdkcard.lib.usecases

import com.libbiooncard.decoder.CardDecoder
import com.libbiooncard.serialport.SerialPort
import com.quanetia.android.lcdkcard.lib.usecases.log.ILog
import java.io.File

/** Opens the M356 reader on its serial port; null when the port cannot be opened. */
class MifareReader(private val log: ILog) {
    fun openReader(path: String, baudRate: Int, reverse: Boolean, hex: Boolean, fixedLength: Boolean): M356ReaderEx? =
        try {
            val port = SerialPort(File(path), baudRate, 0)
            M356ReaderEx(port.inputStream, port.outputStream, CardDecoder(reverse, hex, fixedLength))
        } catch (e: Exception) {
            log.error(javaClass, "Error opening reader $path: ${e.message}")
            null
        }
}
