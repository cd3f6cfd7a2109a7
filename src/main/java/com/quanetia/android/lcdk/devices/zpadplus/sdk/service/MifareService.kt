/*
 * Lives as one process-wide object. The reader opens lazily, and each tag it reports is remembered
 * and rebroadcast. A FingerprintReceiver stays registered while a read or write mode waits. On
 * each finger press the work moves to an IO coroutine, which reads or writes the DESFire file with
 * the stored settings and answers with one broadcast. Direct DESFire calls block their caller with
 * runBlocking, and the settings are plain in-memory fields with defaults.
 */
package com.quanetia.android.lcdk.devices.zpadplus.sdk.service

import android.content.Context
import android.content.Intent
import com.quanetia.android.core.interfaces.AbstractBroadcastReceiver
import com.quanetia.android.core.interfaces.FingerprintListener
import com.quanetia.android.core.interfaces.FingerprintReceiver
import com.quanetia.android.core.interfaces.mifare.data.CardTypes
import com.quanetia.android.core.interfaces.mifare.data.DesfAuthKeyType
import com.quanetia.android.core.interfaces.mifare.data.DesfAuthMode
import com.quanetia.android.core.interfaces.mifare.data.DesfCryptoEnv
import com.quanetia.android.core.interfaces.mifare.data.EHFCardTypes
import com.quanetia.android.core.interfaces.mifare.data.ELFCardTypes
import com.quanetia.android.core.interfaces.mifare.data.EMifareClassicKeyType
import com.quanetia.android.core.interfaces.sendRfidBroadcast
import com.quanetia.android.core.sdk.service.AbstractRegistrableService
import com.quanetia.android.core.sdk.service.FingerprintService
import com.quanetia.android.core.sdk.service.NoProvider
import com.quanetia.android.lcdk.devices.zpadplus.interfaces.mifare.MifareListener
import com.quanetia.android.lcdk.devices.zpadplus.interfaces.mifare.MifareReceiver
import com.quanetia.android.lcdkcard.lib.LcdkCardManager
import com.quanetia.android.lcdkcard.lib.usecases.IMifareReaderListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.get

/**
 * The Zpad Plus card module on the card library (LcdkCardManager, a DESFire reader): the settings
 * are kept here, tags the reader finds go out as RFID reads, and the fingerprint-on-card flow
 * answers through the MIFARE broadcast that MifareReceiver hands to the listener. The library does
 * DESFire only, so the Mifare Classic calls find nothing; the crypto settings passed per call are
 * the library's own (it takes none).
 */
object MifareService : AbstractRegistrableService<NoProvider, MifareListener>(), FingerprintListener,
    IMifareReaderListener {
    // Looked up on each use: the object outlives the Koin it first met (a new App in the same process).
    private val appContext: Context get() = get()
    /**
     * onFingerprintPressed uses this directly rather than reader(), so it depends on a mode having
     * opened the reader already.
     */
    private val cardManager: LcdkCardManager get() = get()
    /**
     * This scope is never cancelled, so a press already being handled still sends its result after
     * its mode is cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * No low-frequency types and only MIFARE_DESFIRE among the high-frequency types.
     */
    private val supported = CardTypes(emptyList(), listOf(EHFCardTypes.MIFARE_DESFIRE))
    /**
     * Starts as the full supported set.
     */
    private var tagTypes: CardTypes = supported
    /**
     * Null until the reader reports a tag; readTag returns it as it stands.
     */
    private var lastTag: String? = null
    /**
     * Non-null only while a read or write mode waits for a finger.
     */
    private var fingerReceiver: FingerprintReceiver? = null
    /**
     * Read once per press, before the cancel, so each press keeps the mode it arrived in.
     */
    private var writeOnFinger = false

    private var desfireApplicationId = ""
    private var desfireKeyIndex = 0
    private var desfireAuthKey = ""
    private var desfireKeyType = 0
    /**
     * Defaults to 1; this file number and desfireByteCount are what the finger-press read and
     * write use.
     */
    private var desfireFileNum = 1
    private var desfireCommSet = 0
    private var desfireOffset = 0
    private var desfireByteCount = 0
    private var desfireCryptoEnv = 0
    private var desfireAuthMode = 0
    private var mifareKey = ""
    private var mifareKeyType = 0
    private var mifareSector = 0
    private var mifareBlock = 0
    private var mifareOffset = 0
    private var mifareByteCount = 0
    /**
     * Output defaults are hex on and byte reversal off; nothing in this object reads them beyond
     * their getters.
     */
    private var outputHexEnabled = true
    private var outputReverseByteEnabled = false

    /** A client that listens finds the module in read mode: each finger is checked against the card. */
    override fun getReceiver(listener: MifareListener): AbstractBroadcastReceiver {
        // Registering a listener also starts read mode, which cancels any write mode that was
        // waiting.
        readDesfireWhenFingerprintIsDetected()
        return MifareReceiver(listener)
    }

    /** The reader is opened (and starts polling for tags) on first use. */
    private fun reader(): LcdkCardManager = cardManager.also { if (!it.isInit()) it.init(this) }

    /**
     * The card library calls this for each tag it finds; the tag is stored for readTag and sent
     * out as an RFID broadcast.
     */
    override fun onTagDetected(rfid: String) {
        lastTag = rfid
        appContext.sendRfidBroadcast(rfid)
    }

    /**
     * Plain getters and setters with no checks; a new value takes effect at the next press or call
     * that reads it.
     */
    fun getDesfireApplicationId() = desfireApplicationId
    fun setDesfireApplicationId(value: String) { desfireApplicationId = value }
    fun getDesfireKeyIndex() = desfireKeyIndex
    fun setDesfireKeyIndex(value: Int) { desfireKeyIndex = value }
    fun getDesfireAuthKey() = desfireAuthKey
    fun setDesfireAuthKey(value: String) { desfireAuthKey = value }
    fun getDesfireKeyType() = desfireKeyType
    fun setDesfireKeyType(value: Int) { desfireKeyType = value }
    fun getDesfireFileNum() = desfireFileNum
    fun setDesfireFileNum(value: Int) { desfireFileNum = value }
    fun getDesfireCommSet() = desfireCommSet
    fun setDesfireCommSet(value: Int) { desfireCommSet = value }
    fun getDesfireOffset() = desfireOffset
    fun setDesfireOffset(value: Int) { desfireOffset = value }
    fun getDesfireByteCount() = desfireByteCount
    fun setDesfireByteCount(value: Int) { desfireByteCount = value }
    fun getDesfireCryptoEnv() = desfireCryptoEnv
    fun setDesfireCryptoEnv(value: Int) { desfireCryptoEnv = value }
    fun getDesfireAuthMode() = desfireAuthMode
    fun setDesfireAuthMode(value: Int) { desfireAuthMode = value }
    fun getMifareKey() = mifareKey
    fun setMifareKey(value: String) { mifareKey = value }
    fun getMifareKeyType() = mifareKeyType
    fun setMifareKeyType(value: Int) { mifareKeyType = value }
    fun getMifareSector() = mifareSector
    fun setMifareSector(value: Int) { mifareSector = value }
    fun getMifareBlock() = mifareBlock
    fun setMifareBlock(value: Int) { mifareBlock = value }
    fun getMifareOffset() = mifareOffset
    fun setMifareOffset(value: Int) { mifareOffset = value }
    fun getMifareByteCount() = mifareByteCount
    fun setMifareByteCount(value: Int) { mifareByteCount = value }
    fun getOutputHexEnabled() = outputHexEnabled
    fun setOutputHexEnabled(value: Boolean) { outputHexEnabled = value }
    fun getOutputReverseByteEnabled() = outputReverseByteEnabled
    fun setOutputReverseByteEnabled(value: Boolean) { outputReverseByteEnabled = value }

    fun getTagTypes(): CardTypes? = tagTypes
    fun getSupportedTagTypes(): CardTypes? = supported

    /** Only types the reader supports are taken. */
    fun setTagTypes(lfCardTypes: List<ELFCardTypes>, hfCardTypes: List<EHFCardTypes>): Boolean {
        // For example, asking for any LF type, or for an HF type other than MIFARE_DESFIRE,
        // returns false and keeps the old types; empty lists pass, because containsAll of an empty
        // list is true.
        if (!supported.lf.containsAll(lfCardTypes) || !supported.hf.containsAll(hfCardTypes)) return false
        tagTypes = CardTypes(lfCardTypes, hfCardTypes)
        return true
    }

    /** The next finger pressed is written to the card (its template in the DESFire file). */
    fun writeDesfireWhenFingerprintIsDetected() = waitForFinger(true)

    /** Each finger pressed is checked against the template read from the card. */
    fun readDesfireWhenFingerprintIsDetected() = waitForFinger(false)

    fun cancelDesfireReadWriteWhenFingerprintIsDetected() {
        try {
            // An IllegalArgumentException from unregister is swallowed, and the field is cleared
            // either way.
            fingerReceiver?.unregister(appContext)
        } catch (_: IllegalArgumentException) {
        }
        fingerReceiver = null
    }

    private fun waitForFinger(write: Boolean) {
        // Cancelling first keeps at most one receiver registered, so a mode switch never handles
        // one press twice.
        cancelDesfireReadWriteWhenFingerprintIsDetected()
        // Opens the reader before any press arrives, since the press handler calls cardManager
        // without reader().
        reader()
        // Set before the receiver is registered, so the first press already sees the new mode.
        writeOnFinger = write
        fingerReceiver = FingerprintReceiver(this).also { it.register(appContext) }
    }

    override fun onFingerprintPressed(fingerprint: String, template: String, width: Int, height: Int) {
        val write = writeOnFinger
        // Write mode is one-shot: the receiver is removed at once, so a second press is not
        // written, while read mode stays registered.
        if (write) cancelDesfireReadWriteWhenFingerprintIsDetected()
        scope.launch {
            if (write) {
                // The template string's UTF-8 bytes are the file contents, and their count is the
                // length written.
                val data = template.toByteArray()
                val written = cardManager.desfireFormatAndWrite(desfireApplicationId, desfireAuthKey, desfireFileNum, data.size, data)
                // A null result counts as a failed write with an empty tag.
                sendResult(false, written?.success ?: false, written?.tag ?: "")
            } else {
                val read = cardManager.desfireFullReadData(desfireApplicationId, desfireAuthKey, desfireFileNum, desfireByteCount)
                // Trailing NUL characters are dropped before comparing, so a file holding "abc"
                // padded with zeros compares as "abc".
                val stored = read?.data?.trimEnd('\u0000')
                // A missing or empty stored template counts as a mismatch without calling verify.
                sendResult(true, !stored.isNullOrEmpty() && FingerprintService.verify(template, stored), read?.tag ?: "")
            }
        }
    }

    /**
     * reading is true for a read result and false for a write result; MifareReceiver turns the
     * broadcast into the matching listener call.
     */
    private fun sendResult(reading: Boolean, result: Boolean, tag: String) {
        appContext.sendBroadcast(
            Intent(MifareReceiver.ACTION_ON_MIFARE).putExtra(MifareReceiver.IS_READING, reading)
                .putExtra(MifareReceiver.RESULT, result).putExtra(MifareReceiver.TAG, tag)
        )
    }

    /**
     * Blocks the calling thread until the library returns, and the crypto and mode parameters are
     * not used.
     */
    fun desfireReadData(
        desfCryptoEnv: DesfCryptoEnv, desfAuthKeyType: DesfAuthKeyType, desfAuthMode: DesfAuthMode,
        applicationId: String, authKey: String, fileIndex: Int, offset: Int, len: Int
    ): LcdkCardManager.MifareReadData? = runBlocking {
        // Reads offset + len from the start of the file, then drops the first offset elements;
        // with offset 4 and len 8 it reads 12 and returns the last 8.
        reader().desfireFullReadData(applicationId, authKey, fileIndex, offset + len)
            ?.let { it.copy(data = it.data.drop(offset)) }
    }

    fun desfireFormatAndWrite(
        desfCryptoEnv: DesfCryptoEnv, desfAuthKeyType: DesfAuthKeyType, desfAuthMode: DesfAuthMode,
        applicationId: String, authKey: String, fileNum: Int, len: Int, data: ByteArray
    ): LcdkCardManager.MifareWriteData? = runBlocking {
        // len is passed as given, whatever the size of data.
        reader().desfireFormatAndWrite(applicationId, authKey, fileNum, len, data)
    }

    /**
     * Read and write return an empty string, the value read returns null, and the value operations
     * return false, whatever is passed.
     */
    fun mifareClassicReadData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, offset: Int, len: Int) = ""
    fun mifareClassicReadValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int): Int? = null
    fun mifareClassicWriteData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, data: ByteArray) = ""
    fun mifareClassicWriteValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, value: Int) = false
    fun mifareClassicIncrementValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, value: Int) = false
    fun mifareClassicDecrementValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, value: Int) = false

    /** The last tag the reader found. */
    fun readTag(): String? {
        // The call opens the reader, so the first call may still return null until a tag is found.
        reader()
        return lastTag
    }
}
