/*
 * Drives a serial-port RFID reader for MIFARE DESFire cards through suspend functions that return
 * plain results. init opens the reader on a fixed device path and baud rate, then passes it with
 * the caller's listener to loopReadTag. Each later operation is wrapped in
 * loopReadTag.interruptAndDo and works on the shared rfidReader, so init must succeed first. The
 * DESFire crypto environment, key type and auth mode fields are handed unchanged to every command
 * or action that takes them. All collaborators are resolved lazily through Koin, so their
 * definitions must be registered before the first call that touches them.
 */
package com.quanetia.android.lcdkcard.lib

import com.libbiooncard.RFIDInfo
import com.quanetia.android.lcdkcard.lib.usecases.IMifareReaderListener
import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx
import com.quanetia.android.lcdkcard.lib.usecases.MifareReader
import com.quanetia.android.lcdkcard.lib.usecases.commands.CmdGetDeviceUID
import com.quanetia.android.lcdkcard.lib.usecases.commands.CmdGetProdSerNo
import com.quanetia.android.lcdkcard.lib.usecases.commands.CmdGetVersion
import com.quanetia.android.lcdkcard.lib.usecases.commands.LoopReadTag
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdAuthenticate
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdCreateApplication
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdGetApplicationIds
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdReadData
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdReadTag
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdSelectApplication
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.actions.ActionFormat
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.actions.ActionFormatAndWrite
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.actions.ActionReadData
import com.quanetia.android.lcdkcard.lib.usecases.log.ILog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LcdkCardManager : KoinComponent {

    /** 参数 **/
    // 串口参数
    private val baudRate = 115200
    private val serialPath = "/dev/ttyHSL1"
    // DESFire crypto and authentication settings
    private var desfCryptoEnv = 0
    private var desfAuthMode = 0
    private var desfAuthKeyType = 0
    // default file index to read
    private var desfRdDataFileIndex = 1

    /**
     * Stays null until openReader returns a reader; while null, every operation below skips the
     * hardware and yields null, false or an empty list.
     */
    private var rfidReader: M356ReaderEx? = null
    fun isInit() = null != rfidReader

    /**
     * Returns true only when a reader was obtained, and only then starts tag polling with the
     * listener; on failure nothing is polled.
     */
    fun init(listener: IMifareReaderListener): Boolean {
        rfidReader = mifareReader.openReader(serialPath, baudRate, false, true, false)

        rfidReader?.let {
            loopReadTag.invoke(it, listener)
            return true
        }

        return false
    }

    /**
     * Yields false when there is no reader, otherwise whatever actionFormat reports for the given
     * key and the current DESFire settings.
     */
    suspend fun desfireFormat(authKey: String) =
        loopReadTag.interruptAndDo {
            rfidReader?.let {
                actionFormat.invoke(
                    it,
                    authKey,
                    desfCryptoEnv,
                    desfAuthKeyType,
                    desfAuthMode
                )
            } ?: false
        }


    /**
     * These three queries yield null when there is no reader, since their let blocks have no
     * fallback value.
     */
    suspend fun getVersion() = loopReadTag.interruptAndDo { rfidReader?.let { cmdGetVersion.invoke(it) } }

    suspend fun getDeviceUid() = loopReadTag.interruptAndDo { rfidReader?.let { cmdGetDeviceUID.invoke(it) } }

    suspend fun getProdSerNo() = loopReadTag.interruptAndDo { rfidReader?.let { cmdGetProdSerNo.invoke(it) } }

    /**
     * The application id string goes unchanged to the command, together with the crypto
     * environment.
     */
    suspend fun desfireSelectApp(applicationId: String) = loopReadTag.interruptAndDo {
        rfidReader?.let { cmdSelectApplication.invoke(it, applicationId, desfCryptoEnv) } ?: false
    }

    suspend fun desfireAuthenticate(authKey: String) = loopReadTag.interruptAndDo {
        rfidReader?.let {
            cmdAuthenticate.invoke(
                it,
                authKey,
                desfCryptoEnv,
                desfAuthKeyType,
                desfAuthMode
            )
        } ?: false
    }

    /**
     * Both fileIndex and len go straight to the command; the result is null when there is no
     * reader.
     */
    suspend fun desfireReadData(fileIndex: Int, len: Int) = loopReadTag.interruptAndDo {
        rfidReader?.let { cmdReadData.invoke(it, fileIndex, len, desfCryptoEnv) }
    }

    /**
     * Reads the tag before writing, so with no card present the result is null and no write is
     * attempted. A card that is found always has the write tried; if the write fails but the card
     * has an rfid, the caller still gets MifareWriteData(rfid, false).
     */
    suspend fun desfireFormatAndWrite(applicationId: String, authKey: String, fileNum: Int, len: Int, data: ByteArray) =
        loopReadTag.interruptAndDo {
            rfidReader?.let {
                val card = cmdReadTag.invoke(it) ?: return@let null
                val success = actionFormatAndWrite.invoke(
                    it,
                    applicationId,
                    authKey,
                    fileNum,
                    len,
                    data,
                    desfCryptoEnv,
                    desfAuthKeyType,
                    desfAuthMode
                )
                // no result when the card reports no RFID
                card.rfid?.let { rfid -> MifareWriteData(rfid, success) }
            }
        }

    // ------------ 跟界面打交道的函数 -----------
    data class MifareReadData(val tag: String, val data: String)

    /**
     * Pairs the card's rfid with the write outcome, so callers can tell which card a failure
     * belongs to.
     */
    data class MifareWriteData(val tag: String, val success: Boolean)

    /**
     * Yields null in three cases: no reader, no card read, or actionReadData returning null.
     * Otherwise the bytes read are paired with the card's rfid.
     */
    suspend fun desfireFullReadData(applicationId: String, authKey: String, fileIndex: Int, len: Int) =
        loopReadTag.interruptAndDo {
            rfidReader?.let {
                val card = cmdReadTag.invoke(it) ?: return@let null
                val result =
                    actionReadData.invoke(
                        it,
                        card,
                        applicationId,
                        authKey,
                        desfCryptoEnv,
                        desfAuthKeyType,
                        desfAuthMode,
                        fileIndex,
                        len
                    )
                        ?: return@let null

                // Kotlin's String(ByteArray) decodes as UTF-8, so binary file contents may not
                // round-trip through this string.
                MifareReadData(card.rfid, String(result))
            }
        }

    suspend fun desfireCreateApplication(applicationId: String) = loopReadTag.interruptAndDo {
        // Creation uses the key type as well as the crypto environment; false when there is no
        // reader.
        rfidReader?.let { cmdCreateApplication.invoke(it, applicationId, desfCryptoEnv, desfAuthKeyType) } ?: false
    }

    suspend fun desfireGetApplicationIds() = loopReadTag.interruptAndDo {
        // Falls back to an empty list rather than null, so callers cannot tell "no reader" from
        // "card has no applications".
        rfidReader?.let { cmdGetApplicationIds.invoke(it, desfCryptoEnv) } ?: arrayListOf()
    }

    /**
     * Each inject is resolved on first access, not at construction, so a missing Koin definition
     * fails only when that member is first used.
     */
    private val log by inject<ILog>()
    private val CLASS = this::class.java
    private val mifareReader by inject<MifareReader>()
    private val loopReadTag by inject<LoopReadTag>()

    /** 基础函数 **/
    private val cmdGetVersion by inject<CmdGetVersion>()
    private val cmdGetDeviceUID by inject<CmdGetDeviceUID>()
    private val cmdGetProdSerNo by inject<CmdGetProdSerNo>()

    /** Desfire Router Begin **/
    private val cmdSelectApplication by inject<CmdSelectApplication>()
    private val cmdAuthenticate by inject<CmdAuthenticate>()
    private val cmdReadData by inject<CmdReadData>()
    private val cmdGetApplicationIds by inject<CmdGetApplicationIds>()
    private val cmdReadTag by inject<CmdReadTag>()
    private val cmdCreateApplication by inject<CmdCreateApplication>()

    private val actionFormat by inject<ActionFormat>()
    private val actionReadData by inject<ActionReadData>()
    private val actionFormatAndWrite by inject<ActionFormatAndWrite>()
    /** Desfire Router End **/

}
