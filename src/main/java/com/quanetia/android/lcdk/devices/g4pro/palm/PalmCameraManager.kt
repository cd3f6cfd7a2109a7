/*
 * Builds a two-camera preview inside a FrameLayout and wires its frames to the threads that
 * analyse them. Each invoke replaces the LightThread and DetectPalmThread with freshly started
 * ones. On the UI thread it then adds a colour preview (camera index 0), an IR preview (index 1)
 * and a RectSurfaceView overlay. The IR frames feed DetectPalmThread and the colour frames feed
 * LightThread through preview callbacks. mIsOpenCameraSuccess, checked under CAMERA_LOCK, stops
 * the views from being rebuilt until stop clears it, and stop closes both cameras and interrupts
 * both threads.
 */
package com.quanetia.android.lcdk.devices.g4pro.palm

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.widget.FrameLayout

import com.quanetia.android.lcdk.data.ILightListener
import com.quanetia.android.lcdk.data.IPalmListener
import com.quanetia.android.lcdk.devices.g4pro.light.LightThread
import com.quanetia.android.lcdk.face.RectSurfaceView
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.edk.camera.lib.ZkCameraView

import java.util.concurrent.atomic.AtomicBoolean

class PalmCameraManager(
        private val context: Context,
        private val palm: PalmG4pro,
        private val enrollPalm: EnrollPalm,
        private val log: ILog,
) {

    var palmListener: IPalmListener? = null

    private var mCamaraColor: ZkCameraView? = null
    private var mCamera: ZkCameraView? = null

    private var rectView: RectSurfaceView? = null

    private val CAMERA_LOCK = Object()

    private val mIsOpenCameraSuccess = AtomicBoolean(false)

    private var palmDetectThread: DetectPalmThread? = null

    private var lightThread: LightThread? = null

    /**
     * This acts only on the current detection thread and does nothing before the first invoke. The
     * thread created by the next invoke starts with enrolling off, so it must be set again after
     * invoke.
     */
    fun enableEnroll(value: Boolean) {
        palmDetectThread?.setEnrolling(value)
    }

    fun stop() {
        try {
            // Clearing the flag lets the next invoke rebuild the views and reopen the cameras.
            mIsOpenCameraSuccess.set(false)
            mCamaraColor?.closeCamera()
            mCamera?.closeCamera()
            lightThread?.interrupt()
            palmDetectThread?.interrupt()
            mIsOpenCameraSuccess.set(false)

        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }


    operator fun invoke(activity: Activity,
                        tvCamera: FrameLayout,
                        width: Int,
                        height: Int,
                        imageQualityScore: Int,
                        templateQualityScore: Int,
                        showIrCam: Boolean
    ) : RectSurfaceView? {

        lightThread?.interrupt()
        lightThread = LightThread(context)
        // palmListener must also implement ILightListener, or this cast throws.
        lightThread?.listener = palmListener as ILightListener?
        lightThread?.start()


        // The callbacks read this field on every frame, so views that are not rebuilt still feed
        // the new thread.
        palmDetectThread?.interrupt()
        palmDetectThread = DetectPalmThread(context, palm, enrollPalm, log)
        palmDetectThread?.listener = palmListener
        palmDetectThread?.imageQualityScore = imageQualityScore
        palmDetectThread?.templateQualityScore = templateQualityScore
        palmDetectThread?.start()

        activity.runOnUiThread {
            synchronized(CAMERA_LOCK) {
                // Once the cameras are open, later invokes skip view creation and only replace the
                // threads.
                if (!mIsOpenCameraSuccess.get()) {
                    tvCamera.removeAllViews()
                    mCamaraColor = ZkCameraView(activity)
                    mCamaraColor!!.setZOrderOnTop(false)
                    mCamaraColor!!.enableDrawPreview(true)
                    mCamaraColor!!.setCameraIndex(0)
                    mCamaraColor!!.setCameraAngle(4)
                    mCamaraColor!!.setCameraMirror(1)
                    tvCamera.addView(mCamaraColor)
                    val layoutParams2 = mCamaraColor!!.layoutParams as FrameLayout.LayoutParams
                    layoutParams2.width = width
                    layoutParams2.height = height
                    mCamaraColor!!.layoutParams = layoutParams2
                    mCamera = ZkCameraView(activity)
                    mCamera!!.setZOrderOnTop(false)
                    mCamera!!.enableDrawPreview(true)
                    mCamera!!.setCameraIndex(1)
                    mCamera!!.setCameraAngle(2)
                    mCamera!!.setCameraMirror(2)
                    tvCamera.addView(mCamera)
                    val irParam = mCamera!!.layoutParams as FrameLayout.LayoutParams
                    irParam.width = width
                    irParam.height = height

                    mCamera!!.layoutParams = irParam
                    rectView = RectSurfaceView(activity)
                    tvCamera.addView(rectView)
                    // The overlay shares the IR preview's layout params
                    rectView!!.layoutParams = irParam
                    rectView!!.holder.setFormat(PixelFormat.TRANSLUCENT)
                    mCamera!!.openCamera()
                    mCamaraColor!!.openCamera()

                    // Both cameras stay open either way; showIrCam only chooses which preview is
                    // visible.
                    if (showIrCam) {
                        mCamera!!.visibility = View.VISIBLE
                        mCamaraColor!!.visibility = View.INVISIBLE
                    } else {
                        mCamera!!.visibility = View.INVISIBLE
                        mCamaraColor!!.visibility = View.VISIBLE
                    }

                    mCamera!!.setPreviewCallback(null)
                    // Here width and height are the frame size from the callback and shadow
                    // invoke's view size. Each frame sets the resolution before it is offered, so
                    // DetectPalmThread accepts frames from the first one.
                    mCamera!!.setPreviewCallback(ZkCameraView.OnPreviewCallback { bytes, camera, width, height ->
                        palmDetectThread?.setCameraResolution(width, height)
                        palmDetectThread?.offerVlNv21(bytes!!)
                    })

                    //------color-------
                    mCamaraColor!!.setPreviewCallback(null)
                    mCamaraColor!!.setPreviewCallback(ZkCameraView.OnPreviewCallback { bytes, camera, width, height ->
                        lightThread?.setCameraResolution(width, height)
                        lightThread?.offerVlNv21(bytes!!)
                    })

                    mIsOpenCameraSuccess.set(true)
                }
            }
        }
        // runOnUiThread runs at once on the UI thread but only posts the work from any other
        // thread. In that case this returns the previous overlay, or null on the first call.
        return rectView
    }

    /**
     * Maps 0, 90, 180 and 270 degrees to 1 to 4; any other value, such as 45, gives 1.
     */
    private fun getAngle(angle360: Int): Int {
        var angle = 1
        when (angle360) {
            0 -> angle = 1
            90 -> angle = 2
            180 -> angle = 3
            270 -> angle = 4
        }
        return angle
    }
}
