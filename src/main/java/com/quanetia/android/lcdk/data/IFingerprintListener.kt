package com.quanetia.android.lcdk.data

import android.graphics.Bitmap

interface IFingerprintListener {
    /** A template was extracted from a pressed finger; true when the listener handled it. */
    fun onFingerprintPressed(template: ByteArray): Boolean
    /** The same template with the captured image, when there is one. */
    fun onFingerprintPressed(template: ByteArray, bmp: Bitmap?)
}
