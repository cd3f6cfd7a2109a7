/*
 * Starts and stops the five listening managers together and gives the typed-code reader to the
 * managers that use 1:1 mode. A typed password skips listening and goes straight to
 * PasswordManager. openCamera starts face listening, then opens the combined face and palm camera
 * when the standard palm reader is initialised, or the face camera alone otherwise.
 */
package com.quanetia.android.launcher.usecases.launcher.verification

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.face.RectSurfaceView

/**
 * Starts and stops punching by every verification method of the launcher.
 */
class PunchManager(
    private val fingerprintManager: FingerprintManager,
    private val rfidManager: RfidManager,
    private val qrManager: QRManager,
    private val faceManager: FaceManager,
    private val palmJaldelorManager: PalmJaldelorManager,
    private val passwordManager: PasswordManager,
    private val lcdk: ILcdk
) {
    /**
     * PasswordManager is not started here; it does nothing until onPasswordEntered is called.
     */
    fun startListening() {
        fingerprintManager.startListening()
        rfidManager.startListening()
        qrManager.startListening()
        faceManager.startListening()
        palmJaldelorManager.startListening()
    }

    /**
     * Stops the same five managers in the same order as startListening.
     */
    fun stopListening() {
        fingerprintManager.stopListening()
        rfidManager.stopListening()
        qrManager.stopListening()
        faceManager.stopListening()
        palmJaldelorManager.stopListening()
    }

    /**
     * In 1:1 mode the card, QR and fingerprint managers read the typed employee code through
     * this function.
     */
    fun setOneOneReadFunction(readUserCode: () -> String) {
        // Only the fingerprint, card and QR managers receive the reader; the face and palm
        // managers do not.
        fingerprintManager.readUserCode = readUserCode
        rfidManager.readUserCode = readUserCode
        qrManager.readUserCode = readUserCode
    }

    fun onPasswordEntered(code: String, password: String) = passwordManager.onPasswordEntered(code, password)

    fun openCamera(activity: FragmentActivity, frameLayout: FrameLayout, width: Int, height: Int): RectSurfaceView {
        // openCamera starts face listening itself, so the face manager listens even if
        // startListening was never called.
        faceManager.startListening()
        // With the palm module up, the camera serves face and palm together (FaceManager gets both).
        if (lcdk.isStandardPalmReaderInit()) return lcdk.openFacePalmCamera(activity, frameLayout, width, height,
            FaceManager.IDENTIFY_SCORE, FaceManager.getEnableDualLiveness(),
            FaceManager.PALM_IMAGE_QUALITY_SCORE, FaceManager.PALM_TEMPLATE_QUALITY_SCORE)
        // Without the palm reader, only the face camera opens, with the same liveness threshold
        // and dual-camera setting, and with initCameraAlways set to false.
        return lcdk.openFaceCamera(
            activity = activity,
            faceViewContainer = frameLayout,
            livenessThreshold = FaceManager.IDENTIFY_SCORE,
            initCameraAlways = false,
            isDualCam = FaceManager.getEnableDualLiveness(),
            previewWidth = width,
            previewHeight = height
        )
    }
}
