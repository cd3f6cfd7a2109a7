/*
 * Declares a card reader's setup, which reports completion through initAndConfigure's callback,
 * along with NFC checks and an NFC start bound to an Activity; each card-output option has a
 * getter and a setter.
 */
package com.quanetia.android.lcdk.devices.common

import android.app.Activity
import com.quanetia.android.lcdk.data.IRfidListener

/** A card reader; the cardConfig* members set how the card number is output. */
interface ILcdkRfid {
    fun initAndConfigure(onConfigured: (Boolean) -> Unit)
    fun isRfidInit(): Boolean
    fun setRfidListener(listener: IRfidListener?)
    fun isNfcSupported(): Boolean
    fun initNfc(activity: Activity)
    fun isNfcEnabled(): Boolean
    fun getCardConfigEnabled(): Boolean
    /**
     * The setters return an Int status rather than a Boolean.
     */
    fun cardConfigEnabled(enabled: Boolean): Int
    fun getCardConfigEnableRevert(): Boolean
    fun cardConfigEnableRevert(enabled: Boolean): Int
    fun getCardConfigEnableHex(): Boolean
    fun cardConfigEnableHex(enabled: Boolean): Int
    fun getCardConfigStartPosition(): Int
    fun cardConfigStartPosition(value: Int): Int
    fun getCardConfigLenght(): Int
    fun cardConfigLenght(value: Int): Int
}
