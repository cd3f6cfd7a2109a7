/*
 * Reports whether a USB device with a known vendor and product id pair is attached, reading the
 * UsbManager device list afresh on each call. Each check logs the manager and the device count,
 * then keeps only the devices whose vendorId and productId both equal one candidate pair. It
 * returns false when nothing matches or when the manager or its device list is null.
 */
package com.quanetia.android.lcdk.usecases.usb

import android.content.Context
import android.hardware.usb.UsbManager

import com.quanetia.android.lcdk.log.ILog

class IsDeviceUsbPresent(context: Context, private val log: ILog) {

    private var usbManager: UsbManager? =  context.getSystemService(Context.USB_SERVICE) as UsbManager

    // vendor id to product id of supported QR readers
    private val qrCandidates = listOf(
        7851 to 6672,
        7851 to 16,
        1507 to 16,
        1317 to 31298,
        6997 to 1664,
        7851 to 7440,
    )

    // vendor id to product id of supported fingerprint readers
    private val fpCandidates = listOf(
        6997 to 288,
        6997 to 770,
    )

    fun invokeIsQrConnected(): Boolean {
        log.info(javaClass, "invokeIsQrConnected: $usbManager, ${usbManager?.deviceList?.size}")
        // Both ids must match the same pair, so vendor 7851 with product 16 matches but vendor
        // 6997 with product 16 does not.
        return usbManager?.deviceList?.values
            ?.filter{ d -> qrCandidates.any { p -> d.vendorId == p.first && d.productId == p.second } }
            ?.isNullOrEmpty() == false
    }

    fun invokeIsFpConnected(): Boolean {
        log.info(javaClass, "invokeIsFpConnected: $usbManager, ${usbManager?.deviceList?.size}")
        return usbManager?.deviceList?.values
            ?.filter{ d -> fpCandidates.any { p -> d.vendorId == p.first && d.productId == p.second } }
            ?.isNullOrEmpty() == false
    }
}
