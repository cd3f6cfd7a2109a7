/*
 * Declares one card module API in three groups: settings for Mifare Classic and DESFire, each with
 * a getter and a setter; direct card operations that take every setting as a parameter; and a
 * start/cancel pair that reads or writes the card on each fingerprint press. Results of that pair
 * reach the listener given to setMifareListener.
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

/** A Mifare / DESFire card module: its settings, card operations and the fingerprint-on-card flow. */
interface ILcdkMifare {
    val isMifareModuleSupported: Boolean
    /**
     * The types enabled now, next to supportedTagTypes, which lists the types the module can take;
     * either may be null.
     */
    val tagTypes: CardTypes?
    val supportedTagTypes: CardTypes?
    val mifareByteCount: Int
    val mifareSector: Int
    val mifareBlock: Int
    val mifareOffset: Int
    val mifareKey: String
    /**
     * The stored key type is a plain Int, while the Classic operations take an
     * EMifareClassicKeyType.
     */
    val mifareKeyType: Int
    val desfireApplicationId: String
    val desfireAuthKey: String
    val desfireByteCount: Int
    val desfireFileNum: Int
    val desfireOffset: Int
    /**
     * The stored crypto environment, key type and auth mode are Ints too, while desfireReadData
     * and desfireFormatAndWrite take DesfCryptoEnv, DesfAuthKeyType and DesfAuthMode values.
     */
    val desfireCryptoEnv: Int
    val desfireKeyType: Int
    val desfireKeyIndex: Int
    val desfireAuthMode: Int
    val desfireCommSet: Int
    val outputHexEnabled: Boolean
    val outputReverseByteEnabled: Boolean
    /**
     * Returns whether the lists were taken; in MifareService a type outside supportedTagTypes
     * makes it return false and leaves the current types in place.
     */
    fun setTagTypes(lfCardTypes: List<ELFCardTypes>, hfCardTypes: List<EHFCardTypes>): Boolean
    fun setOutputHexEnabled(value: Boolean)
    fun setOutputReverseByteEnabled(value: Boolean)
    fun setMifareByteCount(value: Int)
    fun setMifareSector(value: Int)
    fun setMifareBlock(value: Int)
    fun setMifareOffset(value: Int)
    fun setMifareKey(value: String)
    fun setMifareKeyType(value: Int)
    fun setDesfireApplicationId(value: String)
    fun setDesfireAuthKey(value: String)
    fun setDesfireByteCount(value: Int)
    fun setDesfireFileNum(value: Int)
    fun setDesfireOffset(value: Int)
    fun setDesfireCryptoEnv(value: Int)
    fun setDesfireKeyType(value: Int)
    fun setDesfireKeyIndex(value: Int)
    fun setDesfireAuthMode(value: Int)
    fun setDesfireCommSet(value: Int)
    /**
     * In MifareService this opens the reader if needed and returns the last tag it reported, which
     * is null before any tag is seen.
     */
    fun readTag(): String?
    fun mifareClassicReadData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, offset: Int, byteCount: Int): String?
    fun mifareClassicReadValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int): Int?
    fun mifareClassicWriteData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, data: ByteArray): String?
    fun mifareClassicWriteValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, value: Int): Boolean
    /**
     * Increment and decrement report only success or failure, not the new value.
     */
    fun mifareClassicIncrementValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, value: Int): Boolean
    fun mifareClassicDecrementValueData(key: String, keyType: EMifareClassicKeyType, sector: Int, block: Int, value: Int): Boolean
    /**
     * In MifareService each start first cancels the mode in force, so only one mode waits at a
     * time, and a write mode ends after the first finger.
     */
    fun readDesfireWhenFingerprintIsDetected()
    fun writeDesfireWhenFingerprintIsDetected()
    /**
     * In MifareService this does nothing when no mode is waiting.
     */
    fun cancelDesfireReadWriteWhenFingerprintIsDetected()
    /**
     * Results use the card library's read and write data types and may be null.
     */
    fun desfireReadData(desfCryptoEnv: DesfCryptoEnv, desfAuthKeyType: DesfAuthKeyType, desfAuthMode: DesfAuthMode,
                        applicationId: String, authKey: String, fileIndex: Int, offset: Int, length: Int): LcdkCardManager.MifareReadData?
    fun desfireFormatAndWrite(desfCryptoEnv: DesfCryptoEnv, desfAuthKeyType: DesfAuthKeyType, desfAuthMode: DesfAuthMode,
                              applicationId: String, authKey: String, fileNum: Int, len: Int, data: ByteArray): LcdkCardManager.MifareWriteData?
    fun setMifareListener(listener: IMifareListener?)
}
