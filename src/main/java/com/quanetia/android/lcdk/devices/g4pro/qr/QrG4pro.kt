/*
 * Wraps the scanner manager singleton as an IQr device. Setting a listener registers this object
 * for scan and state callbacks, then opens the device with retries on an IO coroutine and binds
 * its service. Scanned text goes from onScanQrCode to the current listener, while state changes
 * are only logged. isQrInit reports whether the manager lists at least one online device, and
 * returns false on any exception. The scope runs under lcdkJob, so cancelling that job stops a
 * pending open loop.
 */
package com.quanetia.android.lcdk.devices.g4pro.qr

import android.content.Context
import com.quanetia.android.lcdk.data.IQrCodeScanListener
import com.quanetia.android.lcdk.devices.common.IQr
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.edk.qrcode.IZkQrCodeScanCallback
import com.quanetia.edk.qrcode.IZkQrCodeStateCallback
import com.quanetia.edk.qrcode.ZkQrCodeManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QrG4pro(
    private val context: Context,
    private val log: ILog,
    private val ioDispatcher: CoroutineDispatcher
) : IQr, IZkQrCodeScanCallback, IZkQrCodeStateCallback {

    /**
     * Replaced on each setQrListener call; while it is null, scanned text is dropped.
     */
    private var qrListener:IQrCodeScanListener? = null

    val lcdkJob: CompletableJob = Job()
    val scope = CoroutineScope(ioDispatcher+ lcdkJob)

    override fun isQrInit():Boolean{
        return try {
            val qrDevices = kotlin.collections.ArrayList<String>()
            // queryOnlineDevice fills the list passed in, so an empty list after the call means no
            // scanner is online.
            ZkQrCodeManager.getInstance().queryOnlineDevice(qrDevices)
            qrDevices.size > 0
        }catch (e: Exception){
            log.error(javaClass, "open ${e.message}")
            false
        }
    }

    override fun setQrListener(listener: IQrCodeScanListener?) {
        this.qrListener = listener
        scope.launch {

            // The callbacks are registered before openDevice runs, so any callback fired while the
            // device opens already reaches this object.
            ZkQrCodeManager.getInstance().setQRCodeScanCallback(this@QrG4pro)
            ZkQrCodeManager.getInstance().setQRCodeStateCallback(this@QrG4pro)
            openDevice()
        }
    }

    // Retries opening the device once per second, up to 5 extra attempts
    private suspend fun openDevice():Boolean{
        val seconds = 5
        var times = 0
        var result = ZkQrCodeManager.getInstance().openDevice()
        // Any nonzero result counts as a failure. If every call fails there are six calls and six
        // one-second delays, and false returns on the sixth delay, when times has reached 5.
        while (result != 0){
            delay(1000)
            log.debug(javaClass, "openDevice error: $result. Waiting for qr")
            if (times == seconds)
                return false
            times++
            result = ZkQrCodeManager.getInstance().openDevice()
        }

        log.debug(javaClass, "openDevice $result")
        // The bind result is only logged; true is returned once the open succeeds, whatever
        // bindService returns.
        val result2 = ZkQrCodeManager.getInstance().bindService(context.applicationContext)
        log.debug(javaClass, "Qr service $result2")
        return true
    }

    override fun onScanQrCode(deviceName: String?, text: String?) {
        // Null text is dropped; otherwise it goes to whichever listener is set when the callback
        // fires.
        text?.let {
            qrListener?.onScanQrCode(it)
        }
    }

    override fun onQrCodeState(name: String?, state: Int) {
        // State codes are only logged, and codes without a branch are ignored.
        when(state){
            -1001 -> log.info(javaClass, "onQrCodeState $name: FAILED_ENCRYPT")
            -1002 -> log.info(javaClass, "onQrCodeState $name: INIT_FAILED_NOT_USB_PERMISSION")

            -3 -> log.info(javaClass, "onQrCodeState $name: DEVICE_CLOSE")
            -2 -> log.info(javaClass, "onQrCodeState $name: USB_DISCONNECT")
            -1 -> log.info(javaClass, "onQrCodeState $name: INIT_FAILED")
            0 -> log.info(javaClass, "onQrCodeState $name: INIT_START")
            1 -> log.info(javaClass, "onQrCodeState $name: INIT_SUCCESS")
            2 -> log.info(javaClass, "onQrCodeState $name: USB_CONNECT")
            3 -> log.info(javaClass, "onQrCodeState $name: DEVICE_OPEN")
        }
    }

}
