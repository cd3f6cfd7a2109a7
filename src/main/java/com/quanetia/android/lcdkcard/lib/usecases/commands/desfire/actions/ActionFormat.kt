/*
 * Formats a card only after a tag read succeeds and authentication with the supplied key passes,
 * and reports the outcome as one Boolean. The read, authenticate and format commands run in that
 * fixed order on the same reader. A failure in either of the first two logs an error, skips the
 * format and returns false.
 */
package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.actions

import com.libbiooncard.RFIDInfo
import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdAuthenticate
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdFormatTag
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdReadTag
import com.quanetia.android.lcdkcard.lib.usecases.log.ILog

class ActionFormat(
    private val log: ILog,
    private val cmdReadTag: CmdReadTag,
    private val cmdFormatTag: CmdFormatTag,
    private val cmdAuthenticate: CmdAuthenticate
) {
    /**
     * Class object passed to each log call so the entries name this action.
     */
    private val CLASS = this::class.java

    suspend fun invoke(
        rfidReader: M356ReaderEx,
        authKey: String,
        desfCryptoEnv: Int,
        desfAuthKeyType: Int,
        desfAuthMode: Int
    ): Boolean {
        // Stays false unless the format command runs, so both failure branches return false
        // without setting it.
        var success: Boolean = false

        // Read the tag
        val rfidInfo: RFIDInfo? = cmdReadTag.invoke(rfidReader)

        // A null result and any non-zero status both count as no tag, and the format is never
        // attempted in either case.
        if (rfidInfo == null || rfidInfo.status != 0) {
            log.error(CLASS, "Error no tag found")
        } else {
            // Authenticate with the given key
            if (cmdAuthenticate.invoke(rfidReader, authKey, desfCryptoEnv, desfAuthKeyType, desfAuthMode)) {
                // Format the tag
                success = cmdFormatTag.invoke(rfidReader)
            } else {
                log.error(CLASS, "Error authenticating")
            }
        }

        return success
    }
}
