/*
 * Reads the product serial number by writing "000DFF" plus a carriage return, waiting, then
 * reading the reply. The reply is turned into hex elements, the first two are dropped, and the
 * rest is decoded from hex into ASCII text. invoke runs this through waitReaderRespose and turns
 * an empty serial into null.
 */
package com.quanetia.android.lcdkcard.lib.usecases.commands

import com.libbiooncard.utils.RFIDUtils
import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx
import java.nio.charset.StandardCharsets

/**
 * 读取产品序列号。
 * 发送 "000DFF" 后，解析 ASCII 序列号。
 */
class CmdGetProdSerNo(private val waitReaderRespose: WaitReaderRespose) {

    suspend operator fun invoke(reader: M356ReaderEx): String? {
        return waitReaderRespose {
            val serNo = getProdSerNo(reader)
            if (serNo.isNullOrEmpty()) null else serNo
        }
    }

    private fun getProdSerNo(reader: M356ReaderEx): String? {
        if (!reader.writex("000DFF\r".toByteArray(StandardCharsets.UTF_8))) {
            return null
        }
        reader.sleepex(100)
        // The read here passes -1 where the UID read passes 0x0D.
        val buf = reader.readex(200, -1)
        if (buf != null) {
            val hexString = RFIDUtils.bytes2HexString(buf)
            if (hexString != null) {
                val hexStr = RFIDUtils.convertHexToString(hexString).replace("\r", "")
                val hex = reader.getHexArray(hexStr)
                // Fewer than two elements cannot supply the two leading elements that are removed,
                // so null is returned.
                if (hex.size < 2) return null
                hex.removeAt(0)
                hex.removeAt(0)
                return RFIDUtils.hexToString(reader.getHexString(hex))
            }
        }
        return null
    }
}
