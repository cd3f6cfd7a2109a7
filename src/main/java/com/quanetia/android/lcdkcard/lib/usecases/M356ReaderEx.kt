/*
 * Extends M356Reader with public wrappers around its reading and writing, plus helpers for hex
 * strings. sendCommand writes the text plus a carriage return as UTF-8, pauses, then reads until
 * 0x0D or a 2000 timeout. It turns the reply bytes into hex and back into a string through
 * RFIDUtils, and returns null if the write fails or nothing arrives. convertLittleEndian chains
 * base-16 conversion, fillFormatStr and flipHexStr to give a zero-padded, byte-reversed, uppercase
 * hex value. The other helpers split and join hex strings two characters at a time.
 */
package com.quanetia.android.lcdkcard.lib.usecases

import android.os.SystemClock

import com.libbiooncard.decoder.CardDecoder
import com.libbiooncard.reader.M356Reader
import com.libbiooncard.utils.RFIDUtils

import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Locale

class M356ReaderEx(inputStream: InputStream, outputStream: OutputStream, cardDecoder: CardDecoder) :
M356Reader(inputStream, outputStream, cardDecoder)  {

    var inputStream: InputStream
    var outputStream: OutputStream

    init {
        this.inputStream = inputStream
        this.outputStream = outputStream
    }

    fun writex(data: ByteArray):Boolean {
        return write(data)
    }

    /**
     * Blocks the calling thread for sleepLength milliseconds.
     */
    fun sleepex(sleepLength:Int) {
        SystemClock.sleep(sleepLength.toLong())
    }

    fun readex(timeOut:Int, stopByte:Byte):ByteArray? {
        return readEx(timeOut, stopByte)
    }

    fun getHexArray(rawData:String):MutableList<String> {
        val hexArray = ArrayList<String>(256)
        hexArray.clear()
        var i = 0
        while (i < rawData.length) {
            val substring = rawData.substring(i, i+2)
            hexArray.add(substring)
            i += 2
        }
        return hexArray
    }

    fun getHexString(hexArray:MutableList<String>):String {
        val tmp = StringBuilder(128)
        if (tmp.isNotEmpty()) {
            tmp.delete(0, tmp.length)
        }
        for (i in hexArray.indices) {
            tmp.append(hexArray[i])
        }
        return tmp.toString()
    }

    fun sendCommand(content: String):String? {
        var hexStr: String? = null

        val bOK = write("$content\r".toByteArray(StandardCharsets.UTF_8))
        var data: ByteArray? = null
        if (bOK)
        {
            sleep(50)
            // 0x0D is the carriage return appended to the command, so the reply is read up to the
            // same terminator.
            data = readEx(2000, 0X0D.toByte())
        }
        if (data != null && data.isNotEmpty())
        {
            val hexString = RFIDUtils.bytes2HexString(data)
            if (hexString != null) { hexStr = RFIDUtils.convertHexToString(hexString) }
        }
        return hexStr
    }

    /**
     * Takes two characters at a time from the end, so "12345678" becomes "78563412".
     */
    fun flipHexStr(src:String):String{
        if (src.length <= 2) {
            return src
        }
        val sb = StringBuilder()
        var len = src.length
        while (len > 0) {
            sb.append(src.substring(len - 2, len))
            len -= 2
        }
        return sb.toString()
    }

    fun convertStringToHex(src:String):String {
        val sb = StringBuilder()
        val len = src.length
        for (i in 0 until len) {
            val digit = src.substring(i, i+1)
            // Each character is parsed with toInt, so it must be a decimal digit; "12" gives
            // "0102".
            val strHex2 = String.format("%02X", digit.toInt())
            sb.append(strHex2)
        }
        return sb.toString()
    }

    /**
     * With length 2 and src 300, "12c" is padded to "012c", flipped to "2c01" and returned as
     * "2C01"; any other length pads to 8 digits.
     */
    fun convertLittleEndian(length:Int, src:Int):String {
        var src = Integer.toString(src, 16)
        src = fillFormatStr(length, src)
        src = flipHexStr(src)
        return src.uppercase(Locale.ROOT)
    }

    // Left-pads src with zeros to 4 hex digits when length is 2, otherwise to 8
    fun fillFormatStr(length:Int, src:String):String {
        var fillStr = if (length == 2) "0000" else "00000000"
        val size = fillStr.length - src.length
        // Input already at or beyond the target width is returned as it is, never truncated.
        if (size <= 0) {
            return src
        }
        fillStr = fillStr.substring(0, size)
        fillStr += src
        return fillStr
    }
}
