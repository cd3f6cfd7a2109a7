package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire

import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx

/** Authenticates with the card (or the selected application) by key. */
class CmdAuthenticate {
    operator fun invoke(reader: M356ReaderEx, authKey: String, cryptoEnv: Int, keyType: Int, authMode: Int): Boolean {
        val cmd = String.format("0F04%02X%02X%02X%s", cryptoEnv, keyType, authMode, authKey)
        return reader.sendCommand(cmd) == "0001\r"
    }
}
