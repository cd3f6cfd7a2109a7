/*
 * Reads a file into a len-byte buffer through DESFire_readData. On a zero return code it gives the
 * bytes before the first zero byte, and otherwise null. Any exception is logged under this class
 * and becomes null.
 */
package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire

import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx
import com.quanetia.android.lcdkcard.lib.usecases.log.ILog

/**
 * 读取 DESFire 卡文件内容。
 */
class CmdReadData(private val log: ILog) {
    private val CLASS = this::class.java

    suspend operator fun invoke(reader: M356ReaderEx, fileNum: Int, len: Int, cryptoEnv: Int): ByteArray? {
        return try {
            val buf = ByteArray(len)
            val nRet = reader.DESFire_readData(buf, fileNum, cryptoEnv, IntArray(1))
            if (nRet == 0) {
                // 数据截止到第一个 0 字节
                val result = ByteArray(buf.takeWhile { it != 0.toByte() }.size)
                buf.copyInto(result, endIndex = result.size)
                result
            } else null
        } catch (e: Exception) {
            log.error(CLASS, "Error reading data: ${e.message}")
            null
        }
    }
}
