/*
 * Connects the generic ILcdkMifare contract to MifareService, a device-specific service called
 * through static-style calls. Every DESFire, MIFARE Classic and output setting is read from and
 * written to that service, so this class keeps none of them itself. The class also implements
 * MifareListener: setMifareListener registers this instance with the service and relays the
 * service's two biometric callbacks to whichever IMifareListener the caller supplied. Only the
 * module-support check uses the Koin-injected hardware source.
 */
package com.quanetia.android.lcdk.devices.zpadplus.mifare

import com.quanetia.android.core.interfaces.mifare.data.CardTypes
import com.quanetia.android.core.interfaces.mifare.data.DesfAuthKeyType
import com.quanetia.android.core.interfaces.mifare.data.DesfAuthMode
import com.quanetia.android.core.interfaces.mifare.data.DesfCryptoEnv
import com.quanetia.android.core.interfaces.mifare.data.EHFCardTypes
import com.quanetia.android.core.interfaces.mifare.data.ELFCardTypes
import com.quanetia.android.core.interfaces.mifare.data.EMifareClassicKeyType
import com.quanetia.android.core.sdk.sources.IHardwareSource
import com.quanetia.android.lcdk.data.IMifareListener
import com.quanetia.android.lcdk.devices.common.ILcdkMifare
import com.quanetia.android.lcdk.devices.zpadplus.interfaces.mifare.MifareListener
import com.quanetia.android.lcdk.devices.zpadplus.sdk.service.MifareService
import com.quanetia.android.lcdkcard.lib.LcdkCardManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Acts as both the API callers use and the callback target handed to MifareService, which is why
 * it implements MifareListener as well as ILcdkMifare.
 */
internal class MifareZpadPlus : ILcdkMifare, KoinComponent,
    MifareListener {
    /**
     * Resolved lazily by Koin when first read, so Koin must be started before
     * isMifareModuleSupported is queried.
     */
    private val hardware: IHardwareSource by inject()
    /**
     * Outer listener that receives forwarded callbacks; while it is null, callbacks from the
     * service are silently dropped.
     */
    private var iMifareListener: IMifareListener? = null

    override val isMifareModuleSupported: Boolean
        get() = hardware.deviceHasMifareMoudle()

    /**
     * With a listener, this instance is handed to the service and the field is filled before
     * register is called, so callbacks that arrive after registration find a target. With null,
     * the field is cleared first, so anything the service delivers before unregister completes is
     * dropped. Passing a second non-null listener replaces the first and calls register again.
     */
    override fun setMifareListener(listener: IMifareListener?) {
        if (null != listener) {
            MifareService.setListener(this)
            iMifareListener = listener
            MifareService.register()
        } else {
            iMifareListener = null
            MifareService.unregister()
        }
    }

    /**
     * Each DESFire getter and setter below forwards straight to MifareService with no validation
     * or caching, so a value read back is whatever the service currently holds.
     */
    override val desfireApplicationId: String
        get() = MifareService.getDesfireApplicationId()
    override fun setDesfireApplicationId(value: String) {
        MifareService.setDesfireApplicationId(value)
    }

    override val desfireKeyIndex: Int
        get() = MifareService.getDesfireKeyIndex()
    override fun setDesfireKeyIndex(value: Int) {
        MifareService.setDesfireKeyIndex(value)
    }

    override val desfireAuthKey: String
        get() = MifareService.getDesfireAuthKey()
    override fun setDesfireAuthKey(value: String) {
        MifareService.setDesfireAuthKey(value)
    }

    override val desfireKeyType: Int
        get() = MifareService.getDesfireKeyType()
    override fun setDesfireKeyType(value: Int) {
        MifareService.setDesfireKeyType(value)
    }

    override val desfireFileNum: Int
        get() = MifareService.getDesfireFileNum()
    override fun setDesfireFileNum(value: Int) {
        MifareService.setDesfireFileNum(value)
    }

    override val desfireCommSet: Int
        get() = MifareService.getDesfireCommSet()
    override fun setDesfireCommSet(value: Int) {
        MifareService.setDesfireCommSet(value)
    }

    override val desfireOffset: Int
        get() = MifareService.getDesfireOffset()
    override fun setDesfireOffset(value: Int) {
        MifareService.setDesfireOffset(value)
    }

    override val desfireByteCount: Int
        get() = MifareService.getDesfireByteCount()
    override fun setDesfireByteCount(value: Int) {
        MifareService.setDesfireByteCount(value)
    }

    /**
     * Exposed as a raw Int, whereas desfireReadData and desfireFormatAndWrite take the
     * DesfCryptoEnv type; this class does no conversion between the two.
     */
    override val desfireCryptoEnv: Int
        get() = MifareService.getDesfireCryptoEnv()
    override fun setDesfireCryptoEnv(value: Int) {
        MifareService.setDesfireCryptoEnv(value)
    }

    override val desfireAuthMode: Int
        get() = MifareService.getDesfireAuthMode()
    override fun setDesfireAuthMode(value: Int) {
        MifareService.setDesfireAuthMode(value)
    }

    /**
     * These three calls return Unit, so they give no result here; the only outcome this class
     * passes on comes through the biometric callbacks at the end of the class.
     */
    override fun writeDesfireWhenFingerprintIsDetected() {
        MifareService.writeDesfireWhenFingerprintIsDetected()
    }

    override fun readDesfireWhenFingerprintIsDetected() {
        MifareService.readDesfireWhenFingerprintIsDetected()
    }

    override fun cancelDesfireReadWriteWhenFingerprintIsDetected() {
        MifareService.cancelDesfireReadWriteWhenFingerprintIsDetected()
    }

    /**
     * The MIFARE Classic key, key type, sector, block, offset and byte count below are stored in
     * the service in the same way, with no range checks here.
     */
    override val mifareKey: String
        get() = MifareService.getMifareKey()
    override fun setMifareKey(value: String) {
        MifareService.setMifareKey(value)
    }

    override val mifareKeyType: Int
        get() = MifareService.getMifareKeyType()
    override fun setMifareKeyType(value: Int) {
        MifareService.setMifareKeyType(value)
    }

    override val mifareSector: Int
        get() = MifareService.getMifareSector()
    override fun setMifareSector(value: Int) {
        MifareService.setMifareSector(value)
    }

    override val mifareBlock: Int
        get() = MifareService.getMifareBlock()
    override fun setMifareBlock(value: Int) {
        MifareService.setMifareBlock(value)
    }

    override val mifareOffset: Int
        get() = MifareService.getMifareOffset()
    override fun setMifareOffset(value: Int) {
        MifareService.setMifareOffset(value)
    }

    override val mifareByteCount: Int
        get() = MifareService.getMifareByteCount()
    override fun setMifareByteCount(value: Int) {
        MifareService.setMifareByteCount(value)
    }

    /**
     * Output formatting flags; both are passed through unchanged as Booleans.
     */
    override val outputHexEnabled: Boolean
        get() = MifareService.getOutputHexEnabled()
    override fun setOutputHexEnabled(value: Boolean) {
        MifareService.setOutputHexEnabled(value)
    }

    override val outputReverseByteEnabled: Boolean
        get() = MifareService.getOutputReverseByteEnabled()
    override fun setOutputReverseByteEnabled(value: Boolean) {
        MifareService.setOutputReverseByteEnabled(value)
    }

    /**
     * A null from the service is returned as-is, and callers must handle it.
     */
    override val tagTypes: CardTypes?
        get() = MifareService.getTagTypes()

    override val supportedTagTypes: CardTypes?
        get() = MifareService.getSupportedTagTypes()

    /**
     * Returns the service's Boolean unchanged; both lists are passed exactly as given, empty lists
     * included.
     */
    override fun setTagTypes(lfCardTypes: List<ELFCardTypes>, hfCardTypes: List<EHFCardTypes>): Boolean {
        return MifareService.setTagTypes(lfCardTypes, hfCardTypes)
    }

    /**
     * Takes every DESFire parameter explicitly rather than reading the stored properties above; a
     * null result from the service is returned unchanged.
     */
    override fun desfireReadData(
        desfCryptoEnv: DesfCryptoEnv, desfAuthKeyType: DesfAuthKeyType,
        desfAuthMode: DesfAuthMode, applicationId: String, authKey: String, fileIndex: Int, offset: Int, len: Int
    ): LcdkCardManager.MifareReadData? {
        return MifareService.desfireReadData(
            desfCryptoEnv,
            desfAuthKeyType,
            desfAuthMode,
            applicationId,
            authKey,
            fileIndex,
            offset,
            len
        )
    }

    /**
     * len and data are forwarded separately, and nothing here checks that data.size matches len.
     */
    override fun desfireFormatAndWrite(
        desfCryptoEnv: DesfCryptoEnv, desfAuthKeyType: DesfAuthKeyType,
        desfAuthMode: DesfAuthMode, applicationId: String, authKey: String, fileNum: Int, len: Int, data: ByteArray
    ): LcdkCardManager.MifareWriteData? {
        return MifareService.desfireFormatAndWrite(
            desfCryptoEnv,
            desfAuthKeyType,
            desfAuthMode,
            applicationId,
            authKey,
            fileNum,
            len,
            data
        )
    }

    /**
     * Classic read with explicit key and location; the String result is returned without any
     * processing.
     */
    override fun mifareClassicReadData(
        key: String, keyType: EMifareClassicKeyType,
        sector: Int, block: Int, offset: Int, len: Int
    ): String {
        return MifareService.mifareClassicReadData(
            key,
            keyType,
            sector,
            block,
            offset,
            len
        )
    }

    /**
     * Reads a block as a value; null from the service passes straight through to the caller.
     */
    override fun mifareClassicReadValueData(
        key: String, keyType: EMifareClassicKeyType,
        sector: Int, block: Int
    ): Int? {
        return MifareService.mifareClassicReadValueData(key, keyType, sector, block)
    }

    /**
     * Returns the service's String for the write unchanged; no length check is made on data here.
     */
    override fun mifareClassicWriteData(
        key: String, keyType: EMifareClassicKeyType,
        sector: Int, block: Int, data: ByteArray
    ): String {
        return MifareService.mifareClassicWriteData(key, keyType, sector, block, data)
    }

    /**
     * The value write, increment and decrement calls each return the service's Boolean unchanged,
     * with value passed as given, including zero or negative numbers.
     */
    override fun mifareClassicWriteValueData(
        key: String, keyType: EMifareClassicKeyType,
        sector: Int, block: Int, value: Int
    ): Boolean {
        return MifareService.mifareClassicWriteValueData(key, keyType, sector, block, value)
    }

    override fun mifareClassicIncrementValueData(
        key: String, keyType: EMifareClassicKeyType,
        sector: Int, block: Int, value: Int
    ): Boolean {
        return MifareService.mifareClassicIncrementValueData(key, keyType, sector, block, value)
    }

    override fun mifareClassicDecrementValueData(
        key: String, keyType: EMifareClassicKeyType,
        sector: Int, block: Int, value: Int
    ): Boolean {
        return MifareService.mifareClassicDecrementValueData(key, keyType, sector, block, value)
    }

    /**
     * Returns the tag as a nullable String straight from the service.
     */
    override fun readTag(): String? {
        return MifareService.readTag()
    }

    /**
     * Called by MifareService after registration; the safe call drops the event when no outer
     * listener is set.
     */
    override fun onMifareBiometricChecked(success: Boolean, tag: String) {
        iMifareListener?.onMifareBiometricChecked(success, tag)
    }

    /**
     * Forwarded the same way as the check callback, with success and tag passed unchanged.
     */
    override fun onMifareBiometricWritten(success: Boolean, tag: String) {
        iMifareListener?.onMifareBiometricWritten(success, tag)
    }
}
