/*
 * Shows a visible-light camera preview, an infrared camera preview and a face-rectangle overlay
 * inside a FrameLayout, and passes each preview frame to a light thread and a face detection
 * thread. invoke replaces both worker threads. It then builds and opens the camera views on the UI
 * thread, guarded by CAMERA_LOCK and mIsOpenCameraSuccess. stop closes the cameras, interrupts the
 * threads and clears that flag, so the next invoke builds the views again. Listeners are only
 * handed to threads when invoke creates them, and the enroll, snapshot and capture calls act only
 * on the current detection thread.
 */
package com.quanetia.android.lcdk.devices.g4pro.face

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.view.View
import android.widget.FrameLayout

import com.quanetia.android.lcdk.data.IFaceEnrollListener
import com.quanetia.android.lcdk.data.IFaceListener
import com.quanetia.android.lcdk.data.ILightListener
import com.quanetia.android.lcdk.devices.g4pro.light.LightThread
import com.quanetia.android.lcdk.face.RectSurfaceView
import com.quanetia.edk.camera.lib.ZkCameraView

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers

open class FaceCameraManagerG4Pro(
    private val context: Context
) {

    /**
     * Held both while invoke builds the views and inside setCameraConfig, which runs under it
     * again; Kotlin's synchronized is reentrant, so that nested lock does not block.
     */
    protected val CAMERA_LOCK: Any = Any()

    protected var mVlCamera: ZkCameraView? = null

    protected var mIrCamera: ZkCameraView? = null

    protected var mFaceView: RectSurfaceView? = null

    protected var faceDetectThread: DetectFaceThread?= null

    /**人脸检测信息相关事件*/
    private var faceListener: IFaceListener? = null
    private var enrollListener: IFaceEnrollListener? = null
    protected var lightThread: LightThread? = null

    /**
     * Becomes true once the views are built and the cameras opened; invoke skips construction
     * while it is set, and only stop clears it.
     */
    private val mIsOpenCameraSuccess = AtomicBoolean(false)

    fun getFaceListener(): IFaceListener? {
        return faceListener
    }

    /**
     * Only threads created by a later invoke receive this listener; threads already running keep
     * the one they were given.
     */
    fun setFaceListener(faceListener: IFaceListener?) {
        this.faceListener = faceListener
    }

    fun getEnrollListener(): IFaceEnrollListener? {
        return enrollListener
    }

    fun setEnrollListener(enrollListener: IFaceEnrollListener?) {
        this.enrollListener = enrollListener
    }

    /**
     * Has no effect before the first invoke, because faceDetectThread is null until then.
     */
    fun enableEnroll(value: Boolean) {
        faceDetectThread?.isEnrolling()?.set(value)
    }

    fun snapshot() {
        faceDetectThread?.getTakePhoto()?.set(true)
    }

    /**
     * Raises the same take-photo flag as snapshot and also registers onCapture on the current
     * detection thread; if there is no thread, both calls are skipped.
     */
    fun takeFaceCapture(onCapture: suspend (Bitmap)->Unit){
        faceDetectThread?.getTakePhoto()?.set(true)
        faceDetectThread?.setOnCapture(onCapture)
    }

    /**
     * Clearing the flag lets the next invoke rebuild the views; the old views stay in the
     * container until that invoke removes them.
     */
    fun stop() {
        try {
            mVlCamera?.closeCamera()
            mIrCamera?.closeCamera()
            lightThread?.interrupt()
            faceDetectThread?.interrupt()
            mIsOpenCameraSuccess.set(false)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    open operator fun invoke(
        activity: Activity,
        tvCamera: FrameLayout,
        minIdentfyScore: Float,
        frontCameraAnlge: Int,
        backCameraAngle: Int,
        enableIrCamera: Boolean = false,
        enableDualLiveness: Boolean = true,
        width: Int,
        height: Int,
        vlMirror: Int = 1,
        irMirror: Int = 2,
    ): RectSurfaceView? {

        // Earlier threads are interrupted and their references overwritten, so every invoke starts
        // new workers even when view construction below is skipped.
        lightThread?.interrupt()
        lightThread = LightThread(context)
        lightThread?.listener = faceListener as ILightListener?
        lightThread?.start()
        faceDetectThread?.interrupt()
        faceDetectThread = DetectFaceThread(
            context,
            enableDualLiveness = enableDualLiveness,
            Dispatchers.IO
        )
        faceDetectThread?.setListener(faceListener)
        faceDetectThread?.setEnrollListener(enrollListener)
        faceDetectThread?.setMinIdentifyScore(minIdentfyScore)
        faceDetectThread?.start()

        // If the views already exist, this block returns early, but the existing preview callbacks
        // read the lightThread and faceDetectThread fields on each frame, so they reach the new
        // threads.
        activity.runOnUiThread {
            synchronized(CAMERA_LOCK) {
                if (mIsOpenCameraSuccess.get()) {
                    return@runOnUiThread
                }
                // Clears the container so views from an earlier invoke, made before a stop, don't
                // stack up.
                tvCamera.removeAllViews()
                mVlCamera = ZkCameraView(activity)
                mVlCamera!!.setCameraIndex(0)
                tvCamera.addView(mVlCamera)
                // addView gives the view its layout params; the same object is reused for the
                // overlay so that it matches the visible preview size.
                val layoutParams = mVlCamera!!.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = width
                layoutParams.height = height
                mVlCamera!!.setLayoutParams(layoutParams)
                mVlCamera!!.setCameraMirror(vlMirror)
                mFaceView  = RectSurfaceView(activity)
                tvCamera.addView(mFaceView)
                mFaceView!!.setLayoutParams(layoutParams)
                // Placed on top with a transparent surface so the rectangles show over the
                // preview.
                mFaceView!!.setZOrderOnTop(true)
                mFaceView!!.getHolder().setFormat(PixelFormat.TRANSPARENT)

                mIrCamera = ZkCameraView(activity)
                mIrCamera!!.setCameraIndex(1)
                tvCamera.addView(mIrCamera)
                mIrCamera!!.setZOrderOnTop(true)
                mIrCamera!!.setCameraMirror(irMirror)
                // The infrared params are set to half size; for example, 1280x720 becomes 640x360.
                val irLayoutParams = mIrCamera!!.layoutParams as FrameLayout.LayoutParams
                irLayoutParams.width = width / 2
                irLayoutParams.height = height / 2

                setCameraConfig(frontCameraAnlge, backCameraAngle)
                // With dual liveness, both cameras open and the infrared view is hidden unless
                // enableIrCamera is true; without it, only the visible camera opens.
                if (enableDualLiveness) {
                    mIrCamera!!.openCamera()
                    mVlCamera!!.openCamera()
                    if (!enableIrCamera) {
                        mIrCamera!!.setVisibility(View.INVISIBLE)
                    }
                } else {
                    mIrCamera!!.closeCamera()
                    mVlCamera!!.openCamera()
                }
                mVlCamera!!.setPreviewCallback(null)
                // The lambda's width and height shadow invoke's parameters, so they are the frame
                // size, not the view size; each visible frame goes to both threads.
                mVlCamera!!.setPreviewCallback { bs, camera, width, height ->
                    lightThread?.setCameraResolution(width, height)
                    lightThread?.offerVlNv21(bs!!)
                    faceDetectThread?.setCameraResolution(width, height)
                    faceDetectThread?.offerVlNv21(bs!!)
                }

                if (enableDualLiveness) {
                    mIrCamera!!.setPreviewCallback(null)
                    // Infrared frames go only to the detection thread, with no resolution.
                    mIrCamera!!.setPreviewCallback { bs, camera, width, height ->
                        faceDetectThread?.offerIrNV21(bs!!)
                    }
                }
                mIsOpenCameraSuccess.set(true)
            }
        }

        // Returns whatever mFaceView holds at this point; when invoke is called off the UI thread,
        // the block above may not have run yet.
        return mFaceView
    }

    /**
     * The front angle goes to the visible camera and the back angle goes to the infrared camera,
     * each mapped through getAngle.
     */
    protected fun setCameraConfig(frontCameraAngle: Int, backCameraAngle: Int) {
        synchronized(CAMERA_LOCK) {
            mVlCamera?.setCameraAngle(getAngle(frontCameraAngle))
            mIrCamera?.setCameraAngle(getAngle(backCameraAngle))
        }
    }

    // Maps a rotation in degrees to the camera library's angle code
    private fun getAngle(angle360: Int): Int {
        // For example, 180 maps to 3; any value other than the four listed, such as 45 or -90,
        // maps to 1, the same as 0.
        return when (angle360) {
            0 -> 1
            90 -> 2
            180 -> 3
            270 -> 4
            else -> 1
        }
    }
}
