/*
 * Adapts Android NFC reader mode to the device's RFID interfaces. initNfc registers this object as
 * the reader callback. ParseNfcTag turns each discovered tag into an ID string, which is
 * normalised and passed to whichever IRfidListener was last set. Support and enabled checks are
 * delegated to NFCHorusManager, and the card-configuration methods keep no state.
 */
package com.quanetia.android.lcdk.devices.horus_c1.rfid

import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import com.quanetia.android.lcdk.data.IRfidListener
import com.quanetia.android.lcdk.devices.common.ILcdkRfid
import com.quanetia.android.lcdk.devices.common.ILcdkRfidListener
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdk.usecases.android.Trying
import java.util.Locale

class RfidHorusC1(
    private val nfcHorusManager: NFCHorusManager,
    private val parseNfcTag: ParseNfcTag,
    private val trying: Trying,
    private val log: ILog
) : NfcAdapter.ReaderCallback, ILcdkRfid, ILcdkRfidListener {
    private var rfidListener: IRfidListener? = null
    private val CLASS = this::class.java

    /**
     * Reports success at once without any setup. Tags are only delivered after initNfc registers
     * this object as the callback.
     */
    override fun initAndConfigure(onConfigured: (Boolean) -> Unit) {
        onConfigured(true)
    }

    override fun initNfc(activity: Activity) {
        val extras = Bundle()
        // The presence check delay is in milliseconds, so the reader checks about once a second
        // whether the tag is still there.
        extras.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 1000)
        nfcHorusManager.enableReaderMode(activity, this, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V or NfcAdapter.FLAG_READER_NFC_BARCODE, extras)
    }

    override fun isNfcEnabled(): Boolean {
        return isSupportedAndEnabled()
    }

    override fun onTagDiscovered(tag: Tag?) {
        log.info(CLASS, "onTagDiscovered: $tag")

        // A null tag is logged and otherwise ignored.
        tag?.also {
            onCardRead(parseNfcTag.invoke(it))
        }
    }

    private fun onCardRead(cardData: String?) {
        cardData?.also { cd ->
            trying.invoke(CLASS, "onCardRead", false, {
                rfidListener?.onRfidRead(
                    cd.replace("\\s".toRegex(), "").uppercase(
                        Locale.getDefault()
                    )
                )
            }, {
                rfidListener?.onRfidRead(cd)
            })
        }
    }

    override fun isNfcSupported(): Boolean {
        return nfcHorusManager.isSupported()
    }

    fun isSupportedAndEnabled(): Boolean {
        return nfcHorusManager.isSupportedAndEnabled()
    }

    /**
     * Depends only on NFC support, not on whether NFC is enabled.
     */
    override fun isRfidInit(): Boolean {
        return isNfcSupported()
    }

    override fun setRfidListener(listener: IRfidListener?) {
        rfidListener = listener
    }

    /**
     * The card-configuration getters return fixed values, and the setters ignore their argument
     * and return 0.
     */
    override fun getCardConfigEnabled(): Boolean {
        return false
    }

    override fun cardConfigEnabled(enabled: Boolean): Int {
        return 0
    }

    override fun getCardConfigEnableHex(): Boolean {
        return false
    }

    override fun cardConfigEnableHex(enabled: Boolean): Int {
        return 0
    }

    override fun getCardConfigStartPosition(): Int {
        return 0
    }

    override fun cardConfigStartPosition(value: Int): Int {
        return 0
    }

    override fun getCardConfigEnableRevert(): Boolean {
        return false
    }

    override fun cardConfigEnableRevert(enabled: Boolean): Int {
        return 0
    }

    override fun getCardConfigLenght(): Int {
        return 0
    }

    override fun cardConfigLenght(value: Int): Int {
        return 0
    }
}
