/*
 * Runs a two-camera preview, one visible-light and one infrared, and passes each preview frame to
 * three worker threads: a light thread, a face detection thread and a palm detection thread.
 * Calling the instance (invoke) creates and starts those threads. It then builds the camera views
 * and a RectSurfaceView overlay inside the given FrameLayout on the UI thread, sets the camera
 * angles, opens the cameras and connects the preview callbacks. The running flag makes a repeat
 * call return the existing overlay. stop() closes the cameras, interrupts the threads and clears
 * both flags so that invoke can start again.
 */
package com.quanetia.android.lcdk.devices.g4pro.facepalm

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.view.View
import android.widget.FrameLayout
import com.quanetia.android.lcdk.data.IFaceEnrollListener
import com.quanetia.android.lcdk.data.IFaceListener
import com.quanetia.android.lcdk.data.IFacePalmListener
import com.quanetia.android.lcdk.data.ILightListener
import com.quanetia.android.lcdk.data.IPalmListener
import com.quanetia.android.lcdk.devices.g4pro.face.DetectFaceThread
import com.quanetia.android.lcdk.devices.g4pro.light.LightThread
import com.quanetia.android.lcdk.devices.g4pro.palm.DetectPalmThread
import com.quanetia.android.lcdk.devices.g4pro.palm.EnrollPalm
import com.quanetia.android.lcdk.devices.g4pro.palm.PalmG4pro
import com.quanetia.android.lcdk.face.RectSurfaceView
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.edk.camera.lib.ZkCameraView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers

class FacePalmCameraManager(
    private val context: Context,
    private val palm: PalmG4pro,
    private val enrollPalm: EnrollPalm,
    private val log: ILog
) {
    private val CLASS: Class<*> = this::class.java
    /**
     * Guards the one-time view and camera setup. setCameraConfig takes this lock again while
     * invoke already holds it, which works because a JVM monitor is reentrant on the same thread.
     */
    private val CAMERA_LOCK = Any()
    /**
     * Set only when the UI-thread setup has finished, so a later pass skips rebuilding the views.
     * stop() clears it.
     */
    private val mIsOpenCameraSuccess = AtomicBoolean(false)

    private var lightThread: LightThread? = null

    private var mIrCamera: ZkCameraView? = null
    private var mVlCamera: ZkCameraView? = null
    private var surfaceView: RectSurfaceView? = null
    private var faceDetectThread: DetectFaceThread? = null
    private var palmDetectThread: DetectPalmThread? = null

    /**
     * Set at the start of invoke and cleared in stop(). While it is set, invoke returns at once
     * without starting any threads.
     */
    private var running: AtomicBoolean = AtomicBoolean(false)

    /**
     * invoke casts this to ILightListener, IFaceListener and IPalmListener. A non-null listener
     * must implement all three or a ClassCastException is thrown. Setting it after invoke does not
     * reach threads that already exist.
     */
    var facePalmListener: IFacePalmListener? = null
    var enrollListener: IFaceEnrollListener? = null

    fun enableEnrollFace(value: Boolean) {
        this.faceDetectThread?.isEnrolling()?.set(value)
    }
    fun enableEnrollPalm(value: Boolean) {
        this.palmDetectThread?.setEnrolling(value)
    }
    fun snapshot() {
        this.faceDetectThread?.getTakePhoto()?.set(true)
    }
    /**
     * Closes both cameras, then interrupts the three threads. The thread fields are not cleared,
     * so later enable, snapshot or capture calls still reach the interrupted threads.
     */
    fun stop() {
        try {
            log.info(CLASS, "stop")
            mVlCamera?.closeCamera()
            mIrCamera?.closeCamera()
            lightThread?.let{_l->
                _l.interrupt()
            }
            faceDetectThread?.let{_f ->
                _f.interrupt()
            }
            palmDetectThread?.let {_p->
                _p.interrupt()
            }
            this.mIsOpenCameraSuccess.set(false)
            running.set(false)
        }
        catch (ex: InterruptedException) {
            ex.printStackTrace()
        }
    }

    operator fun invoke(
        activity: Activity,
        tvCamera: FrameLayout,
        frontCameraAnlge: Int,
        backCameraAngle: Int,
        width: Int,
        height: Int,
        enableIrCamera: Boolean = false,
        identfyFaceScore: Float,
        enableFaceDualLiveness: Boolean = true,
        imagePalmQualityScore: Int,
        templatePalmQualityScore: Int
    ): RectSurfaceView? {
        if (running.get()) return surfaceView
        else running.set(true)
        log.info(CLASS, "start")
        lightThread = LightThread(context).apply {
            listener = facePalmListener as ILightListener?
        }
        lightThread?.start()

        // Interrupts a face thread left from an earlier run before a new one replaces it.
        faceDetectThread?.let { _f ->
            _f.interrupt()
        }

        faceDetectThread = DetectFaceThread(context, enableFaceDualLiveness, Dispatchers.IO).apply {
            setListener(facePalmListener as IFaceListener?)
        }
        faceDetectThread?.setEnrollListener(enrollListener)
        faceDetectThread?.setMinIdentifyScore(identfyFaceScore)
        faceDetectThread?.start()

        palmDetectThread = DetectPalmThread(context, palm, enrollPalm, log).apply {
            listener = facePalmListener as IPalmListener?
        }
        palmDetectThread?.imageQualityScore = imagePalmQualityScore
        palmDetectThread?.templateQualityScore = templatePalmQualityScore
        palmDetectThread?.start()

        // runOnUiThread posts the block when invoke is called from another thread. In that case
        // the block may not have run when the method returns, so the returned overlay can be null
        // or the one from an earlier run.
        activity.runOnUiThread {
            synchronized(CAMERA_LOCK) {
                if (!mIsOpenCameraSuccess.get()) {
                    tvCamera.removeAllViews()
                    mVlCamera = ZkCameraView(activity)
                    mVlCamera!!.setCameraIndex(0)
                    tvCamera.addView(mVlCamera)

                    // The preview and the overlay share one LayoutParams object, so both are
                    // exactly width by height and cover the same area.
                    val mPreviewLayoutParams = mVlCamera!!.layoutParams as FrameLayout.LayoutParams
                    mPreviewLayoutParams.width = width
                    mPreviewLayoutParams.height = height

                    mVlCamera!!.layoutParams = mPreviewLayoutParams
                    mVlCamera!!.setCameraMirror(1)

                    surfaceView = RectSurfaceView(activity)
                    tvCamera.addView(surfaceView)
                    surfaceView!!.layoutParams = mPreviewLayoutParams
                    surfaceView!!.setZOrderOnTop(true)
                    surfaceView!!.holder.setFormat(PixelFormat.TRANSPARENT)

                    mIrCamera = ZkCameraView(activity)
                    mIrCamera!!.setCameraIndex(1)
                    tvCamera.addView(mIrCamera)
                    mIrCamera!!.setZOrderOnTop(true)
                    mIrCamera!!.setCameraMirror(2)

                    val params = mIrCamera!!.layoutParams as FrameLayout.LayoutParams
                    // Gives the infrared preview half the size in each direction; for example, 640
                    // by 480 becomes 320 by 240. Integer division drops an odd pixel.
                    params.width = width / 2
                    params.height = height / 2

                    // Must run after both views exist, because setCameraConfig skips a camera that
                    // is null.
                    setCameraConfig(frontCameraAnlge, backCameraAngle)
                    openCameras(enableFaceDualLiveness, enableIrCamera)

                    mVlCamera!!.setPreviewCallback(null)
                    // Each visible-light frame goes to all three threads, and each thread receives
                    // the preview size before the NV21 bytes.
                    mVlCamera!!.setPreviewCallback { bs, camera, previewWidth, previewHeight ->
                        lightThread?.setCameraResolution(previewWidth, previewHeight)
                        lightThread?.offerVlNv21(bs)

                        faceDetectThread?.setCameraResolution(previewWidth, previewHeight)
                        faceDetectThread?.offerVlNv21(bs)

                        palmDetectThread?.setCameraResolution(previewWidth, previewHeight)
                        palmDetectThread?.offerVlNv21(bs)
                    }

                    mIrCamera!!.setPreviewCallback(null)
                    // Infrared frames go only to face detection, and only when dual liveness is
                    // on. Otherwise openCameras closes the infrared camera.
                    if (enableFaceDualLiveness) {
                        mIrCamera!!.setPreviewCallback { bs, camera, previewWidth, previewHeight ->
                            faceDetectThread?.offerIrNV21(bs)
                        }
                    }

                    mIsOpenCameraSuccess.set(true)
                }
            }
        }

        return surfaceView
    }

    /**
     * With dual liveness on, the infrared camera opens even when enableIrCamera is false; it is
     * only hidden, and its frames still reach face detection. With dual liveness off, only the
     * visible-light camera opens.
     */
    private fun openCameras(enableFaceDualLiveness: Boolean, enableIrCamera: Boolean) {
        if (enableFaceDualLiveness) {
            mIrCamera!!.openCamera()
            mVlCamera!!.openCamera()

            if (!enableIrCamera) {
                mIrCamera!!.visibility = View.INVISIBLE
            }
        } else {
            mIrCamera!!.closeCamera()
            mVlCamera!!.openCamera()
        }
    }
    private fun setCameraConfig(frontCameraAngle: Int, backCameraAngle: Int) {
        synchronized(CAMERA_LOCK) {
            if (mVlCamera != null) {
                val frontCameraAngle = getAngle(frontCameraAngle)
                mVlCamera!!.setCameraAngle(frontCameraAngle)
            }
            if (mIrCamera != null) {
                val backCameraAngle = getAngle(backCameraAngle)
                mIrCamera!!.setCameraAngle(backCameraAngle)
            }
        }
    }
    // Maps a rotation in degrees to the camera's angle code; unknown values fall back to 1.
    private fun getAngle(angle360: Int): Int = when(angle360) {
        // For example, 90 maps to 2, while 45 falls through to 1, the same as 0.
        0 -> 1
        90 -> 2
        180 -> 3
        270 -> 4
        else -> 1

    }
    /**
     * Sets the photo flag, then registers the callback. Does nothing if invoke has not yet created
     * the face thread.
     */
    fun takeFacePalmCapture(onCapture: suspend (Bitmap) -> Unit) {
        this.faceDetectThread?.getTakePhoto()?.set(true)
        this.faceDetectThread?.setOnCapture(onCapture)
    }
}
