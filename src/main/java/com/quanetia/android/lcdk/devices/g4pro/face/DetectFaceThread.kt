/*
 * A worker thread that takes camera NV21 frames, finds faces, and reports them to an
 * IFaceListener, optionally using visible plus infrared frames for dual liveness. Producers push
 * frames with offerVlNv21/offerIrNV21 and must set a positive resolution with setCameraResolution
 * before any frame is processed. Each loop pass takes a frame pair, serves any pending snapshot
 * request, detects faces, and sends the first face to recognition, to the listener and, while
 * enrolling, to EnrollFace. The faceDetected flag and lastTrackId carry state between frames, so
 * "no longer detected" fires once per disappearance and the identity is sent once per track.
 * interrupt() ends the loop.
 */
package com.quanetia.android.lcdk.devices.g4pro.face

import android.content.Context
import android.graphics.Bitmap

import com.quanetia.android.lcdk.data.IFaceEnrollListener
import com.quanetia.android.lcdk.data.IFaceListener
import com.quanetia.android.lcdk.face.FaceError
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.liveface562.ZkFaceManager
import com.quanetia.liveface562.bean.Face
import com.quanetia.liveface562.bean.FacePose
import com.quanetia.liveface562.bean.IdentifyInfo
import com.quanetia.liveface562.bean.ZkDetectInfo
import com.quanetia.liveface562.util.ZkBitmapUtils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlin.jvm.Volatile

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DetectFaceThread(
    private val context: Context,
    enableDualLiveness: Boolean,
    private val ioDispatcher: CoroutineDispatcher
) : Thread(), KoinComponent {

    private var onCapture: (suspend (Bitmap) -> Unit)? = null
    /**
     * onCapture callbacks run as coroutines in this scope on ioDispatcher, so cancelling lcdkJob
     * also cancels a capture that is still running.
     */
    val lcdkJob: CompletableJob = Job()
    val scope = CoroutineScope(ioDispatcher + lcdkJob)
    /**
     * Holds -1 when no track has been reported yet. It is reset to -1 whenever a frame has no face
     * or detection fails, so a face that comes back is treated as new.
     */
    private var lastTrackId = AtomicLong(-1)
    /**
     * Set by callers to ask for a snapshot of the next frame that converts to a bitmap.
     * checkTakePhoto clears it.
     */
    private var takePhoto = AtomicBoolean(false)
    private var listener: IFaceListener? = null
    private var enrollListener: IFaceEnrollListener? = null
    private val recognizeFace by inject<RecognizeFace>()
    private val enrollFace by inject<EnrollFace>()
    private val log: ILog by inject()
    private val enableRecognizeByTrackId = true
    /**
     * Used only by EnrollFace: a match scoring strictly above this value is reported as already
     * enrolled instead of being enrolled.
     */
    private var minIdentifyScore = 80f
    @Volatile
    private var stopThread = AtomicBoolean(false)
    private val enableDualLiveness = enableDualLiveness
    /**
     * Each queue holds one frame. While a frame is still unconsumed, offer() returns false and
     * drops the new frame, so the worker never falls more than one frame behind the camera.
     */
    private val vlQueue: LinkedBlockingQueue<ByteArray> = LinkedBlockingQueue(1)
    private val irQueue: LinkedBlockingQueue<ByteArray> = LinkedBlockingQueue(1)
    /**
     * While true, every detected face is also passed to EnrollFace on the detection thread.
     */
    private var isEnrolling = AtomicBoolean(false)
    /**
     * True once a face has been reported and until onFaceIsNotLongerDetected has been sent.
     */
    private var faceDetected = AtomicBoolean(false)

    inner class VlParams(val vlNv21: ByteArray?, val irNv21: ByteArray?)

    fun getOnCapture(): (suspend (Bitmap) -> Unit)? {
        return onCapture
    }

    fun setOnCapture(onCapture: (suspend (Bitmap) -> Unit)?) {
        this.onCapture = onCapture
    }

    fun getTakePhoto(): AtomicBoolean {
        return takePhoto
    }

    fun setTakePhoto(takePhoto: AtomicBoolean) {
        this.takePhoto = takePhoto
    }

    fun getListener(): IFaceListener? {
        return listener
    }

    fun setListener(listener: IFaceListener?) {
        this.listener = listener
    }

    fun getEnrollListener(): IFaceEnrollListener? {
        return enrollListener
    }

    fun setEnrollListener(enrollListener: IFaceEnrollListener?) {
        this.enrollListener = enrollListener
    }

    fun getMinIdentifyScore(): Float {
        return minIdentifyScore
    }

    fun setMinIdentifyScore(minIdentifyScore: Float) {
        this.minIdentifyScore = minIdentifyScore
    }

    fun isEnrolling(): AtomicBoolean {
        return isEnrolling
    }

    fun setEnrolling(isEnrolling: AtomicBoolean) {
        this.isEnrolling = isEnrolling
    }

    private var mCameraPreviewWidth = -1
    private var mCameraPreviewHeight = -1

    fun offerVlNv21(nv21: ByteArray) {
        vlQueue.offer(nv21)
    }

    fun offerIrNV21(nv21: ByteArray) {
        irQueue.offer(nv21)
    }

    /**
     * Read once per frame in run(). Frames are discarded in takeParams until both values are above
     * zero.
     */
    fun setCameraResolution(width: Int, height: Int) {
        mCameraPreviewWidth = width
        mCameraPreviewHeight = height
    }

    /**
     * Sets the stop flag and interrupts the thread, so a thread blocked in take() wakes and exits.
     */
    override fun interrupt() {
        stopThread.set(true)
        super.interrupt()
    }

    /**
     * Blocks until a visible frame arrives, then waits briefly for a matching IR frame. It returns
     * null, which discards the visible frame, if it is interrupted, the frame is empty, dual
     * liveness is on but no IR frame came, or the resolution is not set.
     */
    private fun takeParams(): VlParams? {
        val rgbNv21: ByteArray?
        try {
            rgbNv21 = vlQueue.take()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            return null
        }
        val irNv21: ByteArray?
        try {
            // If no IR frame arrives within 10 ms, irNv21 is null. With dual liveness off, the
            // frame still goes on to visible-only detection.
            irNv21 = irQueue.poll(10, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            return null
        }
        return if (rgbNv21 != null && rgbNv21.isNotEmpty() && (!enableDualLiveness || irNv21 != null && irNv21.isNotEmpty())
            && mCameraPreviewWidth > 0 && mCameraPreviewHeight > 0
        ) {
            VlParams(rgbNv21, irNv21)
        } else null
    }

    /**
     * Uses RGB+IR detection when dual liveness is on and both buffers exist. Otherwise it uses
     * visible-only detection. Any nonzero return code yields null, which run() treats as "no
     * face".
     */
    private fun detectFaces(
        rotateVlNv21: ByteArray?,
        rotateIrNv21: ByteArray?,
        finalW: Int,
        finalH: Int
    ): ZkDetectInfo? {
        val zkDetectInfo: ZkDetectInfo?
        if (enableDualLiveness && rotateVlNv21 != null && rotateIrNv21 != null) {
            val info = arrayOfNulls<ZkDetectInfo>(1)
            val code = ZkFaceManager.getInstance().detectFacesFromRGBIR(
                rotateVlNv21, rotateIrNv21, finalW, finalH, info
            )
            // On -1004 the manager is bound again, but this frame is still dropped. The next frame
            // tries again.
            if (code == -1004) {
                ZkFaceManager.getInstance().bindService(context)
            }
            if (code != 0) {
                return null
            }
            zkDetectInfo = info[0]
        } else if (rotateVlNv21 != null) {
            val info = arrayOfNulls<ZkDetectInfo>(1)
            val error = ZkFaceManager.getInstance().detectFromNV21(
                rotateVlNv21, finalW, finalH, info
            )
            if (error == -1004) {
                ZkFaceManager.getInstance().bindService(context)
            }
            if (error != 0) {
                return null
            }
            zkDetectInfo = info[0]
        } else {
            return null
        }
        return zkDetectInfo
    }

    /**
     * Calls RecognizeFace only when the detection carries a non-empty message. Otherwise there is
     * no identity for this frame.
     */
    private fun recognizeFace(zkDetectInfo: ZkDetectInfo): IdentifyInfo? {
        val msg: IdentifyInfo? = if (zkDetectInfo.message != null && zkDetectInfo.message.size != 0) {
            recognizeFace.invoke(zkDetectInfo)
        } else {
            null
        }
        return msg
    }

    /**
     * Without faces, it resets tracking and sends "no longer detected" once. With faces, only the
     * first face is reported. The pin and scores are sent only the first time a trackId is seen,
     * and as null after that.
     */
    private fun recognizeFaces(
        zkDetectInfo: ZkDetectInfo,
        vlNv21: ByteArray,
        finalW: Int,
        finalH: Int
    ) {
        val result = zkDetectInfo.face
        var pin: String? = null
        var identifyScore: Float? = null
        var livenessScore: Float? = null
        if (result == null || result.isEmpty()) {
            lastTrackId.set(-1L)
            if (faceDetected.get()) {
                faceDetected.set(false)
                listener?.onFaceIsNotLongerDetected()
            }
            return
        }
        val identifyInfo = recognizeFace(zkDetectInfo)
        if (identifyInfo != null) {
            // Example: if trackId 7 was reported last frame and is identified again, pin and
            // scores stay null. Once lastTrackId is back to -1, trackId 7 counts as new and they
            // are sent again.
            if (lastTrackId.get() != identifyInfo.trackId) {
                pin = identifyInfo.pin
                identifyScore = identifyInfo.identifyScore
                livenessScore = identifyInfo.livenessScore
                log.debug(javaClass, "New face detected " + identifyInfo.trackId)
            } else {
                log.debug(
                    javaClass,
                    "same trackId sending null pin " + identifyInfo.trackId
                )
            }
        }
        val face = result[0]!!
        faceDetected(face, face.pose, pin, identifyScore, livenessScore, identifyInfo, vlNv21, finalW, finalH)
    }

    /**
     * The listener's return value decides whether the frame bitmap is sent and the trackId is
     * recorded. If it returns false, the next frame with the same track sends the pin again. With
     * no listener, sendDetected stays true.
     */
    private fun faceDetected(
        face: Face, pose: FacePose?, pin: String?, identifyScore: Float?,
        livenessScore: Float?, identifyInfo: IdentifyInfo?, vlNv21: ByteArray, finalW: Int, finalH: Int
    ) {
        faceDetected.set(true)
        var sendDetected = true
        listener?.let {
            sendDetected = it.onFaceDetected(
                face.rect, face.blur, pose?.roll, pose?.pitch, pose?.yaw,
                null, pin, identifyScore, livenessScore, FaceError.NO_ERROR
            )
        }
        if (sendDetected) {
            listener?.let {
                val bitmap = ZkBitmapUtils.nv21ToBitmap(vlNv21, finalW, finalH)
                bitmap?.let { bmp ->
                    it.onFaceBitmaVerified(bmp)
                }
            }
            if (identifyInfo != null) {
                lastTrackId.set(identifyInfo.trackId)
            }
        }
        // Enrollment runs whether or not the listener accepted the detection.
        if (isEnrolling.get()) {
            enrollFace.invoke(face, identifyInfo, minIdentifyScore, vlNv21, finalW, finalH, enrollListener)
        }
        // enableRecognizeByTrackId is a constant true, so resetTrackId is called for the reported
        // face on every frame that has one.
        if (enableRecognizeByTrackId) {
            ZkFaceManager.getInstance().resetTrackId(face.trackId)
        }
    }

    /**
     * Loops until interrupt() sets stopThread. An interrupt during a blocking take makes
     * takeParams return null, and the loop condition then ends the thread.
     */
    override fun run() {
        while (!stopThread.get()) {
            val vlParams = takeParams()
            if (vlParams == null) continue
            val vlNv21 = vlParams.vlNv21!!
            val irNv21 = vlParams.irNv21
            if (vlNv21.isEmpty()) continue
            // Detection gets copies of the buffers. The original visible buffer is kept for the
            // bitmap conversions in checkTakePhoto, faceDetected and EnrollFace.
            val rotateVlNV21 = ByteArray(vlNv21.size)
            System.arraycopy(vlNv21, 0, rotateVlNV21, 0, vlNv21.size)
            var rotateIrNV21: ByteArray? = null
            if (irNv21 != null && irNv21.isNotEmpty()) {
                rotateIrNV21 = ByteArray(irNv21!!.size)
                System.arraycopy(irNv21, 0, rotateIrNV21, 0, irNv21.size)
            }
            // Width and height are copied once, so all steps for this frame use the same size even
            // if setCameraResolution runs at the same time.
            val finalW = mCameraPreviewWidth
            val finalH = mCameraPreviewHeight
            // Runs before detection, so a snapshot is taken whether or not the frame has a face.
            checkTakePhoto(vlNv21, finalW, finalH)
            val zkDetectInfo = detectFaces(rotateVlNV21, rotateIrNV21, finalW, finalH)
            if (zkDetectInfo != null) {
                recognizeFaces(zkDetectInfo, vlNv21, finalW, finalH)
            } else {
                lastTrackId.set(-1L)
                if (faceDetected.get()) {
                    faceDetected.set(false)
                    listener?.onFaceIsNotLongerDetected()
                }
            }
        }
        log.info(javaClass, "face detect thread finish")
    }

    /**
     * Converts the frame only when someone can receive it. onCapture runs in a coroutine, while
     * onSnapshot is called directly on this thread.
     */
    private fun checkTakePhoto(vlNv21: ByteArray, finalW: Int, finalH: Int) {
        if (takePhoto.get()) {
            var bitmap: Bitmap? = null
            if (onCapture != null || listener != null) {
                bitmap = ZkBitmapUtils.nv21ToBitmap(vlNv21, finalW, finalH)
            }
            val captured = bitmap
            if (captured != null) {
                onCapture?.run { scope.launch { invoke(captured) } }
                // takePhoto is cleared once the snapshot has been delivered to onCapture or the
                // listener. If conversion fails, the next frame is tried.
                listener?.onSnapshot(captured)
                takePhoto.set(false)
            }
        }
    }
}
