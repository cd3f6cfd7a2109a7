package com.quanetia.android.core.sdk.sources

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.quanetia.android.core.interfaces.SettingsInterface.CommonKeys.*
import com.quanetia.android.core.sdk.service.SettingsService
import com.quanetia.android.core.sdk.sources.domain.ADBState
import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice
import com.quanetia.android.shellutils.sources.IShellSource
import com.quanetia.android.shellutils.usecases.GetQuaneTiaDevice
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Feature flags are read from SettingsService, and shell and system actions are forwarded to the
 * IShellSource unchanged.
 */
class HardwareSource(private val context: Context, private val shell: IShellSource) :
    IHardwareSource, KoinComponent {

    private val quaneTiaDevice: GetQuaneTiaDevice by inject<GetQuaneTiaDevice>()


    /**
     * Check if the device has the lights supported
     * @return boolean
     */
    override fun areLightsSupported(): Boolean {
        // The default is non-null, so get never returns null here. The cast only throws when the
        // stored value is not a Boolean.
        return SettingsService.get(LIGHTS_SUPPORTED.key, false) as Boolean
    }

    /**
     * Check if the device has a mobile network
     * @return boolean
     */
    override fun deviceHasMobileNetwork(): Boolean {
        // Any stored value other than the string "none" counts as present, including a value that
        // is not a String.
        return SettingsService.get(DEVICE_3G.key, "none") != "none"
    }

    /***
     * Here we check if the device has a fingerprint reader
     * @return boolean
     */
    override fun deviceHasFP(): Boolean {
        return SettingsService.get(DEVICE_FP.key, "none") != "none"
    }

    /**
     * Get fingerprint name
     */
    override fun getFPName(): String {
        // Returns "none" when no reader is stored. The cast throws if the stored value is not a
        // String.
        return SettingsService.get(DEVICE_FP.key, "none") as String
    }

    /**
     * Here we check if the device has a RFID reader
     * @return boolean
     */
    override fun deviceHasRFID(): Boolean {
        return SettingsService.get(DEVICE_RFID.key, "none") != "none"
    }

    /**
     * Get rfid card name
     */
    override fun getRFIDName(): String {
        return SettingsService.get(DEVICE_RFID.key, "none") as String
    }

    /**
     * Check if the device has a GPS
     * @return boolean
     */
    override fun deviceHasGpsLocationFeature(): Boolean {
        return SettingsService.get(DEVICE_LOCATION_GPS_FEATURE.key, false) as Boolean
    }

    /**
     * Check if the device has a network's location
     * @return boolean
     */
    override fun deviceHasNetworkLocationFeature(): Boolean {
        return SettingsService.get(DEVICE_LOCATION_NETWORK_FEATURE.key, false) as Boolean
    }

    /**
     * Check if the device has a relay
     * @return boolean
     */
    override fun deviceHasRelay(): Boolean {
        return SettingsService.get(DEVICE_RELAY.key, false) as Boolean
    }

    /**
     * Check if the device has a Face Recognition
     * @return boolean
     */
    override fun deviceHasFaceRecognition(): Boolean {
        return SettingsService.get(DEVICE_FACE_RECOGNITION.key, false) as Boolean
    }

    /**
     * Check device serial number
     * @return serial number
     */
    override fun serialNumber(): String {
        // Returns "0" when no serial number is stored.
        return SettingsService.get(SERIAL_NUMBER.key, "0") as String
    }

    /**
     * Get SILKID version
     */
    override fun getSkilIdVersion(): String? {
        return SettingsService.get("silkid-version", "0.0.0.0") as String?
    }

    /**
     * Get MCU version
     */
    override fun getMcuVersion(): String? {
         // A ByteArray value is decoded as UTF-8. Any other type must be a String, or the cast
         // throws.
         val version = SettingsService.get(MCU.key, "0.0.0")

         if (version != null) {
            if (version is ByteArray) {
                val charset: Charset = Charset.forName("UTF-8")
                return String(version, charset)
            }
            return version as String
        }
        return ""
    }

    /**
     * This function will return a string version of the RFID Module.
     * @return String
     */
    override fun getRFIDModuleVersion(): String? {
        // The default is null, so this returns null when the key is absent.
        return SettingsService.get(RFID_MODULE_VERSION.key, null) as String?
    }

    /**
     * Get the version name of the core service package
     */
    override fun getCoreServiceVersion(): String? {
        // Any exception, including a package that is not installed, returns null instead of
        // propagating.
        val pManager: PackageManager = context.packageManager
        try {
            val packageInfo: PackageInfo =
                pManager.getPackageInfo("com.quanetia.android.core", 0)

            return "${packageInfo.versionName}";
        } catch (e: Exception) {
            // ignore
        }
        return null
    }

    /**
     * Check if the device has a Mifare Module
     * @return boolean
     */
    override fun deviceHasMifareMoudle(): Boolean {
        // Both checks must pass. A missing BIONCARD_ENABLED key counts as enabled, and the second
        // lookup only runs when a module name is stored.
        return SettingsService.get(MIFARE_MODULE.key, "none") != "none" && SettingsService.get(
            BIONCARD_ENABLED.key,
            true
        ) as Boolean
    }

    /**
     * Check if the device has a IR Module
     * @return boolean
     */
    override fun deviceHasIRModule(): Boolean {
        return SettingsService.get(IR_MOUDULE.key, false) as Boolean
    }

    /**
     * Check if the device has a QR bar code reader
     * @return boolean
     */
    override fun deviceHasQRBarReader(): Boolean {
        return SettingsService.get(QRBAR_READER.key, false) as Boolean
    }

    /**
     * Check if the device has a Temperature Sensor
     * @return boolean
     */
    override fun deviceHasTemperatureSensor(): Boolean {
        return SettingsService.get(TEMPERATURE_SENSOR.key, false) as Boolean
    }

    /**
     * Check if the device has a Palm Reader
     * @return boolean
     */
    override fun deviceHasPalmReader(): Boolean {
        return SettingsService.get(PALM_READER.key, false) as Boolean
    }

    /**
     * Check if the device has Face Mask Detection enabled.
     * @return bool
     */
    override fun deviceHasFaceMaskDetection(): Boolean {
        return SettingsService.get(FACEMASK_DETECTION.key, false) as Boolean
    }

    /**
     * Shows the ANDROID System UI
     */
    override fun showSystemUI() {
        shell.showSystemUI()
    }

    /**
     * Hides the android system UI
     */
    override fun hideSystemUI() {
        shell.hideSystemUI()
    }

    /**
     * Stops ADB
     */
    override fun stopAdb() {
        shell.stopAdb()
    }

    /**
     * Starts ADB
     */
    override fun startAdb() {
        shell.startAdb()
    }

    /**
     * Open the android time settings
     */
    override fun openAndroidTimeSettings() {
        shell.openAndroidTimeSettings()
    }

    /**
     * Open andoid developer options
     */
    override fun openAndroidDeverloperOptions() {
        shell.openAndroidDeverloperOptions()
    }

    /**
     * Open the android launcher
     */
    override fun openAndroidLauncher() {
        shell.openAndroidLauncher()
    }

    /**
     * Open android wifi settings
     */
    override fun openAndroidWifiSettings() {
        shell.openAndroidWifiSettings()
    }

    /**
     * Open android ethernet settings
     */
    override fun openAndroidEthernetSettings() {
        shell.openAndroidEthernetSettings()
    }

    /**
     * Open android mobile network setting
     */
    override fun openAndroidMobileNetworkSettings() {
        shell.openAndroidMobileNetworkSettings()
    }

    /**
     * Check the ADB State of the devcie
     */
    override fun getAdbState(): ADBState {
        return shell.getAdbState()
    }

    /**
     * Launch app
     */
    override fun launchExternalApp(appPackage: String) {
        shell.launchExternalApp(appPackage)
    }

    /**
     * Get connected quanetia device
     */
    override fun getDevice(): QuaneTiaDevice {
        return shell.getDevice()
    }

    /**
     * Execute custom command
     */
    override fun executeCustomCommand(command: String): String {
        return shell.executeCustomCommand(command)
    }

    /**
     * Check is adb is running
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun isAdbRunning(): Boolean {
        return shell.isAdbRunning()
    }

    /**
     * Get adb port
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun getAdbPort(): Int {
        return shell.getAdbPort()
    }

    /**
     * Enable adb over tcp
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun enableAdbOverTcp() {
        shell.enableAdbOverTcp()
    }

    /**
     * disable adb over tcp
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun disableAdbOverTcp() {
        shell.disableAdbOverTcp()
    }

    /**
     * Reboot device
     */
    override fun reboot() {
        shell.reboot()
    }

}
