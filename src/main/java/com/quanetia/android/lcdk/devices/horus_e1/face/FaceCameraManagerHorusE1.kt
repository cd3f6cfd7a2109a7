/*
 * Sets up face recognition on a device with a visible-light and an infrared camera: it starts a
 * light thread and a face-detection thread, then builds the camera views inside a FrameLayout and
 * routes preview frames to those threads. The listeners must be set before invoke runs, because
 * they are copied into the threads at that moment. The camera views live in the companion object,
 * so every instance shares them. stop() closes the cameras, interrupts both threads and clears the
 * open flag, so a later invoke can rebuild the views.
 */
package com.quanetia.android.lcdk.devices.horus_e1.face

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.Camera
import android.view.View
import android.widget.FrameLayout

import com.quanetia.android.lcdk.data.IFaceEnrollListener
import com.quanetia.android.lcdk.data.IFaceListener
import com.quanetia.android.lcdk.data.ILightListener
import com.quanetia.android.lcdk.devices.g4pro.face.DetectFaceThread
import com.quanetia.android.lcdk.devices.g4pro.light.LightThread
import com.quanetia.android.lcdk.face.RectSurfaceView
import com.quanetia.edk.camera.lib.ZkCameraPreviewCallback
import com.quanetia.edk.camera.lib.ZkCameraView

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers

public open class FaceCameraManagerHorusE1(private val context: Context) {
    protected var mFaceView : RectSurfaceView? = null
    /**
     * Guards building and configuring the camera views. setCameraConfig takes it again from inside
     * invoke's block; that works because synchronized is reentrant on the same thread.
     */
    protected val CAMERA_LOCK: Any = Object()

    var faceListener : IFaceListener? = null
        get() {
            return field
        }
        set(value)  {
            field = value
        };

    var enrollListener : IFaceEnrollListener? = null
        get() {
            return field
        }
        set(value)  {
            field = value
        }

    protected var faceDetectThread : DetectFaceThread? = null
        get() {
            return field
        }
        set(value)  {
            field = value
        }

    protected var lightThread : LightThread? = null
        get() {
            return field
        }
        set(value)  {
            field = value
        }


    /**
     * Set once the UI-thread setup finishes, and cleared only by stop(). While it is set, invoke
     * skips rebuilding the views, but steps 1 and 2 still replace both threads on every call.
     */
    private val mIsOpenCameraSuccess = AtomicBoolean(false)
    private val vlPreviewCallback = VlPreviewCallback()

    /**
     * Does nothing until invoke has created the detection thread.
     */
    fun enableEnroll(value: Boolean) {
        faceDetectThread?.isEnrolling()?.set(value)
    }

    fun snapshot() {
        faceDetectThread?.getTakePhoto()?.set(true)
    }

    /**
     * Both the take-photo flag and the callback go to the current detection thread, so before
     * invoke this call is lost.
     */
    fun takeFaceCapture(onCapture: suspend (image: Bitmap?) -> Unit) {
        faceDetectThread?.getTakePhoto()?.set(true)
        faceDetectThread?.setOnCapture(onCapture)
    }

    /**
     * Only InterruptedException is caught. Any other exception from closeCamera skips the
     * remaining steps and leaves the open flag set.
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

    public open operator fun invoke(activity: Activity,
               tvCamera: FrameLayout,
               minIdentfyScore: Float,
               frontCameraAnlge:Int,
               backCameraAngle:Int,
               enableIrCamera: Boolean = false,
               enableDualLiveness: Boolean = true,
               width : Int,
               height: Int,
               vlMirror: Int = 2,
               irMirror: Int = 1): RectSurfaceView? {

        // 1. Initializing LightThread and starting
        lightThread?.interrupt()
        // The cast throws ClassCastException unless faceListener is null or also implements
        // ILightListener.
        lightThread = LightThread(context).also { it.listener = faceListener as ILightListener? }
        lightThread?.start()

        // 2. Initializing DetectFaceThread and starting
        faceDetectThread?.interrupt()
        // Both listeners are read here. Changing faceListener or enrollListener later does not
        // reach this thread until the next invoke.
        faceDetectThread = DetectFaceThread(
            context,
            enableDualLiveness,
            Dispatchers.IO
        ).also { it.setListener(faceListener) }.also { it.setEnrollListener(enrollListener) }
        faceDetectThread?.setMinIdentifyScore(minIdentfyScore)
        faceDetectThread?.start()

        // 3. Opening the Cameras
        activity.runOnUiThread {
            synchronized(CAMERA_LOCK) {
                if (mIsOpenCameraSuccess.get()) {
                    return@runOnUiThread
                }
                tvCamera.removeAllViews()
                // The cast to FrameLayout.LayoutParams holds only because addView to a FrameLayout
                // has already given the view parameters of that type.
                mVlCamera = ZkCameraView(activity).apply {
                    setCameraIndex(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    tvCamera.addView(this)
                    val params = layoutParams as FrameLayout.LayoutParams
                    params.width = width
                    params.height = height
                    this.layoutParams = params
                    setCameraMirror(vlMirror)
                }
                mFaceView = RectSurfaceView(activity).apply {
                    tvCamera.addView(this)
                    // shares the visible-light camera's layout params
                    this.layoutParams = mVlCamera!!.layoutParams
                    // Keeps the overlay above the preview, and the transparent format lets the
                    // drawn face rectangles show over the camera image.
                    setZOrderOnTop(true)
                    holder.setFormat(PixelFormat.TRANSPARENT)
                }

                mIrCamera = ZkCameraView(activity).apply {
                    setCameraIndex(2)
                    tvCamera.addView(this)
                    setZOrderOnTop(true)
                    setCameraMirror(irMirror)
                    val params = layoutParams as FrameLayout.LayoutParams
                    // The IR view takes half the requested size. For example, 640x480 gives
                    // 320x240.
                    params.width = width / 2
                    params.height = height / 2
                }

                // Runs after both views exist so that each one receives its rotation.
                setCameraConfig(frontCameraAnlge, backCameraAngle)

                // 4. Open the dual cameras 同时打开

                if(enableDualLiveness){

                    mIrCamera?.openCamera()
                    mVlCamera?.openCamera()

                    // The IR camera stays open and keeps feeding the detector while hidden.
                    if(!enableIrCamera){
                        mIrCamera!!.visibility = View.INVISIBLE
                    }

                }else{
                    mIrCamera?.closeCamera()
                    mVlCamera?.openCamera()
                }



                // 5. 配置相机回调  vlPreviewCallback
                // 设置只在双向活体时调用
                if(enableDualLiveness){

                    // Clears any earlier callback before the new one is attached. The lambda's
                    // data!! throws if a null frame ever arrives.
                    mIrCamera?.setPreviewCallback(null)
                    mIrCamera?.setPreviewCallback { data, _, _, _ ->
                        faceDetectThread?.offerIrNV21(data!!)
                    }

                }

                mVlCamera?.setPreviewCallback(vlPreviewCallback as ZkCameraPreviewCallback)
                mIsOpenCameraSuccess.set(true)
            }
        }
        return mFaceView
    }

    /**
     * 设置相机配置
     * @param frontCameraAngle 前摄像头旋转角度
     * @param backCameraAngle 后摄像头旋转角度
     */
    protected fun setCameraConfig(frontCameraAngle: Int, backCameraAngle: Int) {
        synchronized(CAMERA_LOCK) {
            //前摄像头处理
            if (mVlCamera != null) {
                // The front angle goes to the visible-light view and the back angle to the IR
                // view.
                val cameraAngle: Int = getAngle(frontCameraAngle)
                mVlCamera?.setCameraAngle(cameraAngle)
            }
            //后摄像头处理
            if (mIrCamera != null) {
                val cameraAngle: Int = getAngle(backCameraAngle)
                mIrCamera?.setCameraAngle(cameraAngle)
            }
        }
    }

    /**
     * Maps degrees to the view's angle codes, so 90 gives 2. Any value outside 0, 90, 180 and 270
     * (45, for example) falls back to 1, the same code as 0.
     */
    private fun getAngle(angle360: Int): Int {
        return when (angle360) {
            0 -> 1
            90 -> 2
            180 -> 3
            270 -> 4
            else -> 1
        }
    }

    //可见光
    inner class VlPreviewCallback : ZkCameraPreviewCallback {
        override fun onPreviewFrame(
            YUVData: ByteArray?,
            camera: Camera?,
            width: Int,
            height: Int
        ) {
            // Null frames are dropped before they reach either thread.
            if (YUVData == null) {
                return
            }
            // The size is set before each frame is offered, so each thread pairs the frame with
            // its own dimensions. Both threads receive the same byte array.
            lightThread?.setCameraResolution(width, height)
            lightThread?.offerVlNv21(YUVData)
            faceDetectThread?.setCameraResolution(width, height)
            faceDetectThread?.offerVlNv21(YUVData)
        }
    }

    companion object {
        /**
         * Being companion fields, these views are shared: stop() on any instance closes cameras
         * that another instance opened.
         */
        protected var mVlCamera: ZkCameraView? = null
        protected var mIrCamera: ZkCameraView? = null
    }

}
