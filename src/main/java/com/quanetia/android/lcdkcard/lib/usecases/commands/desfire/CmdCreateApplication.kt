/*
 * Builds one hex command from the six-character ID, crypto environment and key type, sends it, and
 * reports success only when the reply is exactly "0001\r".
 */
package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire

import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx

/**
 * 在卡上创建 DESFire 应用。
 *
 * 命令格式：0F01[cryptoEnv]<appId>00 0F01000000<keyType>000000
 * - appId：3 字节应用 ID
 * - keyType：密钥类型
 */
class CmdCreateApplication {

    operator fun invoke(reader: M356ReaderEx, applicationId: String, cryptoEnv: Int, keyType: Int): Boolean {
        // Any ID that is not six characters is rejected before a command is sent.
        if (applicationId.length != 6) return false
        val cmd = "0F01" +
            String.format("%02X", cryptoEnv) +
            "${reader.flipHexStr(applicationId)}00" +
            "0F01000000" +
            String.format("%02X", keyType) +
            "000000"
        val response = reader.sendCommand(cmd)
        return response != null && response == "0001\r"
    }
}
