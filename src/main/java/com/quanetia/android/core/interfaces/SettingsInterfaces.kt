/*
 * Gives the app the core app's key-value settings and tells listeners when one changes.
 * SettingsProvider sends keys and values as JSON through AbstractProvider; CommonKeys holds the
 * key strings for the hardware flags and versions. SettingsReceiver passes the changed key of each
 * settings broadcast to its listener and drops a broadcast without one.
 */
package com.quanetia.android.core.interfaces

import android.content.Context
import android.content.Intent
import com.quanetia.android.lcdk.devices.zpadplus.library.Provider

/** The core app's key-value settings, among them what hardware the terminal has. */
interface SettingsInterface {
    fun set(key: String, value: Any?)
    fun get(key: String, defValue: Any?): Any?
    fun remove(key: String)

    /**
     * Pass key, not the enum name: DEVICE_FP.key is "device-fp".
     */
    enum class CommonKeys(val key: String) {
        LIGHTS_SUPPORTED("lights-supported"),
        DEVICE_3G("device-3g"),
        DEVICE_FP("device-fp"),
        DEVICE_RFID("device-rfid"),
        DEVICE_LOCATION_GPS_FEATURE("device-location-gps-feature"),
        DEVICE_LOCATION_NETWORK_FEATURE("device-location-network-feature"),
        DEVICE_RELAY("device-relay"),
        DEVICE_FACE_RECOGNITION("device-face-recognition"),
        SERIAL_NUMBER("serial-number"),
        MCU("mcu-version"),
        RFID_MODULE_VERSION("rfid-module-version"),
        MIFARE_MODULE("mifare-module"),
        BIONCARD_ENABLED("bioncard-enabled"),
        IR_MOUDULE("ir-module"),
        QRBAR_READER("qrbar-reader"),
        TEMPERATURE_SENSOR("temperature-sensor"),
        PALM_READER("palm-reader"),
        FACEMASK_DETECTION("facemask-detection")
    }
}

/** Values travel as JSON, so a stored value comes back as Boolean, String or Double. */
class SettingsProvider(provider: Provider) : AbstractProvider(provider), SettingsInterface {
    /**
     * A null value is sent as null rather than as JSON text.
     */
    override fun set(key: String, value: Any?) = run("settings-set", key, value)
    /**
     * defValue is sent to the core app along with the key rather than applied here, so a null
     * reply returns null, not defValue.
     */
    override fun get(key: String, defValue: Any?): Any? = call(Any::class.java, "settings-get", key, defValue)
    override fun remove(key: String) = run("settings-remove", key)
}

interface SettingsListener {
    fun onSettingChanged(key: String)
}

class SettingsReceiver(private val listener: SettingsListener) : AbstractBroadcastReceiver() {
    override fun getAction() = ACTION_ON_SETTINGS

    override fun onReceive(context: Context, intent: Intent) {
        intent.getStringExtra(KEY)?.let { listener.onSettingChanged(it) }
    }

    companion object {
        const val ACTION_ON_SETTINGS = "com.quanetia.android.zpad.core.SETTINGS"
        const val KEY = "key"
    }
}
