/*
 * Reads bytes from one file of a chosen application on a card that the caller has already
 * detected. Unlike the format action, it does not read the tag itself. It checks the status of the
 * RFIDInfo it receives, then selects the application, authenticates and reads len bytes from
 * fileNum. Each failure is logged and yields null, so null covers any failed step.
 */
package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.actions

import com.libbiooncard.RFIDInfo
import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdAuthenticate
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdReadData
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdSelectApplication
import com.quanetia.android.lcdkcard.lib.usecases.log.ILog

class ActionReadData(
    private val log: ILog,
    private val cmdSelectApplication: CmdSelectApplication,
    private val cmdReadData: CmdReadData,
    private val cmdAuthenticate: CmdAuthenticate
) {
    private val CLASS = this::class.java

    suspend fun invoke(
        rfidReader: M356ReaderEx,
        rfidInfo: RFIDInfo,
        applicationId: String,
        authKey: String,
        desfCryptoEnv: Int,
        desfAuthKeyType: Int,
        desfAuthMode: Int,
        fileNum: Int,
        len: Int
    ): ByteArray? {
        // Stays null unless the read command runs, so every early exit returns null.
        var readedData: ByteArray? = null

        // Any non-zero status stops here before any command is sent to the card.
        if (rfidInfo.status != 0) {
            log.error(CLASS, "Error no tag found")
        } else {
            log.info(CLASS, "Card found: ${rfidInfo.type} - ${rfidInfo.rfid}")
            if(!cmdSelectApplication.invoke(rfidReader, applicationId, desfCryptoEnv)) {
                log.error(CLASS, "Error selecting app")
            } else {
                // Authentication comes after selecting the application, the same order the
                // format-and-write action follows before its write.
                if(!cmdAuthenticate.invoke(rfidReader, authKey, desfCryptoEnv, desfAuthKeyType, desfAuthMode)){
                    log.error(CLASS, "Error authenticating")
                } else {
                    readedData = cmdReadData.invoke(rfidReader, fileNum, len, desfCryptoEnv)

                    // A null from the read command is the only read failure detected; a non-null
                    // array is returned as it is, with no check of its size against len.
                    if (readedData == null) {
                        log.error(CLASS, "Error reading data")
                    }
                }
            }
        }

        return readedData
    }
}
