package com.quanetia.android.lcdkcard.lib.usecases.commands

import com.libbiooncard.reader.IReader

/** The reader's version; asking for it also resets the reader's card session. */
class CmdGetVersion(private val waitReaderRespose: WaitReaderRespose) {
    suspend operator fun invoke(reader: IReader): String? = waitReaderRespose { NonEmptyVersion(reader)() }
}
