/*
 * Callback that receives the text of a scanned QR code.
 */
package com.quanetia.android.lcdk.data

interface IQrCodeScanListener {
    fun onScanQrCode(text: String)
}
