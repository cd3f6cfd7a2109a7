/*
 * Receives a face ready for enrollment with its pose, blur, mask, image and template, or a match
 * with an already enrolled PIN.
 */
package com.quanetia.android.lcdk.data

import android.graphics.Bitmap
import android.graphics.Rect
import com.quanetia.android.lcdk.face.FaceError
import com.quanetia.android.lcdk.face.FaceMask

interface IFaceEnrollListener {
    fun onFaceReadyForEnroll(rect: Rect?, blur: Float?, roll: Float?, pitch: Float?, yaw: Float?, mask: FaceMask?,
                             bitmap: Bitmap, feature: ByteArray, faceError: FaceError)
    fun onFaceAlreadyEnrolled(pin: String, confidence: Float, liveness: Float)
}
