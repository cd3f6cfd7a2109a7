/*
 * Connects the lcdk face and palm callbacks to the launcher. It mirrors detected face rectangles
 * and palm points to the camera overlay through event bus messages. When a face passes the pose,
 * blur, identify and liveness limits, or a palm is identified, it looks up the employee with
 * queryValidForCodeNow and runs processAuth on a coroutine. The last face rect and palm points are
 * kept so that each callback can redraw the overlay with both.
 */
package com.quanetia.android.launcher.usecases.launcher.verification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Palm
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.common.IFaceConfig
import com.quanetia.android.lcdk.data.IFacePalmListener
import com.quanetia.android.lcdk.domain.VerificationType
import com.quanetia.android.lcdk.face.FaceError
import com.quanetia.android.lcdk.face.FaceMask
import com.quanetia.android.lcdk.log.ILog
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class FaceManager(
    private val context: Context,
    private val log: ILog,
    private val sendEventBus: SendEventBus,
    private val settings: SettingPreferences,
    private val lcdk: ILcdk,
    private val repo: IRepo,
    private val processAuth: ProcessAuth,
    private val ioDispatcher: CoroutineDispatcher
) : CoroutineScope, IFacePalmListener {

    // A fresh supervisor context is built on every access
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    // Job
    val lcdkJob = Job()

    // Scope
    val scope = CoroutineScope(ioDispatcher + lcdkJob)

    private val CLASS = this::class.java
    /**
     * Holds the visibility the overlay was last given, so show and hide events go out only when it
     * changes.
     */
    private val camShowed = AtomicBoolean(false)

    companion object {
        private val DEFAULT_EANBLE_DUAL_LIVENESS = true

        // Returns the stored config's dual-liveness flag, or true while no config is stored; the
        // config sits in the companion, so every instance shares it.
        fun getEnableDualLiveness(): Boolean =
            faceConfig?.enableDualLiveness ?: DEFAULT_EANBLE_DUAL_LIVENESS

        private const val MAX_PITCH = 15
        private const val MAX_YAW = 15
        private const val MAX_ROLL = 15
        private const val MAX_BLUR = 0.2f
        // The face rectangle is drawn from this score, but verification needs strictly more than
        // IDENTIFY_SCORE: a score of 70 draws the rectangle but does not authenticate.
        private const val MIN_IDENTIFY_SCORE = 60f
        const val IDENTIFY_SCORE = 80f
        private const val LIVENESS_SCORE = 60f

        const val PALM_IMAGE_QUALITY_SCORE = 100

        const val PALM_TEMPLATE_QUALITY_SCORE = 15

        private var faceConfig: IFaceConfig? = null
    }

    /**
     * Registers this instance for both face and palm callbacks and stores the face config that
     * getEnableDualLiveness reads.
     */
    fun startListening() {
        lcdk.setFaceListener(this)
        lcdk.setFacePalmListener(this)

        faceConfig = lcdk.getFaceConfig()
    }

    internal fun stopListening() {
        lcdk.stopFacePalmCamera()
    }

    override fun onFaceDetected(
        rect: Rect?,
        blur: Float?,
        roll: Float?,
        pitch: Float?,
        yaw: Float?,
        mask: FaceMask?,
        pin: String?,
        identifyScore: Float?,
        livenessScore: Float?,
        faceError: FaceError
    ): Boolean {
        // Returns true when the frame passed every check, even if no employee matches the pin;
        // mask and faceError do not affect the result.
        return isFaceVerified(
            identifyScore,
            blur,
            roll,
            pitch,
            yaw,
            livenessScore,
            pin,
            rect
        )
    }

    /**
     * Null means not currently detected; a face callback redraws with the current palm points, and
     * a palm callback redraws with the current face rect.
     */
    private var lastRect: Rect? = null
    private var lastListPoints: List<Int>? = null
    private fun showCam(rect: Rect?, listPoints: List<Int>?) {
        val show = rect != null || listPoints != null
        log.info(CLASS, "showCam $show $rect, $listPoints")
        // When both are present only the palm points are posted, so a palm takes precedence over
        // the face rect in the overlay.
        if (rect != null && listPoints != null) {
            sendEventBus.rectFacePalmCamera(null, listPoints)
        } else {
            sendEventBus.rectFacePalmCamera(rect, listPoints)
        }
        // The overlay counts as visible when either a face or a palm is present.
        if (camShowed.get() != show) {
            camShowed.set(show)
            if (camShowed.get() != true) {
                // Hiding waits 500 ms on a one-shot timer, then posts the captured rect and points
                // with the current camShowed value, which may be true again by then.
                val timer = Timer("HideCam", false)
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        sendEventBus.rectFacePalmCamera(rect, listPoints)
                        sendEventBus.showFacePalmCamera(camShowed.get())
                        timer.cancel()
                    }
                }, 500
                )
            } else {
                sendEventBus.rectFacePalmCamera(rect, listPoints)
                sendEventBus.showFacePalmCamera(camShowed.get())
            }
        }
    }

    override fun onFaceIsNotLongerDetected() {
        lastRect = null
        showCam(null, lastListPoints)
        log.info(CLASS, "onFaceIsNotLongerDetected")
    }

    override fun onFaceBitmaVerified(facePhoto: Bitmap) {
        log.info(CLASS, "onFaceBitmaVerified")
    }

    override fun onSnapshot(facePhotoSnapshot: Bitmap) {
        log.info(CLASS, "onSnapshot")
    }

    override fun onPalmIdentified(id: String) {
        log.info(CLASS, "onPalmIdentified")
        // The employee code comes from Palm.getEmployeeCode; a null lookup starts no
        // authentication.
        val code = Palm.getEmployeeCode(id)
        val employee = repo.queryValidForCodeNow(code)
        employee?.let { employee1 ->
            scope.launch {
                // Runs in the ioDispatcher scope, so this callback returns without waiting for
                // processAuth.
                processAuth(VerificationType.PALMPRINT, employee1)
            }
        }
    }

    override fun onPalmNotIdentified() {
        log.info(CLASS, "onPalmNotIdentified")
    }

    override fun onPalmAlreadyEnrolled(id: String) {
        log.info(CLASS, "onPalmAlreadyEnrolled")
    }

    override fun onPalmReadyForEnroll(templates: ByteArray) {
        log.info(CLASS, "onPalmReadyForEnroll")
    }

    override fun onEnrollingProgress(progress: Float) {
        log.info(CLASS, "onEnrollingProgress")
    }

    override fun onLigthAccuracyChanged(accuracy: Int) {
    }

    override fun onPalmIsNotLongerDetected() {
        log.info(CLASS, "onPalmIsNotLongerDetected")
        lastListPoints = null
        // The infrared light follows palm presence: off here, on in onPalmDetected.
        lcdk.infraredLight(false)
        showCam(lastRect, lastListPoints)
    }

    override fun onPalmDetected(listPoints: List<Int>) {
        log.info(CLASS, "onPalmDetected")
        lastListPoints = listPoints
        lcdk.infraredLight(true)
        showCam(lastRect, lastListPoints)
    }

    /**
     * With dual liveness on, the score must exceed 60, so 60 itself fails; with it off, any score
     * passes.
     */
    private fun isLivenessScoreOk(livenessScore: Float): Boolean {
        if (getEnableDualLiveness()) {
            return livenessScore > LIVENESS_SCORE
        }
        return true
    }

    private fun isFaceVerified(
        identifyScore: Float?,
        blur: Float?,
        roll: Float?,
        pitch: Float?,
        yaw: Float?,
        livenessScore: Float?,
        pin: String?,
        rect: Rect?
    ): Boolean {
        // A null score or one below 60 is ignored: the overlay is not updated and the method
        // returns false.
        if (identifyScore != null && identifyScore >= MIN_IDENTIFY_SCORE) {

            lastRect = rect
            showCam(rect, lastListPoints)
            // If any quality value is null, the rectangle stays drawn and the method returns
            // false.
            if (blur != null && roll != null && pitch != null && yaw != null && livenessScore != null) {
                // all quality thresholds and the identify score must pass before the employee is looked up
                if (abs(blur) <= MAX_BLUR && abs(pitch) <= MAX_PITCH &&
                    abs(yaw) <= MAX_YAW && abs(roll) <= MAX_ROLL && identifyScore > IDENTIFY_SCORE &&
                    isLivenessScoreOk(livenessScore)
                ) {
                    // A null pin throws here once all checks pass.
                    val employee = repo.queryValidForCodeNow(pin!!)
                    employee?.let { employee1 ->
                        scope.launch {
                            processAuth(VerificationType.FACE, employee1)
                        }
                    }
                    // After a match the face rect is cleared, so the overlay keeps only the palm
                    // points, or hides after the delay if there are none.
                    lastRect = null
                    showCam(null, lastListPoints)
                    return true
                } else {
                    // Applies the same limits one at a time; for example, blur 0.3 exceeds 0.2 and
                    // returns false at the first check.
                    return checkFaceDetectedValues(
                        blur,
                        roll,
                        pitch,
                        yaw,
                        identifyScore,
                        livenessScore
                    )
                }
            }
        }
        return false
    }

    private fun checkFaceDetectedValues(
        blur: Float,
        roll: Float,
        pitch: Float,
        yaw: Float,
        identifyScore: Float,
        livenessScore: Float
    ): Boolean {
        if (abs(blur) > MAX_BLUR) return false
        if (abs(roll) > MAX_ROLL) return false
        if (abs(pitch) > MAX_PITCH) return false
        if (abs(yaw) > MAX_YAW) return false
        if (identifyScore <= IDENTIFY_SCORE) return false
        if (!isLivenessScoreOk(livenessScore)) {
            return false
        }
        return true
    }
}
