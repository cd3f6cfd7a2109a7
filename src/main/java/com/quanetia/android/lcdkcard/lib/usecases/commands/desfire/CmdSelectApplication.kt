/*
 * Selects an application by sending a command built from the crypto environment and the flipped
 * six-character ID. Success means the reply equals "0001\r". invoke tries once, and on failure
 * calls cmdReset with the reader cast to IReader, then makes one more attempt and returns that
 * result.
 */
package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire

import com.libbiooncard.reader.IReader
import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx
import com.quanetia.android.lcdkcard.lib.usecases.commands.CmdGetVersion

/**
 * 选择卡上的 DESFire 应用。
 * 选卡失败时尝试复位后重试一次。
 */
class CmdSelectApplication(private val cmdReset: CmdGetVersion) {

    suspend operator fun invoke(reader: M356ReaderEx, applicationId: String, cryptoEnv: Int): Boolean {
        if (selectApp(reader, applicationId, cryptoEnv)) {
            return true
        }
        cmdReset(reader as IReader)
        return selectApp(reader, applicationId, cryptoEnv)
    }

    suspend fun selectApp(reader: M356ReaderEx, applicationId: String, cryptoEnv: Int): Boolean {
        var result = false
        // An ID of any other length skips the send and returns false.
        if (applicationId.length == 6) {
            // For cryptoEnv 2 the command is "0F0302", then the flipped ID, then "00".
            val sendCmd = String.format(
                "0F03%02X%s00",
                cryptoEnv, reader.flipHexStr(applicationId)
            )
            val response = reader.sendCommand(sendCmd)
            if (response != null && response == "0001\r") {
                result = true
            }
        }

        return result
    }
}
