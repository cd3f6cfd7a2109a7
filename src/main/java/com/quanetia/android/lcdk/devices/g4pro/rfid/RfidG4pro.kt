/*
 * Adapts the card manager singleton to ILcdkRfid. initAndConfigure waits on an IO coroutine until
 * the reader reports init, then pushes five card settings from preferences and reports the outcome
 * through its callback. The configured flag lives in the companion object, so after one success
 * any later call on any instance skips the work and reports true at once. Each getter and setter
 * hands its manager call to trying, with TAG and a label. Card reads reach the current listener
 * through onCardRead once setRfidListener registers this object, and NFC is reported as
 * unsupported.
 */
package com.quanetia.android.lcdk.devices.g4pro.rfid

import android.app.Activity
import com.quanetia.android.lcdk.LcdkSettingPreferences
import com.quanetia.android.lcdk.data.IRfidListener
import com.quanetia.android.lcdk.devices.common.ILcdkRfid
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdk.usecases.android.Trying
import com.quanetia.edk.card.lib.ICardReaderListener
import com.quanetia.edk.card.lib.ZkCardManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RfidG4pro(private val trying: Trying,
                internal val preferences: LcdkSettingPreferences,
                private val ioDispatcher: CoroutineDispatcher,
                private val log: ILog) : ILcdkRfid,
    ICardReaderListener {

    companion object{
        /**
         * Shared by all instances and set to true only after all five settings return 0; nothing
         * here resets it.
         */
        var configured = false
        /**
         * Evaluated inside the companion object, so this is the companion's class, used as the log
         * tag.
         */
        val TAG = javaClass
    }

    /**
     * Parent job of scope; cancelling it stops a configuration coroutine that is still waiting.
     */
    val lcdkJob: CompletableJob = Job()

    val scope = CoroutineScope(ioDispatcher + lcdkJob)

    override fun initAndConfigure(onConfigured: (Boolean)-> Unit) {
        if (!configured){
            log.info(TAG, "initAndConfigure")
            val seconds = 5
            val retrys = 10
            scope.launch {
                // Wait for the card reader, giving up after the retries are exhausted
                var retry = 0
                while (!isRfidInit()){
                    retry++
                    log.warn(TAG, "$retry loadCardDevice, failed. Waiting $seconds seconds")
                    delay(1000 * seconds.toLong())
                    // The limit is checked after the delay, so the reader is polled 11 times and
                    // 55 seconds pass before giving up. The callback then receives the current
                    // shared flag.
                    if (retry > retrys){
                        log.error(TAG, "loadCardDevice. It is not posible to apply card config")
                        onConfigured(configured)
                        return@launch
                    }
                }
                log.info(TAG, "cardConfigEnabled = ${preferences.cardConfigEnabled}")
                log.info(TAG, "cardConfigEnableRevert = ${preferences.cardConfigEnableRevert}")
                log.info(TAG, "cardConfigEnableHex = ${preferences.cardConfigEnableHex}")
                log.info(TAG, "cardConfigStartPosition = ${preferences.cardConfigStartPosition}")
                log.info(TAG, "cardConfigLenght = ${preferences.cardConfigLenght}")

                // Every setting is applied, even when an earlier one fails
                val enabledOk = cardConfigEnabled(preferences.cardConfigEnabled) == 0
                val revertOk = cardConfigEnableRevert(preferences.cardConfigEnableRevert) == 0
                val hexOk = cardConfigEnableHex(preferences.cardConfigEnableHex) == 0
                val startPositionOk = cardConfigStartPosition(preferences.cardConfigStartPosition) == 0
                val lenghtOk = cardConfigLenght(preferences.cardConfigLenght) == 0
                val cardconfigs = enabledOk && revertOk && hexOk && startPositionOk && lenghtOk

                // When a setting fails, the shared flag stays false, so the next call repeats the
                // whole wait-and-apply cycle.
                if(cardconfigs) {
                    configured = true
                    onConfigured(configured)
                } else {
                    onConfigured(false)
                }
            }
        }else{
            log.info(TAG, "The module Rfid is already configured")
            onConfigured(configured)
        }
    }

    private fun loadCardDevice() = trying.invokei(TAG, "loadCardDevice", action = { ZkCardManager.getInstance().loadCardDevice() })
    override fun getCardConfigEnabled() = trying.invokeb(TAG, "getCardConfigEnabled", { ZkCardManager.getInstance().getCardConfigEnabled() })
    override fun cardConfigEnabled(enabled: Boolean) = trying.invokei(TAG, "cardConfigEnabled $enabled", action = { ZkCardManager.getInstance().setCardConfigEnabled(enabled) })
    /**
     * Revert and hex are held as ints: the setters send 1 for true and 0 for false, and the
     * getters read true only for exactly 1.
     */
    override fun getCardConfigEnableRevert() = trying.invokei(TAG, "getCardConfigEnableRevert", action = { ZkCardManager.getInstance().getCardConfigEnableRevert() }) == 1
    override fun cardConfigEnableRevert(enabled: Boolean) = trying.invokei(TAG, "cardConfigEnableRevert $enabled", action = { ZkCardManager.getInstance().setCardConfigEnableRevert(if (enabled) 1 else 0) })
    override fun getCardConfigEnableHex() = trying.invokei(TAG, "getCardConfigEnableHex", action = { ZkCardManager.getInstance().getCardConfigEnableHex() }) == 1
    override fun cardConfigEnableHex(enabled: Boolean) = trying.invokei(TAG, "cardConfigEnableHex $enabled", action = { ZkCardManager.getInstance().setCardConfigEnableHex(if (enabled) 1 else 0) })
    override fun getCardConfigStartPosition() = trying.invokei(TAG, "getCardConfigStartPosition", action = { ZkCardManager.getInstance().getCardConfigStartPosition() })
    override fun cardConfigStartPosition(value: Int) = trying.invokei(TAG, "cardConfigStartPosition $value", action = { ZkCardManager.getInstance().setCardConfigStartPosition(value) })
    override fun getCardConfigLenght() = trying.invokei(TAG, "getCardConfigLenght", action = { ZkCardManager.getInstance().getCardConfigLength() })
    override fun cardConfigLenght(value: Int) = trying.invokei(TAG, "cardConfigLenght $value", action = { ZkCardManager.getInstance().setCardConfigLength(value) })

    /**
     * The reader counts as ready when isInit returns 0. This call goes to the manager directly,
     * not through trying.
     */
    override fun isRfidInit(): Boolean = ZkCardManager.getInstance().isInit() == 0

    private var rfidListener: IRfidListener? = null
    /**
     * The manager is given this object on every call, even when listener is null; reads still
     * arrive in onCardRead but are then dropped.
     */
    override fun setRfidListener(listener: IRfidListener?) {
        this.rfidListener = listener
        ZkCardManager.getInstance().setCardReaderListener(this)
    }

    override fun onCardRead(cardData: String?) {
        cardData?.let { card ->
            rfidListener?.onRfidRead(card)
        }
    }

    /**
     * NFC is not handled: both checks return false and initNfc does nothing.
     */
    override fun isNfcSupported() = false

    override fun initNfc(activity: Activity) {}

    override fun isNfcEnabled() = false


}
