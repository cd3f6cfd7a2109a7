/*
 * Connects the QR/barcode reader service to one app-level scan listener. Setting a listener
 * registers this object with QrBarService, and each decoded text the service delivers is passed on
 * to that listener. Clearing the listener unregisters the service.
 */
package com.quanetia.android.lcdk.devices.zpadplus.qr

import com.quanetia.android.core.interfaces.QRBarListener
import com.quanetia.android.core.sdk.service.QrBarService
import com.quanetia.android.core.sdk.sources.IHardwareSource
import com.quanetia.android.lcdk.data.IQrCodeScanListener
import com.quanetia.android.lcdk.devices.common.IQr
import com.quanetia.android.lcdk.log.ILog

internal class QrZpadPlus(
    private val log: ILog,
    private val hardware: IHardwareSource
) : IQr, QRBarListener {

    private var qrListener: IQrCodeScanListener? = null

    override fun setQrListener(listener: IQrCodeScanListener?) {
        this.qrListener = listener
        // Passing null stops the service instead of only muting callbacks.
        if(listener == null) {
            QrBarService.unregister()
        }
        else {
            QrBarService.setListener(this)
            QrBarService.register()
        }
    }

    override fun onReadQRBar(text: String) {
        qrListener?.onScanQrCode(text)
    }

    override fun isQrInit(): Boolean {
        return hardware.deviceHasQRBarReader()
    }

}
