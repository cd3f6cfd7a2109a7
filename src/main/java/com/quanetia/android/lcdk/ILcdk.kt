/*
 * Declares the operations the kit offers the app, grouped by device: relay and lights,
 * fingerprint, the camera palm reader, the USB palm sensor, the combined face and palm camera,
 * face, card and NFC, QR, the Android environment, and the package names and versions of the
 * service apps. Each device has its own listener setter, through which that device's events reach
 * the app. The camera openers take a container and a preview size and return the RectSurfaceView
 * placed in it, and each has a matching stop call. Register, unregister and clear calls report
 * success as a Boolean.
 */
package com.quanetia.android.lcdk

import android.app.Activity
import android.graphics.Bitmap
import android.view.KeyEvent
import android.widget.FrameLayout
import com.quanetia.android.lcdk.common.IFaceConfig
import com.quanetia.android.lcdk.data.IFaceEnrollListener
import com.quanetia.android.lcdk.data.IFaceListener
import com.quanetia.android.lcdk.data.IFacePalmListener
import com.quanetia.android.lcdk.data.IFingerprintListener
import com.quanetia.android.lcdk.data.IMcuServiceListener
import com.quanetia.android.lcdk.data.IMifareListener
import com.quanetia.android.lcdk.data.IPalmJaldelorListener
import com.quanetia.android.lcdk.data.IPalmListener
import com.quanetia.android.lcdk.data.IQrCodeScanListener
import com.quanetia.android.lcdk.data.IRfidListener
import com.quanetia.android.lcdk.data.MacInterface
import com.quanetia.android.lcdk.face.RectSurfaceView

/**
 * The kit's one facade over the terminal: the device classes of the model found at run time and
 * the Android environment. A device the model lacks answers "not initialised"/false/"".
 */
interface ILcdk {
    // MCU: relay, lights
    fun setMcuListener(listener: IMcuServiceListener?)
    fun removeMcuListener(listener: IMcuServiceListener?)
    fun lock1(enabled: Boolean): Boolean
    fun ledLight(enabled: Boolean): Boolean
    fun infraredLight(enabled: Boolean): Boolean

    // Fingerprint
    fun setFingerprintListener(listener: IFingerprintListener?)
    fun isFingerprintReaderInit(): Boolean
    /**
     * Returns the key under which the matching template was registered; the threshold is passed to
     * the reader unchanged.
     */
    fun identifyFingerPrint(template: ByteArray, threshold: Int): String
    fun verifyFingerPrint(template1: ByteArray, template2: ByteArray, threshold: Int): Boolean
    /**
     * Returns the template built from the given captures, or null when there is no fingerprint
     * reader.
     */
    fun enrollFingerPrint(key: String, fingerprintTemplates: MutableList<ByteArray>): ByteArray?
    fun registerFingerPrint(key: String, template: ByteArray): Boolean
    /**
     * Same registration as the ByteArray form, with the template in text form.
     */
    fun registerFingerPrint(key: String, template: String): Boolean
    fun unregisterFingerPrint(key: String): Boolean
    fun clearFingerPrint(): Boolean
    val fingerprintVersion: String

    // Palm (camera)
    fun setPalmListener(listener: IPalmListener?)
    /**
     * Shows the palm preview inside frameLayout and returns the overlay view; the two quality
     * values go to the palm camera unchanged.
     */
    fun openPalmCamera(activity: Activity, frameLayout: FrameLayout, previewWidth: Int, previewHeight: Int,
                       imageQuality: Int, templateQuality: Int, showIrCamera: Boolean): RectSurfaceView
    fun stopPalmCamera()
    fun enablePalmEnroll(value: Boolean)
    fun isStandardPalmReaderInit(): Boolean
    fun registerPalm(id: String, template: String): Boolean
    fun unregisterPalm(id: String): Boolean
    fun clearPalms(): Boolean
    fun applyPalmLicense()
    val palmAlgorithmVersion: String

    // Palm (USB sensor)
    fun setPalmJaldelorListener(listener: IPalmJaldelorListener?)
    fun isJaldelorPalmReaderInit(): Boolean
    /**
     * Starts the USB sensor; minScore is passed to it as the lowest accepted score.
     */
    fun startPalmJaldelorCamera(minScore: Float)
    fun stopPalmJaldelorCamera()
    fun enablePalmJaldelorEnroll(value: Boolean)

    // Face + palm
    fun setFacePalmListener(listener: IFacePalmListener?)
    // One camera for both: face identification and palm identification on the same frames.
    fun openFacePalmCamera(activity: Activity, faceViewContainer: FrameLayout, previewWidth: Int, previewHeight: Int,
                           identifyFaceScore: Float, isDualCam: Boolean, imagePalmQuality: Int, templatePalmQuality: Int): RectSurfaceView
    fun stopFacePalmCamera()

    // Face
    fun setFaceListener(listener: IFaceListener?)
    fun setFaceEnrollListener(listener: IFaceEnrollListener?)
    /**
     * With initCameraAlways the camera is stopped before it is opened again.
     */
    fun openFaceCamera(activity: Activity, faceViewContainer: FrameLayout, livenessThreshold: Float,
                       initCameraAlways: Boolean, isDualCam: Boolean, previewWidth: Int, previewHeight: Int): RectSurfaceView
    fun stopFaceCamera()
    fun enableFaceEnroll(value: Boolean)
    // Hands the face camera's next frame to onCapture (the punch photo); with no face camera none comes.
    fun takeFaceCapture(onCapture: suspend (Bitmap) -> Unit) {}
    fun registerFace(key: String, template: ByteArray): Boolean
    fun registerFace(key: String, template: String): Boolean
    fun unregisterFace(key: String): Boolean
    fun clearFaces(): Boolean
    /**
     * Returns the face template extracted from the bitmap, or null when extraction fails or there
     * is no face database.
     */
    fun getFaceTemplateFromBitmap(bitmap: Bitmap, isFaceCropped: Boolean): ByteArray?
    fun getFaceConfig(): IFaceConfig?
    fun isFaceRecognitionSupported(): Boolean
    val faceSdkVersion: String

    // Card
    fun setRfidListener(listener: IRfidListener?)
    fun isCardInit(): Boolean
    val isNfcSupported: Boolean
    val isNfcEnabled: Boolean
    fun initNfc(activity: Activity)
    fun setMifareListener(listener: IMifareListener?)
    fun readDesfireWhenFingerprintIsDetected()
    fun writeDesfireWhenFingerprintIsDetected()
    /**
     * True when the keyboard-wedge card reader took the key event, so the caller should not handle
     * it further.
     */
    fun processKeyBoardEvent(event: KeyEvent): Boolean

    // QR
    fun setQrListener(listener: IQrCodeScanListener?)

    // Android environment and information
    fun getDeviceName(): String
    val serialNumber: String
    fun getMac(macInterface: MacInterface): String
    fun isEthernetSupported(): Boolean
    fun openAndroidTimeSettings()
    fun openAndroidWifiSettings()
    fun openAndroidEthernetNetworkSettings()
    fun openAndroidMobileNetworkSettings()
    fun openAndroidLauncher()
    fun showSystemUI()
    fun hideSystemUI()
    fun isAdbRunning(): Boolean
    /**
     * Gives -1 when no Android environment is set.
     */
    fun getAdbPort(): Int
    /**
     * Gives "OFF" when no Android environment is set.
     */
    fun getAdbState(): String
    fun setAdbState(enabled: Boolean)
    fun reboot()

    // Service packages and their versions
    val mcuServicePackageName: String
    val mcuServiceVersion: String
    val cardServicePackageName: String
    val cardServiceVersion: String
    val qrServicePackageName: String
    val qrServiceVersion: String
    val fingerPrintServicePackageName: String
    val fingerprintServiceVersion: String
    val faceServicePackageName: String
    val faceServiceVersion: String
    val palmServicePackageName: String
    val palmServiceVersion: String
    val pushServicePackageName: String
    val pushServiceVersion: String
}
