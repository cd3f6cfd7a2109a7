package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire

import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx

/** Creates a data file of len bytes in the selected application. */
class CmdCreateDataFile {
    operator fun invoke(reader: M356ReaderEx, len: Int, fileNum: Int, cryptoEnv: Int): Boolean {
        val cmd = String.format("0F06%02X%02X", cryptoEnv, fileNum) + reader.convertLittleEndian(4, len)
        return reader.sendCommand(cmd) == "0001\r"
    }
}
