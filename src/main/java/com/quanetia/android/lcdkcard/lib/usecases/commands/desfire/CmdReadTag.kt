package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire

import com.libbiooncard.RFIDInfo
import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx

/** Reads the tag on the reader (status 0 = found); null when the reader fails. */
class CmdReadTag {
    operator fun invoke(reader: M356ReaderEx): RFIDInfo? = try {
        reader.readRFID()
    } catch (e: Exception) {
        null
    }
}
