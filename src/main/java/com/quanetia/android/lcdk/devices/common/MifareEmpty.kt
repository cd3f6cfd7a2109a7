/*
 * Implements the card-reader contract for a device with no MIFARE or DESFire module, so callers
 * can use one interface everywhere. Every getter returns a fixed neutral value, every setter and
 * trigger does nothing, and every read or write reports failure through null or false. No state is
 * kept, so nothing passed to a setter is read back.
 */
package com.quanetia.android.lcdk.devices.common

import com.quanetia.android.core.interfaces.mifare.data.CardTypes
import com.quanetia.android.core.interfaces.mifare.data.DesfAuthKeyType
import com.quanetia.android.core.interfaces.mifare.data.DesfAuthMode
import com.quanetia.android.core.interfaces.mifare.data.DesfCryptoEnv
import com.quanetia.android.core.interfaces.mifare.data.EHFCardTypes
import com.quanetia.android.core.interfaces.mifare.data.ELFCardTypes
import com.quanetia.android.core.interfaces.mifare.data.EMifareClassicKeyType
import com.quanetia.android.lcdk.data.IMifareListener
import com.quanetia.android.lcdkcard.lib.LcdkCardManager

class MifareEmpty : ILcdkMifare {
    /**
     * Reports false so callers can check support before using any other member.
     */
    override val isMifareModuleSupported: Boolean
        get() = false

    /**
     * Each read builds a new CardTypes with two empty lists, so no tag type is reported as active.
     */
    override val tagTypes: CardTypes
        get() = CardTypes(emptyList(), emptyList())

    override val supportedTagTypes: CardTypes
        get() = CardTypes(emptyList(), emptyList())

    /**
     * Stays zero, like every numeric setting below, whatever its setter was given, because the
     * setters store nothing.
     */
    override val mifareByteCount: Int
        get() = 0

    override val mifareSector: Int
        get() = 0

    override val mifareBlock: Int
        get() = 0

    override val mifareOffset: Int
        get() = 0

    /**
     * Stays empty even after setMifareKey, as do the DESFire application ID and auth key below.
     */
    override val mifareKey: String
        get() = ""

    override val mifareKeyType: Int
        get() = 0

    override val desfireApplicationId: String
        get() = ""

    override val desfireAuthKey: String
        get() = ""

    override val desfireByteCount: Int
        get() = 0

    override val desfireFileNum: Int
        get() = 0

    override val desfireOffset: Int
        get() = 0

    override val desfireCryptoEnv: Int
        get() = 0

    override val desfireKeyType: Int
        get() = 0

    override val desfireKeyIndex: Int
        get() = 0

    override val desfireAuthMode: Int
        get() = 0

    override val desfireCommSet: Int
        get() = 0

    override val outputHexEnabled: Boolean
        get() = false

    override val outputReverseByteEnabled: Boolean
        get() = false

    /**
     * Returns false for any lists, empty ones included, so callers learn the tag types were not
     * applied.
     */
    override fun setTagTypes(lfCardTypes: List<ELFCardTypes>, hfCardTypes: List<EHFCardTypes>) = false

    override fun setOutputHexEnabled(value: Boolean) {
    }

    override fun setOutputReverseByteEnabled(value: Boolean) {
    }

    override fun setMifareByteCount(value: Int) {
    }

    override fun setMifareSector(value: Int) {
    }

    override fun setMifareBlock(value: Int) {
    }

    override fun setMifareOffset(value: Int) {
    }

    override fun setMifareKey(value: String) {
    }

    override fun setMifareKeyType(value: Int) {
    }

    override fun setDesfireApplicationId(value: String) {
    }

    override fun setDesfireAuthKey(value: String) {
    }

    override fun setDesfireByteCount(value: Int) {
    }

    override fun setDesfireFileNum(value: Int) {
    }

    override fun setDesfireOffset(value: Int) {
    }

    override fun setDesfireCryptoEnv(value: Int) {
    }

    override fun setDesfireKeyType(value: Int) {
    }

    override fun setDesfireKeyIndex(value: Int) {
    }

    override fun setDesfireAuthMode(value: Int) {
    }

    override fun setDesfireCommSet(value: Int) {
    }

    /**
     * Null means no tag was read, so callers must treat it as the no-card case.
     */
    override fun readTag(): String? {
        return null
    }

    /**
     * Returns null without checking key, sector, block, offset or byte count, so bad arguments
     * raise no error either.
     */
    override fun mifareClassicReadData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, offset: Int, byteCount: Int): String? {
        return null
    }

    /**
     * Null keeps failure apart from a stored value of 0.
     */
    override fun mifareClassicReadValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int): Int? = null

    override fun mifareClassicWriteData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, data: ByteArray): String? {
        return null
    }

    /**
     * Write, increment and decrement all return false, so no value block is ever changed.
     */
    override fun mifareClassicWriteValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, value: Int) = false

    override fun mifareClassicIncrementValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, value: Int) = false

    override fun mifareClassicDecrementValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, value: Int) = false

    /**
     * Starts no detection-triggered read, and with no listener kept, no callback follows.
     */
    override fun readDesfireWhenFingerprintIsDetected() {
    }

    override fun writeDesfireWhenFingerprintIsDetected() {
    }

    override fun cancelDesfireReadWriteWhenFingerprintIsDetected() {
    }

    /**
     * Both DESFire operations return null for any crypto, key or mode choice.
     */
    override fun desfireReadData(desfCryptoEnv: DesfCryptoEnv, desfAuthKeyType: DesfAuthKeyType, desfAuthMode: DesfAuthMode, applicationId: String, authKey: String, fileIndex: Int, offset: Int, length: Int): LcdkCardManager.MifareReadData? {
        return null
    }

    override fun desfireFormatAndWrite(desfCryptoEnv: DesfCryptoEnv, desfAuthKeyType: DesfAuthKeyType, desfAuthMode: DesfAuthMode, applicationId: String, authKey: String, fileNum: Int, len: Int, data: ByteArray): LcdkCardManager.MifareWriteData? {
        return null
    }

    /**
     * The listener, null or not, is dropped, so no IMifareListener event is ever delivered.
     */
    override fun setMifareListener(listener: IMifareListener?) {
    }
}
