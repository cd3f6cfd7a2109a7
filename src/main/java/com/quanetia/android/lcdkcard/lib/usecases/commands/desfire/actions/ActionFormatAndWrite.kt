/*
 * Prepares a formatted card holding one data file and writes the given bytes into it. The steps
 * run as an else-if chain: format (which itself reads the tag and authenticates), create the
 * application, select it, create the file, authenticate again, then write. The first step that
 * returns false logs its own message and skips every later step. The card can therefore be left
 * part-way, for example formatted with an application but no file. Only a full pass returns true.
 */
package com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.actions

import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdAuthenticate
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdCreateApplication
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdCreateDataFile
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdSelectApplication
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdWriteData
import com.quanetia.android.lcdkcard.lib.usecases.log.ILog

class ActionFormatAndWrite(
    private val log: ILog,
    private val actionFormat: ActionFormat,
    private val cmdCreateApplication: CmdCreateApplication,
    private val cmdSelectApplication: CmdSelectApplication,
    private val cmdAuthenticate: CmdAuthenticate,
    private val cmdCreateDataFile: CmdCreateDataFile,
    private val cmdWriteData: CmdWriteData
){
    private val CLASS = this::class.java

    suspend fun invoke(
        rfidReader: M356ReaderEx,
        applicationId: String,
        authKey: String,
        fileNum: Int,
        len: Int,
        data: ByteArray,
        desfCryptoEnv: Int,
        desfAuthKeyType: Int,
        desfAuthMode: Int
    ): Boolean {
        if(!actionFormat.invoke(rfidReader, authKey, desfCryptoEnv, desfAuthKeyType, desfAuthMode)){
            log.error(CLASS, "Error formating")
        } else if (!cmdCreateApplication.invoke(rfidReader, applicationId, desfCryptoEnv, desfAuthKeyType)){
            log.error(CLASS, "Error creating Application")
        } else if (!cmdSelectApplication.invoke(rfidReader, applicationId, desfCryptoEnv)){
            log.error(CLASS, "Error selecting Application")
        } else if (!cmdCreateDataFile.invoke(rfidReader, len, fileNum, desfCryptoEnv)){
            // len comes before fileNum in this call, while the write call takes fileNum after
            // data; each command sets its own argument order.
            log.error(CLASS, "Error creating data file")
        } else if (!cmdAuthenticate.invoke(rfidReader, authKey, desfCryptoEnv, desfAuthKeyType, desfAuthMode)){
            // Authentication is repeated after selecting the application and creating the file,
            // using the same authKey and modes that the format step used, and it must pass before
            // any data is written.
            log.error(CLASS, "Error authenticating")
        } else if (!cmdWriteData.invoke(rfidReader, data, fileNum, desfCryptoEnv)){
            log.error(CLASS, "Error writing data")
        } else {
            return true
        }

        // Reached from every failed branch; the specific cause appears only in the log.
        return false
    }
}
