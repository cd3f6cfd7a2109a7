/*
 * Declares a QR reader: whether it is ready, and where its scans go.
 */
package com.quanetia.android.lcdk.devices.common

import com.quanetia.android.lcdk.data.IQrCodeScanListener

interface IQr {
    fun isQrInit(): Boolean
    fun setQrListener(listener: IQrCodeScanListener?)
}
