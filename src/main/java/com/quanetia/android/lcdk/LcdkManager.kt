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

/** Interim declaration: no device is joined yet. */
class LcdkManager : ILcdk {
    fun connect(): ILcdk = this

    override fun setMcuListener(listener: IMcuServiceListener?) {}
    override fun removeMcuListener(listener: IMcuServiceListener?) {}
    override fun lock1(enabled: Boolean) = false
    override fun ledLight(enabled: Boolean) = false
    override fun infraredLight(enabled: Boolean) = false
    override fun setFingerprintListener(listener: IFingerprintListener?) {}
    override fun isFingerprintReaderInit() = false
    override fun identifyFingerPrint(template: ByteArray, threshold: Int) = ""
    override fun verifyFingerPrint(template1: ByteArray, template2: ByteArray, threshold: Int) = false
    override fun enrollFingerPrint(key: String, fingerprintTemplates: MutableList<ByteArray>): ByteArray? = null
    override fun registerFingerPrint(key: String, template: ByteArray) = false
    override fun registerFingerPrint(key: String, template: String) = false
    override fun unregisterFingerPrint(key: String) = false
    override fun clearFingerPrint() = false
    override val fingerprintVersion = ""
    override fun setPalmListener(listener: IPalmListener?) {}
    override fun openPalmCamera(activity: Activity, frameLayout: FrameLayout, previewWidth: Int, previewHeight: Int,
                                imageQuality: Int, templateQuality: Int, showIrCamera: Boolean) = RectSurfaceView(activity)
    override fun stopPalmCamera() {}
    override fun enablePalmEnroll(value: Boolean) {}
    override fun isStandardPalmReaderInit() = false
    override fun registerPalm(id: String, template: String) = false
    override fun unregisterPalm(id: String) = false
    override fun clearPalms() = false
    override fun applyPalmLicense() {}
    override val palmAlgorithmVersion = ""
    override fun setPalmJaldelorListener(listener: IPalmJaldelorListener?) {}
    override fun isJaldelorPalmReaderInit() = false
    override fun startPalmJaldelorCamera(minScore: Float) {}
    override fun stopPalmJaldelorCamera() {}
    override fun enablePalmJaldelorEnroll(value: Boolean) {}
    override fun setFacePalmListener(listener: IFacePalmListener?) {}
    override fun stopFacePalmCamera() {}
    override fun setFaceListener(listener: IFaceListener?) {}
    override fun setFaceEnrollListener(listener: IFaceEnrollListener?) {}
    override fun openFaceCamera(activity: Activity, faceViewContainer: FrameLayout, livenessThreshold: Float,
                                initCameraAlways: Boolean, isDualCam: Boolean, previewWidth: Int, previewHeight: Int) = RectSurfaceView(activity)
    override fun stopFaceCamera() {}
    override fun enableFaceEnroll(value: Boolean) {}
    override fun registerFace(key: String, template: ByteArray) = false
    override fun registerFace(key: String, template: String) = false
    override fun unregisterFace(key: String) = false
    override fun clearFaces() = false
    override fun getFaceTemplateFromBitmap(bitmap: Bitmap, isFaceCropped: Boolean): ByteArray? = null
    override fun getFaceConfig(): IFaceConfig? = null
    override fun isFaceRecognitionSupported() = false
    override val faceSdkVersion = ""
    override fun setRfidListener(listener: IRfidListener?) {}
    override fun isCardInit() = false
    override val isNfcSupported = false
    override val isNfcEnabled = false
    override fun initNfc(activity: Activity) {}
    override fun setMifareListener(listener: IMifareListener?) {}
    override fun readDesfireWhenFingerprintIsDetected() {}
    override fun writeDesfireWhenFingerprintIsDetected() {}
    override fun processKeyBoardEvent(event: KeyEvent) = false
    override fun setQrListener(listener: IQrCodeScanListener?) {}
    override fun getDeviceName() = ""
    override val serialNumber = ""
    override fun getMac(macInterface: MacInterface) = ""
    override fun isEthernetSupported() = false
    override fun openAndroidTimeSettings() {}
    override fun openAndroidWifiSettings() {}
    override fun openAndroidEthernetNetworkSettings() {}
    override fun openAndroidMobileNetworkSettings() {}
    override fun openAndroidLauncher() {}
    override fun showSystemUI() {}
    override fun hideSystemUI() {}
    override fun isAdbRunning() = false
    override fun getAdbPort() = -1
    override fun getAdbState() = "OFF"
    override fun setAdbState(enabled: Boolean) {}
    override fun reboot() {}
    override val mcuServicePackageName = ""
    override val mcuServiceVersion = ""
    override val cardServicePackageName = ""
    override val cardServiceVersion = ""
    override val qrServicePackageName = ""
    override val qrServiceVersion = ""
    override val fingerPrintServicePackageName = ""
    override val fingerprintServiceVersion = ""
    override val faceServicePackageName = ""
    override val faceServiceVersion = ""
    override val palmServicePackageName = ""
    override val palmServiceVersion = ""
    override val pushServicePackageName = ""
    override val pushServiceVersion = ""
}
