/*
 * Callbacks a face camera sends as a face is tracked, lost, verified or captured in a snapshot.
 */
package com.quanetia.android.lcdk.data

import android.graphics.Bitmap
import android.graphics.Rect
import com.quanetia.android.lcdk.face.FaceError
import com.quanetia.android.lcdk.face.FaceMask

interface IFaceListener {
    /**
     * Each measurement may be null, but a faceError is always passed.
     */
    fun onFaceDetected(rect: Rect?, blur: Float?, roll: Float?, pitch: Float?, yaw: Float?, mask: FaceMask?,
                       pin: String?, identifyScore: Float?, livenessScore: Float?, faceError: FaceError): Boolean
    fun onFaceIsNotLongerDetected()
    fun onFaceBitmaVerified(facePhoto: Bitmap)
    fun onSnapshot(facePhotoSnapshot: Bitmap)
}
