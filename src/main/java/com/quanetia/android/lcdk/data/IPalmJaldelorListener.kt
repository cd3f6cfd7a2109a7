/*
 * Callbacks that follow a palm through detection, identification and enrollment; onImageReceived
 * may pass null for both the bitmap and the rect.
 */
package com.quanetia.android.lcdk.data

import android.graphics.Bitmap
import android.graphics.Rect

/** Listener of the USB palm sensor. */
interface IPalmJaldelorListener {
    fun onPalmDetected()
    fun onPalmIsNotLongerDetected()
    fun onImageReceived(bitmap: Bitmap?, rect: Rect?)
    fun onPalmNotIdentified()
    fun onPalmIdentified(id: String, score: Int)
    fun onPalmReadyForEnroll(templates: ByteArray)
    fun onPalmAlreadyEnrolled(id: String)
    fun onEnrollingProgress(percent: Float)
}
