/*
 * Implements ILcdk with one nullable field per device and routes each call to the fields the
 * detected model filled in. connect() has to run before any other call: it clears the device
 * fields, sets the Android environment and the USB palm sensor, runs the join step for the model,
 * and then makes sure a Mifare object exists. Most calls are null-safe delegations, so a missing
 * device yields false, an empty string, null, -1, "OFF" or a blank RectSurfaceView. Some calls
 * fall back from one source to the next, such as relay after MCU and serial number from MCU, then
 * hardware, then environment.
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
import com.quanetia.android.lcdk.data.ZKDevice
import com.quanetia.android.lcdk.devices.common.ILcdkAndroidEnv
import com.quanetia.android.lcdk.devices.common.ILcdkFinger
import com.quanetia.android.lcdk.devices.common.ILcdkRfid
import com.quanetia.android.lcdk.devices.common.ILcdkServicePackages
import com.quanetia.android.lcdk.devices.common.IMcu
import com.quanetia.android.lcdk.devices.common.ILcdkMifare
import com.quanetia.android.lcdk.devices.common.MifareEmpty
import com.quanetia.android.lcdk.devices.common.IQr
import com.quanetia.android.lcdk.devices.g4pro.ServicePackagesG4pro
import com.quanetia.android.lcdk.devices.g4pro.face.FaceCameraManagerG4Pro
import com.quanetia.android.lcdk.devices.g4pro.face.ZkFaceConfigAdapter
import com.quanetia.android.lcdk.devices.g4pro.facepalm.FacePalmCameraManager
import com.quanetia.android.lcdk.devices.g4pro.fingerprint.FingerManagerG4pro
import com.quanetia.android.lcdk.devices.g4pro.palm.PalmCameraManager
import com.quanetia.android.lcdk.devices.g4pro.palm.PalmG4pro
import com.quanetia.android.lcdk.devices.g4pro.palm.SetPalmLicense
import com.quanetia.android.lcdk.usecases.android.GetUsbStoragePath
import com.quanetia.edk.palm.lib.ZkPalmManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.quanetia.liveface562.ZkFaceManager
import com.quanetia.liveface562.bean.ZkExtractResult
import android.util.Base64
import com.quanetia.android.lcdk.devices.g4pro.mcu.McuG4pro
import com.quanetia.android.lcdk.devices.g4pro.qr.QrG4pro
import com.quanetia.android.lcdk.devices.g4pro.rfid.RfidG4pro
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdk.usecases.android.GetMac
import com.quanetia.android.lcdk.usecases.android.GetPackageVersionName
import com.quanetia.android.lcdk.usecases.android.GetQuaneTiaDevice
import com.quanetia.jaldelor.palm.PalmJaldelor
import com.quanetia.android.lcdk.androidenv.AndroidEnvHorus
import com.quanetia.android.lcdk.devices.horus.ServicePackagesHorus
import com.quanetia.android.lcdk.devices.horus_c1.rfid.RfidHorusC1
import com.quanetia.android.lcdk.mcu.McuHorus
import com.quanetia.android.lcdk.devices.horus_e1.face.FaceCameraManagerHorusE1
import com.quanetia.android.core.sdk.service.RelayService
import com.quanetia.android.core.sdk.sources.IHardwareSource
import com.quanetia.android.lcdk.devices.zpadplus.fingerprint.FingerPrintZpadPlus
import com.quanetia.android.lcdk.devices.zpadplus.mifare.MifareZpadPlus
import com.quanetia.android.lcdk.devices.zpadplus.qr.QrZpadPlus
import com.quanetia.android.lcdk.devices.zpadplus.rfid.RfidZpadplus
import com.quanetia.android.shellutils.usecases.KeyboardWedgeHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The kit's facade. connect() finds the terminal model (Build.HARDWARE/Build.DEVICE against the
 * models' boards) and joins that model's device classes from Koin; a device the model lacks
 * answers "not initialised". An unknown model gets the Android environment only.
 */
class LcdkManager : ILcdk, KoinComponent {
    companion object {
        /**
         * Looked up directly inside the USB stick folder by applyPalmLicense.
         */
        const val PALM_LICENSE_FILE = "palm_license.dat"
    }

    /**
     * Resolved from Koin on first use.
     */
    private val log: ILog by lazy { get<ILog>() }
    /**
     * Stays UNKNOWN until connect() runs; getDeviceName reports its enum name, e.g. "G4_PRO".
     */
    private var model = ZKDevice.UNKNOWN
    /**
     * Set on each connect before the join step; joinHorus then replaces it with AndroidEnvHorus,
     * so the join must come after this assignment.
     */
    private var env: ILcdkAndroidEnv? = null
    private var packages: ILcdkServicePackages? = null
    /**
     * Filled only on G4 Pro and Horus models; lock1, the lights and the first serial number source
     * depend on it.
     */
    private var mcu: IMcu? = null
    private var finger: ILcdkFinger? = null
    private var rfid: ILcdkRfid? = null
    private var qr: IQr? = null
    /**
     * G4 Pro face camera; Horus E1 uses faceE1 instead, and for a given model at most one of the
     * two is set.
     */
    private var face: FaceCameraManagerG4Pro? = null
    /**
     * Face database shared by both face cameras for registering, deleting and extracting
     * templates.
     */
    private var faceDb: ZkFaceManager? = null
    private var faceE1: FaceCameraManagerHorusE1? = null
    private var palm: PalmG4pro? = null
    private var palmCamera: PalmCameraManager? = null
    private var facePalm: FacePalmCameraManager? = null
    // The USB palm sensor can be attached to any model.
    private var palmJaldelor: PalmJaldelor? = null
    /**
     * Never null once connect() has finished.
     */
    private var mifare: ILcdkMifare? = null
    /**
     * Set only on Zpad Plus, like relay and hardware below.
     */
    private var wedge: KeyboardWedgeHelper? = null
    private var relay: RelayService? = null
    private var hardware: IHardwareSource? = null

    /**
     * Returns this so the caller can hold the connected facade as ILcdk.
     */
    fun connect(): ILcdk {
        // Detects the model through the use case resolved from Koin.
        model = get<GetQuaneTiaDevice>()()
        // Devices of an earlier connect are dropped, so only the model found now answers.
        packages = null
        mcu = null
        finger = null
        rfid = null
        qr = null
        face = null
        faceDb = null
        faceE1 = null
        palm = null
        palmCamera = null
        facePalm = null
        mifare = null
        wedge = null
        relay = null
        hardware = null
        log.info(javaClass, "connect model $model")
        env = get()
        // Initialised on every model, since the USB sensor does not depend on the terminal.
        palmJaldelor = get<PalmJaldelor>().also { it.init() }
        // The three Horus models share one join step, which tells them apart itself; UNKNOWN and
        // other models join nothing.
        when (model) {
            ZKDevice.G4_PRO -> joinG4Pro()
            ZKDevice.HORUS_H1, ZKDevice.HORUS_C1, ZKDevice.HORUS_E1 -> joinHorus()
            ZKDevice.ZPAD_PLUS -> joinZpadPlus()
            else -> {}
        }
        // A model without a Mifare reader gets the "no reader" one.
        mifare = mifare ?: get<MifareEmpty>()
        return this
    }

    /**
     * G4 Pro has every device except the Mifare reader, keyboard wedge and relay source.
     */
    private fun joinG4Pro() {
        packages = get<ServicePackagesG4pro>()
        // The MCU connection is re-established on each connect.
        mcu = get<McuG4pro>().also { it.reconnectMcu() }
        finger = get<FingerManagerG4pro>()
        // The card reader is configured at once; the callback only logs whether configuration
        // succeeded.
        rfid = get<RfidG4pro>().also { it.initAndConfigure { ok -> log.info(javaClass, "card configured $ok") } }
        qr = get<QrG4pro>()
        face = get<FaceCameraManagerG4Pro>()
        faceDb = ZkFaceManager.getInstance()
        // The palm library binds its service with an argument Koin supplies before PalmG4pro is
        // resolved.
        ZkPalmManager.getInstance().bindService(get())
        palm = get<PalmG4pro>()
        palmCamera = get<PalmCameraManager>()
        facePalm = get<FacePalmCameraManager>()
    }

    /**
     * Horus H1 ends up with environment, packages and MCU only; C1 adds the card reader and E1
     * adds the face camera and face database.
     */
    private fun joinHorus() {
        env = get<AndroidEnvHorus>()
        packages = get<ServicePackagesHorus>()
        mcu = get<McuHorus>()
        if (model == ZKDevice.HORUS_C1) rfid = get<RfidHorusC1>()
        if (model == ZKDevice.HORUS_E1) {
            faceE1 = get<FaceCameraManagerHorusE1>()
            faceDb = ZkFaceManager.getInstance()
        }
    }

    // Zpad Plus / C5000: the core app's services; card numbers also come from a keyboard-wedge reader.
    private fun joinZpadPlus() {
        finger = get<FingerPrintZpadPlus>()
        rfid = get<RfidZpadplus>()
        qr = get<QrZpadPlus>()
        // Kept only when the module reports Mifare support; otherwise connect() falls back to
        // MifareEmpty.
        mifare = get<MifareZpadPlus>().takeIf { it.isMifareModuleSupported }
        wedge = get<KeyboardWedgeHelper>()
        hardware = get<IHardwareSource>()
        // Zpad Plus has no MCU, so this relay is the only way lock1 can switch the lock here; it
        // stays null when the hardware reports no relay.
        relay = RelayService.takeIf { hardware?.deviceHasRelay() == true }
    }

    /**
     * An empty or null package name skips the version lookup and gives an empty string.
     */
    private fun version(packageName: String?) =
        if (packageName.isNullOrEmpty()) "" else get<GetPackageVersionName>()(packageName)

    override fun setMcuListener(listener: IMcuServiceListener?) { mcu?.setMcuListener(listener) }
    override fun removeMcuListener(listener: IMcuServiceListener?) { mcu?.setMcuListener(null) }
    /**
     * The MCU's result wins when there is an MCU; otherwise the relay is switched and true
     * returned, and with neither the result is false. Example: Zpad Plus with a relay, lock1(true)
     * calls on() and returns true.
     */
    override fun lock1(enabled: Boolean) = mcu?.lock1(enabled)
        ?: relay?.run {
            if (enabled) on() else off()
            true
        } ?: false
    override fun ledLight(enabled: Boolean) = mcu?.ledLight(enabled) ?: false
    override fun infraredLight(enabled: Boolean) = mcu?.infraredLight(enabled) ?: false
    override fun setFingerprintListener(listener: IFingerprintListener?) { finger?.setFingerprintListener(listener) }
    override fun isFingerprintReaderInit() = finger?.isFingerprintInit() ?: false
    /**
     * An empty string when the model has no fingerprint reader.
     */
    override fun identifyFingerPrint(template: ByteArray, threshold: Int) = finger?.identifyFingerPrint(template, threshold) ?: ""
    override fun verifyFingerPrint(template1: ByteArray, template2: ByteArray, threshold: Int) =
        finger?.verifyFingerPrint(template1, template2, threshold) ?: false
    /**
     * Null when the model has no fingerprint reader.
     */
    override fun enrollFingerPrint(key: String, fingerprintTemplates: MutableList<ByteArray>) =
        finger?.enrollFingerPrint(key, fingerprintTemplates)
    override fun registerFingerPrint(key: String, template: ByteArray) = finger?.registerFingerPrint(key, template) ?: false
    override fun registerFingerPrint(key: String, template: String) = finger?.registerFingerPrint(key, template) ?: false
    override fun unregisterFingerPrint(key: String) = finger?.unregisterFingerPrint(key) ?: false
    override fun clearFingerPrint() = finger?.clearFingerPrint() ?: false
    override val fingerprintVersion get() = finger?.getFingerprintVersion() ?: ""
    override fun setPalmListener(listener: IPalmListener?) { palmCamera?.palmListener = listener }
    /**
     * A blank RectSurfaceView is returned when the model has no palm camera, so the caller gets a
     * view in every case.
     */
    override fun openPalmCamera(activity: Activity, frameLayout: FrameLayout, previewWidth: Int, previewHeight: Int,
                                imageQuality: Int, templateQuality: Int, showIrCamera: Boolean): RectSurfaceView =
        palmCamera?.invoke(activity, frameLayout, previewWidth, previewHeight, imageQuality, templateQuality, showIrCamera)
            ?: RectSurfaceView(activity)
    override fun stopPalmCamera() { palmCamera?.stop() }
    override fun enablePalmEnroll(value: Boolean) { palmCamera?.enableEnroll(value) }
    override fun isStandardPalmReaderInit() = palm?.isInit() ?: false
    // An attached USB palm sensor takes the palms (its enrollment screen is used then).
    override fun registerPalm(id: String, template: String) = jaldelor()?.register(id, template)
        ?: palm?.registerPalm(id, Base64.decode(template, Base64.NO_WRAP)) ?: false
    override fun unregisterPalm(id: String) = jaldelor()?.unregister(id) ?: palm?.unregisterPalm(id) ?: false
    /**
     * Same order as registerPalm: ready USB sensor first, then the standard reader, then false.
     */
    override fun clearPalms() = jaldelor()?.clear() ?: palm?.clear() ?: false
    /** Sends the license file on the mounted USB stick to the palm module. */
    override fun applyPalmLicense() {
        // Only a model with the standard palm reader takes a license.
        if (palm == null) return
        // With no mounted stick a warning is logged and nothing is sent.
        val folder = get<GetUsbStoragePath>()() ?: return log.warn(javaClass, "applyPalmLicense: no USB stick")
        // The file is sent on the IO dispatcher in a new scope, so this call returns before the
        // license is applied and reports no result.
        CoroutineScope(Dispatchers.IO).launch { get<SetPalmLicense>()("$folder/$PALM_LICENSE_FILE") }
    }
    override val palmAlgorithmVersion get() = palm?.getVersion() ?: ""
    /**
     * Returns the USB sensor only once it reports isInit(); stop, enroll and the listener setter
     * use the field directly instead.
     */
    private fun jaldelor() = palmJaldelor?.takeIf { it.isInit() }
    override fun setPalmJaldelorListener(listener: IPalmJaldelorListener?) { palmJaldelor?.setListener(listener) }
    override fun isJaldelorPalmReaderInit() = jaldelor() != null
    override fun startPalmJaldelorCamera(minScore: Float) { jaldelor()?.start(minScore) }
    override fun stopPalmJaldelorCamera() { palmJaldelor?.stop() }
    override fun enablePalmJaldelorEnroll(value: Boolean) { palmJaldelor?.enableEnroll(value) }
    override fun setFacePalmListener(listener: IFacePalmListener?) { facePalm?.facePalmListener = listener }
    /**
     * The two zeros fill the arguments between the container and the preview size; the blank-view
     * fallback matches openPalmCamera.
     */
    override fun openFacePalmCamera(activity: Activity, faceViewContainer: FrameLayout, previewWidth: Int, previewHeight: Int,
                                    identifyFaceScore: Float, isDualCam: Boolean, imagePalmQuality: Int, templatePalmQuality: Int) =
        facePalm?.invoke(activity, faceViewContainer, 0, 0, previewWidth, previewHeight, identfyFaceScore = identifyFaceScore,
            enableFaceDualLiveness = isDualCam, imagePalmQualityScore = imagePalmQuality, templatePalmQualityScore = templatePalmQuality)
            ?: RectSurfaceView(activity)
    override fun stopFacePalmCamera() { facePalm?.stop() }
    /**
     * Only one of the two face cameras is set for a given model, so the listener reaches the one
     * that exists.
     */
    override fun setFaceListener(listener: IFaceListener?) {
        face?.setFaceListener(listener)
        faceE1?.faceListener = listener
    }
    override fun setFaceEnrollListener(listener: IFaceEnrollListener?) {
        face?.setEnrollListener(listener)
        faceE1?.enrollListener = listener
    }
    /**
     * livenessThreshold is the score above which a face counts as already enrolled. With
     * initCameraAlways the cameras are reopened even when they are open.
     */
    override fun openFaceCamera(activity: Activity, faceViewContainer: FrameLayout, livenessThreshold: Float,
                                initCameraAlways: Boolean, isDualCam: Boolean, previewWidth: Int, previewHeight: Int): RectSurfaceView {
        // The Horus E1 camera is tried first; the return inside let skips the G4 Pro path.
        faceE1?.let { e1 ->
            if (initCameraAlways) e1.stop()
            return e1(activity, faceViewContainer, livenessThreshold, 0, 0, enableDualLiveness = isDualCam,
                width = previewWidth, height = previewHeight) ?: RectSurfaceView(activity)
        }
        // With no face camera at all a blank view is returned.
        val camera = face ?: return RectSurfaceView(activity)
        if (initCameraAlways) camera.stop()
        return camera(activity, faceViewContainer, livenessThreshold, 0, 0, enableDualLiveness = isDualCam,
            width = previewWidth, height = previewHeight) ?: RectSurfaceView(activity)
    }
    override fun stopFaceCamera() {
        face?.stop()
        faceE1?.stop()
    }
    /**
     * On G4 Pro both the face camera and the face-palm camera are asked for a frame; a null photo
     * from the E1 camera is dropped before onCapture.
     */
    override fun takeFaceCapture(onCapture: suspend (Bitmap) -> Unit) {
        face?.takeFaceCapture(onCapture)
        facePalm?.takeFacePalmCapture(onCapture)
        faceE1?.takeFaceCapture { photo -> photo?.let { onCapture(it) } }
    }
    override fun enableFaceEnroll(value: Boolean) {
        face?.enableEnroll(value)
        faceE1?.enableEnroll(value)
    }
    /**
     * True only when dbAddFace returns 0; with no face database, null == 0 is false.
     */
    override fun registerFace(key: String, template: ByteArray) = faceDb?.dbAddFace(key, template) == 0
    /**
     * The text template is Base64-decoded without line wrapping before registration.
     */
    override fun registerFace(key: String, template: String) =
        registerFace(key, Base64.decode(template, Base64.NO_WRAP))
    override fun unregisterFace(key: String) = faceDb?.dbDelFace(key) == 0
    override fun clearFaces() = faceDb?.dbClear() == 0
    override fun getFaceTemplateFromBitmap(bitmap: Bitmap, isFaceCropped: Boolean): ByteArray? {
        // One-slot array that extractFeature fills; its feature is returned only when extraction
        // returns 0.
        val result = arrayOfNulls<ZkExtractResult>(1)
        return if (faceDb?.extractFeature(bitmap, isFaceCropped, result) == 0) result[0]?.feature else null
    }
    /**
     * Null when there is no face database; otherwise the library's config is wrapped as
     * IFaceConfig.
     */
    override fun getFaceConfig(): IFaceConfig? = faceDb?.let { ZkFaceConfigAdapter(it.getFaceConfig()) }
    /**
     * Counts the G4 Pro or Horus E1 face camera only, not the face database.
     */
    override fun isFaceRecognitionSupported() = face != null || faceE1 != null
    /**
     * Reported as the version of the face service app, so it is empty when the model lists no face
     * service package.
     */
    override val faceSdkVersion get() = faceServiceVersion
    override fun setRfidListener(listener: IRfidListener?) { rfid?.setRfidListener(listener) }
    override fun isCardInit() = rfid?.isRfidInit() ?: false
    override val isNfcSupported get() = rfid?.isNfcSupported() ?: false
    override val isNfcEnabled get() = rfid?.isNfcEnabled() ?: false
    override fun initNfc(activity: Activity) { rfid?.initNfc(activity) }
    override fun setMifareListener(listener: IMifareListener?) { mifare?.setMifareListener(listener) }
    override fun readDesfireWhenFingerprintIsDetected() { mifare?.readDesfireWhenFingerprintIsDetected() }
    override fun writeDesfireWhenFingerprintIsDetected() { mifare?.writeDesfireWhenFingerprintIsDetected() }
    /**
     * False on models without a keyboard-wedge reader.
     */
    override fun processKeyBoardEvent(event: KeyEvent) = wedge?.invoke(event) ?: false
    override fun setQrListener(listener: IQrCodeScanListener?) { qr?.setQrListener(listener) }
    override fun getDeviceName() = model.name
    /**
     * An empty MCU serial counts as missing, so the chain goes on to the hardware source, then the
     * environment, then an empty string. Example: Zpad Plus has no MCU and takes the hardware
     * serial.
     */
    override val serialNumber get() = mcu?.getSerialNumber()?.ifEmpty { null } ?: hardware?.serialNumber() ?: env?.getSerialNumber() ?: ""
    /**
     * Resolves GetMac from Koin on every call.
     */
    override fun getMac(macInterface: MacInterface) = get<GetMac>()(macInterface)
    /**
     * Ethernet counts as supported when eth0 has a non-empty MAC address.
     */
    override fun isEthernetSupported() = getMac(MacInterface.ETH0).isNotEmpty()
    override fun openAndroidTimeSettings() { env?.openAndroidTimeSettings() }
    override fun openAndroidWifiSettings() { env?.openAndroidWifiSettings() }
    override fun openAndroidEthernetNetworkSettings() { env?.openAndroidEthernetNetworkSettings() }
    override fun openAndroidMobileNetworkSettings() { env?.openAndroidMobileNetworkSettings() }
    override fun openAndroidLauncher() { env?.openAndroidLauncher() }
    override fun showSystemUI() { env?.showSystemUI() }
    override fun hideSystemUI() { env?.hideSystemUI() }
    override fun isAdbRunning() = env?.isAdbRunning() ?: false
    override fun getAdbPort() = env?.getAdbPort() ?: -1
    override fun getAdbState() = env?.getAdbState() ?: "OFF"
    override fun setAdbState(enabled: Boolean) { env?.setAdbState(enabled) }
    override fun reboot() { env?.reboot() }
    /**
     * Zpad Plus and unknown models have no package list, so every name and version below is empty
     * there.
     */
    override val mcuServicePackageName get() = packages?.getMcuServicePackageName() ?: ""
    override val mcuServiceVersion get() = version(mcuServicePackageName)
    override val cardServicePackageName get() = packages?.getCardServicePackageName() ?: ""
    override val cardServiceVersion get() = version(cardServicePackageName)
    override val qrServicePackageName get() = packages?.getQrServicePackageName() ?: ""
    override val qrServiceVersion get() = version(qrServicePackageName)
    override val fingerPrintServicePackageName get() = packages?.getFingerPrintServicePackageName() ?: ""
    override val fingerprintServiceVersion get() = version(fingerPrintServicePackageName)
    override val faceServicePackageName get() = packages?.getFaceServicePackageName() ?: ""
    override val faceServiceVersion get() = version(faceServicePackageName)
    override val palmServicePackageName get() = packages?.getPalmServicePackageName() ?: ""
    override val palmServiceVersion get() = version(palmServicePackageName)
    override val pushServicePackageName get() = packages?.getPushServicePackageName() ?: ""
    override val pushServiceVersion get() = version(pushServicePackageName)
}
