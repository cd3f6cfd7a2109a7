package com.quanetia.android.core.sdk.service

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.quanetia.android.core.interfaces.QRBarListener
import com.quanetia.android.core.sdk.sources.IHardwareSource
import java.util.concurrent.Executors
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * CameraService is the object that will be able to control the camera present on the device
 * It is able to decode QR codes and bars while photographing people, objects, etc.
 * @property hardwareSource IHardwareSource tells whether the device has its own QR/bar code reader.
 * @property imageCapture (ImageCapture? | null) use case used to take pictures once the camera has been started.
 * @property imageAnalyzer (ImageAnalysis? | null) use case that decodes QR codes from the camera frames
 * @property isCameraOpened (Boolean) variable to indicate if the camera is open
 * @property qrListener (QRBarListener? | null) listener object to capture events related to the camera
 */
object CameraService : KoinComponent {
    private val hardwareSource: IHardwareSource by inject()

    private var imageCapture: ImageCapture? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var isCameraOpened: Boolean = false
    // The analyzer runs on this single thread, off the main thread, one frame at a time.
    private val analysisExecutor by lazy { Executors.newSingleThreadExecutor() }

    internal var qrListener: QRBarListener? = null

    /**
     * Sets the listener that receives the decoded QR codes
     * @param listener (QRBarListener) this listener will have the handlers that will implement the callbacks
     */
    fun setQrListener(listener: QRBarListener) {
        this.qrListener = listener
    }

    /**
     * Start the camera so that frames can be captured or decoded QR codes
     * @param activity (AppCompatActivity) this object can be controlled, because it is part of the lifecycle.
     */
    fun startCamera(activity: AppCompatActivity) {
        // Later calls are ignored only after binding has succeeded; the flag is set inside the
        // asynchronous listener below.
        if (!isCameraOpened) {
            try {
                val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)

                // Runs on the main thread once the provider future is done, so get() returns
                // without blocking.
                cameraProviderFuture.addListener({
                    val cameraProvider = cameraProviderFuture.get()

                    val cameraSelector = CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build()

                    // Without a back camera nothing is bound and isCameraOpened stays false.
                    if (cameraProvider.hasCamera(cameraSelector)) {
                        imageCapture = ImageCapture.Builder()
                            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                            .build()

                        // KEEP_ONLY_LATEST drops frames that arrive while one is being analysed,
                        // so decoding never queues up.
                        imageAnalyzer = ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build()
                            .also { analysis ->
                                analysis.setAnalyzer(analysisExecutor, QrBarService.QRCodeAnalyzer {
                                    // The listener is read for every frame, so one set after
                                    // starting still gets results; with none, decoded text is
                                    // dropped.
                                    qrListener?.let { listener ->
                                        listener.onReadQRBar(it)
                                    }
                                })
                            }

                        try {
                            // Removes use cases bound earlier so that binding starts from an empty
                            // set.
                            cameraProvider.unbindAll()

                            // Devices with their own QR/bar reader skip frame analysis and bind
                            // only still capture.
                            if (!hardwareSource.deviceHasQRBarReader()) {
                                cameraProvider.bindToLifecycle(
                                    activity, cameraSelector, imageCapture!!, imageAnalyzer!!
                                )
                            } else {
                                cameraProvider.bindToLifecycle(
                                    activity,
                                    cameraSelector,
                                    imageCapture!!
                                )
                            }
                            // Set only after bindToLifecycle returns without throwing.
                            isCameraOpened = true
                        } catch (exception: Exception) {
                            Log.e(javaClass.name, "Use case binding failed")
                        }
                    }
                }, ContextCompat.getMainExecutor(activity))

            } catch (exception: Exception) {
                Log.e(javaClass.name, "Camera could not be started due to: ${exception.message}")
            }

        }
    }

    /**
     * Stops the Camera to stop receiving frames
     * @param activity (AppCompatActivity) this object can be controlled, because it is part of the lifecycle.
     */
    fun stopCamera(activity: AppCompatActivity) {
        if (isCameraOpened) {
            try {
                val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)

                cameraProviderFuture.addListener({
                    cameraProviderFuture.get().unbindAll()
                }, ContextCompat.getMainExecutor(activity))

                // Cleared immediately, before the asynchronous unbind has run.
                isCameraOpened = false
            } catch (exception: Exception) {
                Log.e(javaClass.name, "Camera could not be stopped due to: ${exception.message}")
            }

        }
    }

    /**
     * Take a photo so it can be saved
     * @param activity (AppCompatActivity) this object can be controlled, because it is part of the lifecycle.
     * @param onPhotoTaken (callback with parameters). Returns the captured image in ByteArray format
     */
    fun takePicture(activity: AppCompatActivity, onPhotoTaken: (ByteArray) -> Unit) {
        // Does nothing until startCamera has built the capture use case; capture errors are not
        // reported to the caller.
        imageCapture?.takePicture(
            ContextCompat.getMainExecutor(activity),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // The array is a copy made before close, so it stays valid after the image is
                    // released.
                    onPhotoTaken(imageProxyToByteArray(image))
                    image.close()
                }
            }
        )
    }

    /**
     * Copies the first plane from its current position to its limit; for a JPEG capture that plane
     * holds the whole encoded image.
     */
    internal fun imageProxyToByteArray(image: ImageProxy): ByteArray {
        val byteBuffer = image.planes[0].buffer
        val byteArray = ByteArray(byteBuffer.remaining())
        byteBuffer.get(byteArray)
        return byteArray
    }
}
