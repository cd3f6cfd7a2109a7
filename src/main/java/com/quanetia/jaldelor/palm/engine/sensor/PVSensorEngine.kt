/*
 * Drives one USB palm sensor through the PalmSensor SDK and passes each successfully captured raw
 * image, together with the sensor's width and height, to an ISensorImageCallback. openSensor looks
 * for the first attached USB device whose product ID high byte equals PV_SERIALS. It then builds a
 * sensor from that device's vendor and product IDs, opens it, registers a capture listener and
 * starts capture. closeSensor stops capture, then closes and destroys the sensor. The sensor
 * reference and the opened flag are shared by these calls, and the size and info getters return 0
 * or placeholder text while no sensor exists.
 */
package com.quanetia.jaldelor.palm.engine.sensor

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import com.jaldelor.android.biometric.core.device.TransportType
import com.jaldelor.android.biometric.device.palmsensor.PalmCaptureListener
import com.jaldelor.android.biometric.device.palmsensor.PalmFactory
import com.jaldelor.android.biometric.device.palmsensor.PalmSensor
import com.jaldelor.android.biometric.device.palmsensor.exception.PalmException
import com.quanetia.jaldelor.palm.log.ILog
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class PVSensorEngine(private val context: Context, private val log: ILog) {

    private val CLASS = this.javaClass
    /**
     * A second openSensor call only logs while this is set; closeSensor clears it whatever the
     * outcome of closing.
     */
    private val isSensorOpened = AtomicBoolean(false)
    /**
     * The capture listener reads this on every frame, so an openSensor call while already open
     * still redirects later images to the new callback.
     */
    private var listenerCallback: ISensorImageCallback? = null
    private var palmSensor: PalmSensor? = null

    companion object {
        private const val TAG = "PV10Engine"
        const val PV_SERIALS = 0x21
    }


    val hardwareVersion: String
        // This is read from the current sensor on every access and falls back to a placeholder.
        get() = palmSensor?.firmwareVersion ?: "Device Not Connect"
    val sdkVersion: String = ""
    val engineSDKVersion: String = "1.0.7"

    val isOpen: Boolean get() = isSensorOpened.get()


    /**
     * The callback is always stored first, and the device is opened only when not already open;
     * true means the sensor is open, either from before or from this call.
     */
    fun openSensor(callback: ISensorImageCallback): Boolean {
        listenerCallback = callback
        // 注册回调
        if (isSensorOpened.get()) {
            log.info(CLASS, "openSensor: sensor already opened")
        } else {
            val isOpen = openDevice()
            if (isOpen) {
                log.info(CLASS, "onUSBDevicePermissionGranted: open PV10 Device success")
                isSensorOpened.set(true)
            } else {
                log.error(CLASS, "onUSBDevicePermissionG1ranted: open PV10 Device failed")
                isSensorOpened.set(false)
            }
        }
        return isSensorOpened.get()
    }

    /**
     * Stop failures are caught on their own so that close and destroy still run; an exception from
     * close skips destroy and the null assignment, but the flag is still cleared.
     */
    fun closeSensor() {
        if (palmSensor != null) {
            try {
                val preTime = System.currentTimeMillis()
                try {
                    palmSensor!!.stopCapture(0)
                } catch (e: PalmException) {
                    e.printStackTrace()
                }
                Log.d(TAG, "stopCapture: cost " + (System.currentTimeMillis() - preTime) + " ms")
                palmSensor!!.close(0)
                PalmFactory.destroy(palmSensor)
                palmSensor = null
                Log.i(TAG, "close sensor success")
            } catch (e: PalmException) {
                e.printStackTrace()
            }
        }
        isSensorOpened.set(false)
    }

    fun setParameter(index: Int, code: Int, value: ByteArray?, size: Int): Boolean {
        // True only when a sensor exists and the SDK returns 0; with no sensor the null result
        // compares unequal to 0 and gives false.
        return palmSensor?.setParameter(index, code, value, size) == 0
    }


    fun getSensorWidth(): Int {
        return palmSensor?.imageWidth ?: 0
    }

    fun getSensorHeight(): Int {
        return palmSensor?.imageHeight ?: 0
    }

    val sensorDetailInfo: String
        get() {
            // trimIndent strips the shared indentation of the two template lines, and the size and
            // SDK fields are appended as further lines.
            return if (palmSensor != null) {
                val sb: String = ("""
            Firmware version:${palmSensor?.firmwareVersion}
            Serial number:${palmSensor?.serialNumber}
            """.trimIndent()
                        + "\nSensor Width :" + palmSensor?.imageWidth
                        + "\nSensor Height:" + palmSensor?.imageHeight
                        + "\nSDK Version:" + palmSensor?.sdkVersion)
                sb
            } else "Sensor Not Connected"
        }

    // 开启PV10设备
    private fun openDevice(): Boolean {
        // Without a matching device this returns false and leaves the current sensor untouched;
        // otherwise any existing sensor is replaced before opening.
        val deviceObj = findMatchDevice(context, PV_SERIALS)
        if (deviceObj != null) {
            startPalmSensor(deviceObj, context)
            try {
                palmSensor?.open(0)
                val listener = object : PalmCaptureListener {
                    override fun onCapture(actionResult: Int, palmImage: ByteArray?) {
                        // Only result 0 with non-null data is forwarded; width and height are read
                        // from the sensor on each frame and become 0 if it has since been cleared.
                        if (actionResult == 0) {
                            if (listenerCallback != null && palmImage != null) listenerCallback?.onRawImageReceived(
                                palmImage,
                                palmSensor?.imageWidth ?: 0,
                                palmSensor?.imageHeight ?: 0
                            )
                        }
                    }

                    // Tries to reset the sensor; a failed reset is only printed.
                    override fun onException() {
                        log.error(CLASS, "onException")
                        if (palmSensor != null) try {
                            palmSensor?.resetEx(0)
                        } catch (e: PalmException) {
                            e.printStackTrace()
                        }
                    }
                }
                palmSensor?.setPalmCaptureListener(0, listener)
                palmSensor?.startCapture(0)
                log.info(CLASS, "openDevice: start capture")
                return true
            } catch (e: PalmException) {
                // A failure in open, listener setup or start triggers a reset attempt and returns
                // false, while palmSensor keeps the created instance.
                try {
                    palmSensor?.resetEx(0)
                } catch (ee: PalmException) {
                    ee.printStackTrace()
                }
                e.printStackTrace()
            }
        }
        return false
    }

    // 启动PV10
    private fun startPalmSensor(usbDevice: UsbDevice, context: Context) {
        // close sdk sensor
        if (palmSensor != null) {
            // Destroying the previous instance first means repeated opens hold at most one SDK
            // sensor created here.
            PalmFactory.destroy(palmSensor)
            palmSensor = null
        }
        val params: MutableMap<String, Any> = HashMap()
        params["param.key.vid"] = usbDevice.vendorId
        params["param.key.pid"] = usbDevice.productId
        palmSensor = PalmFactory.createPalmSensor(context, TransportType.USB, params)
    }

    // 寻找PV10设备
    protected fun findMatchDevice(context: Context, serialNum: Int): UsbDevice? {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceMap = usbManager.deviceList
        if (!deviceMap.isEmpty()) {
            for (usbDevice in deviceMap.values) {
                // Compares the high byte of the 16-bit product ID, regardless of vendor: for
                // example 0x2105 shr 8 = 0x21 matches PV_SERIALS. The first match in map iteration
                // order is returned.
                if ((usbDevice.productId shr 8) == serialNum) { // 满足产品序列
                    return usbDevice
                }
            }
        }
        return null
    }
}
