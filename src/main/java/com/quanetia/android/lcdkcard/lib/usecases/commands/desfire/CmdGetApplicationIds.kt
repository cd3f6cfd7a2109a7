/*
 * Sends the list command for the crypto environment and parses the reply. After a "0001" status
 * comes a two-character hex count, then one eight-character field per application, each flipped. A
 * null reply or a reply not starting with "0001" yields an empty list.
 */
package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire

import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx

/**
 * 读取卡上所有 DESFire 应用 ID。
 */
class CmdGetApplicationIds {

    operator fun invoke(reader: M356ReaderEx, cryptoEnv: Int): List<String> {
        val result = mutableListOf<String>()
        val cmd = String.format("0F00%02X1C", cryptoEnv)
        val response = reader.sendCommand(cmd)

        if (response == null || !response.startsWith("0001")) return result

        var data = response.substring(4)
        val countHex = data.substring(0, 2)
        data = data.substring(2)
        val count = Integer.parseInt(countHex, 16)

        // A count of "02" reads two fields, or 16 characters, and a count of "00" reads none
        // because 1..0 is empty.
        for (i in 1..count) {
            val appId = data.substring(0, 8)
            data = data.substring(8)
            result.add(reader.flipHexStr(appId))
        }
        return result
    }
}
