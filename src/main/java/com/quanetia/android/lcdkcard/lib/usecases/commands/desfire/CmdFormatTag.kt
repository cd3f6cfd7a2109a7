package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire

import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx

/** Erases every application on the card; needs authentication with the card key first. */
class CmdFormatTag {
    operator fun invoke(reader: M356ReaderEx, cryptoEnv: Int = 0): Boolean =
        reader.sendCommand(String.format("0F05%02X", cryptoEnv)) == "0001\r"
}
