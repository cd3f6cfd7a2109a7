/*
 * Connects RfidService to the card-reader interface and forwards each read string to one app
 * listener. Registering with the service and unregistering from it follow whether a listener is
 * set. NFC and card-format settings do nothing here: the setters return 0, the getters return
 * false or 0, and setup reports success at once.
 */
package com.quanetia.android.lcdk.devices.zpadplus.rfid

import android.app.Activity
import com.quanetia.android.core.interfaces.RfidListener
import com.quanetia.android.core.sdk.service.RfidService
import com.quanetia.android.core.sdk.sources.IHardwareSource
import com.quanetia.android.lcdk.data.IRfidListener
import com.quanetia.android.lcdk.devices.common.ILcdkRfid
import com.quanetia.android.lcdk.devices.common.ILcdkRfidListener

class RfidZpadplus(private val hardware: IHardwareSource) : ILcdkRfid, ILcdkRfidListener, RfidListener {

    /**
     * Reader presence comes from the hardware source, not from whether the service is registered.
     */
    override fun isRfidInit() = hardware.deviceHasRFID()

    private var rfidListener: IRfidListener? = null

    override fun setRfidListener(listener: IRfidListener?) {
        this.rfidListener = listener
        if(listener == null) {
            RfidService.unregister()
        }
        else {
            RfidService.setListener(this)
            RfidService.register()
        }
    }

    /**
     * A read that arrives with no listener set is dropped.
     */
    override fun onRfidRead(rfidInfo: String) {
        rfidListener?.onRfidRead(rfidInfo)
    }

    override fun initNfc(activity: Activity) {
    }

    override fun isNfcSupported() = false

    override fun isNfcEnabled() = false

    override fun cardConfigEnableHex(enabled: Boolean) = 0

    override fun cardConfigEnableRevert(enabled: Boolean) = 0

    override fun cardConfigEnabled(enabled: Boolean) = 0

    override fun cardConfigLenght(value: Int) = 0

    override fun cardConfigStartPosition(value: Int) = 0

    override fun getCardConfigEnableHex() = false

    override fun getCardConfigEnableRevert() = false

    override fun getCardConfigEnabled() = false

    override fun getCardConfigLenght() = 0

    override fun getCardConfigStartPosition() = 0

    /**
     * Calls back with true right away, because there is nothing to configure.
     */
    override fun initAndConfigure(onConfigured: (Boolean) -> Unit) {
        onConfigured.invoke(true)
    }

}
