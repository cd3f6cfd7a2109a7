/*
 * Reads the device UID by writing the ASCII command "0008" plus a carriage return, pausing,
 * reading the reply, and turning its bytes back into a hex string. invoke wraps this blocking
 * exchange in waitReaderRespose and maps an empty UID to null, so that the wrapper sees a null
 * result in both cases.
 */
package com.quanetia.android.lcdkcard.lib.usecases.commands

import com.libbiooncard.utils.RFIDUtils
import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx
import java.nio.charset.StandardCharsets

/**
 * 读取设备UID。
 * 发送 "0008" 后，从响应中提取 UID。
 */
class CmdGetDeviceUID(private val waitReaderRespose: WaitReaderRespose) {

    suspend operator fun invoke(reader: M356ReaderEx): String? {
        return waitReaderRespose {
            val uid = getDeviceUID(reader)
            if (uid.isNullOrEmpty()) null else uid
        }
    }

    private fun getDeviceUID(reader: M356ReaderEx): String? {
        if (!reader.writex("0008\r".toByteArray(StandardCharsets.UTF_8))) {
            return null
        }
        reader.sleepex(100)
        // The second argument is 0x0D, the carriage-return byte that also ends the command.
        val buf = reader.readex(200, 0x0D)
        if (buf != null) {
            val hexString = RFIDUtils.bytes2HexString(buf)
            if (hexString != null) {
                val hexStr = RFIDUtils.convertHexToString(hexString).replace("\r", "")
                val hex = reader.getHexArray(hexStr)
                if (hex.isEmpty()) return null
                // The first parsed element is dropped, and only the elements after it form the
                // UID.
                hex.removeAt(0)
                return reader.getHexString(hex)
            }
        }
        return null
    }
}
