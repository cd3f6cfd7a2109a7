package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire

import com.libbiooncard.utils.RFIDUtils
import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx

/** Writes data from the start of a file of the selected, authenticated application. */
class CmdWriteData {
    operator fun invoke(reader: M356ReaderEx, data: ByteArray, fileNum: Int, cryptoEnv: Int): Boolean {
        val cmd = String.format("0F07%02X%02X", cryptoEnv, fileNum) + reader.convertLittleEndian(4, 0) +
            reader.convertLittleEndian(4, data.size) + RFIDUtils.bytes2HexString(data)
        return reader.sendCommand(cmd) == "0001\r"
    }
}
