/*
 * Wraps the AMTPalmService12 palm library: starting it with a licence, extracting templates from
 * images, and managing its template database. init scans for a USB device with fixed vendor and
 * product IDs. If that device is present with permission, the library is initialised directly. If
 * no such device is attached, licence bytes are read from a file and handed to setLicenseData
 * before initialising. The outcome can reach InitCallback later, after a pending permission
 * request is answered. BiometricsInfo from the detect methods supplies the verTemplate that
 * dbIdentify matches, the db methods forward to the library's database, and free releases the
 * library's resources.
 */
package com.quanetia.jaldelor.palm.engine.bio

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.util.Log
import android.util.Size
import com.jaldelor.amtinfraredservice.irpalm.AMTPalmExtractResult
import com.jaldelor.amtinfraredservice.irpalm.AMTPalmService12
import com.quanetia.jaldelor.palm.UsbDevicePermissionManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

class Palm12Engine(private val context: Context) {
    var isInit: Boolean = false
    val sDKVersion: String = "12.7.3"
    fun init(size: Any?, callback: InitCallback?) {
        // size is typed Any? and checked at runtime, so anything other than an android.util.Size,
        // null included, ends with ERROR_PARAM_ERROR.
        if (size !is Size) {
            callback!!.onFailed(ERROR_PARAM_ERROR);//参数错误
            return
        }
        // The callback that runs picks the licence path. onUSBDevicePermissionGranted runs when
        // the device is present and permitted, either now or after the user agrees.
        // onDeviceNotFound runs when no matching device is attached at this moment.
        UsbDevicePermissionManager(context).registerUsbDevicePermissionListener(
            USB_KEY_VID,
            USB_KEY_PID,
            object : UsbDevicePermissionManager.USBStateCallback {
                override fun onUSBDevicePermissionGranted(usbDevice: UsbDevice?) {
                    Log.i(TAG, "onUSBDevicePermissionGranted: usb key found,init PalmService")
                    // A return of 0 means success; any other code reaches onFailed unchanged.
                    val ret: Int = AMTPalmService12.init(
                        context,
                        size.width,
                        size.height
                    )
                    if (0 == ret) {
                        callback!!.onSuccess()
                        return

                    } else {
                        callback!!.onFailed(ret)
                        return
                    }
                }

                override fun onDeviceNotFound() {
                    Log.i(TAG, "onDeviceNotFound: USB KEY not found,try use local license to init PalmService"
                    )
                    // 直接本地证书方式初始化
                    val data: ByteArray? = readBytesFromFile(LICENSE_PATH)
                    var ret: Int = AMTPalmService12.setLicenseData(2, data) //试试wlan
                    Log.d(TAG, "try set license with wlan ,ret=$ret")
                    if (ret != 0) {
                        // The second licence attempt runs only when the first returns non-zero.
                        ret = AMTPalmService12.setLicenseData(1, data)
                        Log.d(TAG, "try set license with eth ,ret=$ret")
                        if (ret != 0) {
                            // Offsets the library code. For example, -5 from the second attempt is
                            // reported as -5 + -300000 = -300005, which keeps it apart from raw
                            // init codes.
                            callback!!.onFailed(ret + ERROR_SET_LICENSE_ERROR)
                        }
                    }
                    ret = AMTPalmService12.init(
                        context,
                        size.width,
                        size.height
                    )
                    // isInit is set only in this path.
                    isInit = ret == 0
                    if (0 == ret) {
                        callback!!.onSuccess()
                        return
                    } else {
                        callback!!.onFailed(ret)
                        return
                    }
                }

                override fun onDeviceAttached(usbDevice: UsbDevice?) {}
                override fun onDeviceDetached(usbDevice: UsbDevice?) {}
            })
    }

    fun detectFromRawImage(rawImage: ByteArray?,  width: Int, height: Int): BiometricsInfo? {
            val algorithmResult: AMTPalmExtractResult =
                AMTPalmService12.extract(rawImage)
            // Result 0 means extraction succeeded. Both quality values, both templates and the
            // rect are copied into a new BiometricsInfo. Any other code returns null and the code
            // itself is not passed on.
            if (algorithmResult.result == 0) {
                // 获取图片特征值成功
                val biometricsInfo = BiometricsInfo()
                biometricsInfo.imageQuality=(algorithmResult.imageQuality)
                biometricsInfo.templateQuality=(algorithmResult.templateQuality)
                biometricsInfo.preRegTemplate=(algorithmResult.preRegTemplate)
                biometricsInfo.verTemplate=(algorithmResult.verTemplate)
                val finalRect: IntArray = algorithmResult.rect
                biometricsInfo.rawRoi=(finalRect)
                return biometricsInfo
            } else {
                // todo:处理获取特征失败情况
                return null
            }

    }

    /**
     * Maps the result the same way as detectFromRawImage, but passes a Bitmap to the library
     * instead of raw bytes.
     */
    fun detectFromBitmap(bitmap: Bitmap?): BiometricsInfo? {
        val algorithmResult: AMTPalmExtractResult =
            AMTPalmService12.extract(bitmap)
        if (algorithmResult.result == 0) {
            // 获取图片特征值成功
            val biometricsInfo = BiometricsInfo()
            biometricsInfo.imageQuality=(algorithmResult.imageQuality)
            biometricsInfo.templateQuality=(algorithmResult.templateQuality)
            biometricsInfo.preRegTemplate=(algorithmResult.preRegTemplate)
            biometricsInfo.verTemplate=(algorithmResult.verTemplate)
            val finalRect: IntArray = algorithmResult.rect
            biometricsInfo.rawRoi=(finalRect)
            return biometricsInfo
        } else {
            // todo:处理获取特征失败情况
            return null
        }
    }


    fun dbIdentify(biometricsInfo: BiometricsInfo?, isAutoLearn: Boolean): IdentifyInfo {
        // The one-element array starts as null and is handed to the library as an out parameter.
        // Whatever it holds afterwards becomes the IdentifyInfo user ID, next to the library's
        // return code. biometricsInfo must not be null.
        val userId = arrayOfNulls<String>(1)
        val identifyResult: Int = AMTPalmService12.dbIdentify(
            biometricsInfo!!.verTemplate,
            userId
        )
        return IdentifyInfo(userId[0],identifyResult)
    }

    fun dbAdd(userId: String?, template: ByteArray?): Int {
        return AMTPalmService12.dbAdd(userId, template)
    }

    fun dbDel(userId: String?): Int {
        return AMTPalmService12.dbDel(userId)
    }

    fun dbClear(): Int {
        return AMTPalmService12.dbClear()
    }

    fun dbCount(): Int {
        return AMTPalmService12.dbCount()
    }

    fun free() {
        AMTPalmService12.free() //释放内部资源
    }

    fun mergeTemplate(
        templates: ByteArray?,
        count: Int,
        regTemplate: ByteArray?
    ): Int {
        val ret: Int = AMTPalmService12.mergeRegTemplate(
            templates,
            count,
            regTemplate
        )
        return ret
    }

    /**
     * The buffer is sized from available() and filled by one read. On any exception the result is
     * null if open failed, or the allocated array if the failure came after allocation.
     */
    fun getModelData(context: Context, modelName: String?): ByteArray? {
        val assets: AssetManager = context.applicationContext.assets
        var buffer: ByteArray? = null
        return try {
            val `is`: InputStream = assets.open(modelName!!)
            buffer = ByteArray(`is`.available())
            `is`.read(buffer)
            `is`.close()
            buffer
        } catch (e: Exception) {
            e.printStackTrace()
            buffer
        }
    }

    /**
     * Copies the file in 1024-byte chunks. If the file cannot be opened, out is never created and
     * null is returned, and onDeviceNotFound passes that null on to setLicenseData. A failure part
     * way through returns the bytes read so far.
     */
    protected fun readBytesFromFile(dstPath: String?): ByteArray? {
        var out: ByteArrayOutputStream? = null
        var inp: FileInputStream? = null
        val file = File(dstPath)
        try {
            inp = FileInputStream(file)
            out = ByteArrayOutputStream()
            val buff = ByteArray(1024)
            var len = 0
            // also stores read's count in len before the comparison with -1, the end-of-stream
            // marker.
            while ((inp.read(buff).also({ len = it })) != -1) {
                out.write(buff, 0, len)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inp?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        return out?.toByteArray()
    }


    /**
     * Asks the library for its version at call time, unlike the fixed sDKVersion string.
     */
    fun algorithmVersion(): String {
      return  AMTPalmService12.getSDKVersion();
    }

    companion object {
        /**
         * ERROR_SET_LICENSE_ERROR is added to a library code, while ERROR_PARAM_ERROR is reported
         * as it is.
         */
        const val ERROR_PARAM_ERROR = -400000
        const val ERROR_MODEL_NOT_FOUND = -200000
        const val ERROR_SET_LICENSE_ERROR = -300000
        const val ERROR_LICENSE_NOT_FOUND = -100000
        /**
         * Product and vendor ID passed to the USB scan in init. Whether such a device is attached
         * decides the licence path.
         */
        private const val USB_KEY_PID: Int = 1537
        private const val USB_KEY_VID: Int = 13513
        private const val TAG = "Palm12Engine"
        private const val LICENSE_PATH: String = "/sdcard/palm12.dat"

        /**
         * Works on an ARGB_8888 copy and keeps the third byte of each 4-byte pixel. For a 2x2
         * bitmap the buffer holds 16 bytes, ratio is 4, and imgData[i] = data[4i + 2] gives 4
         * bytes. Only the copy is recycled, not the caller's bitmap; null is returned if the copy
         * fails.
         */
        private fun bitmap2Gray256(bmpOriginal: Bitmap): ByteArray? {
            var bmpOriginal: Bitmap? = bmpOriginal
            bmpOriginal = bmpOriginal!!.copy(Bitmap.Config.ARGB_8888, true)
            if (bmpOriginal == null) return null;
            val imgData = ByteArray(bmpOriginal.width * bmpOriginal.height)
            val buffer: ByteBuffer = ByteBuffer.allocate(bmpOriginal.byteCount)
            bmpOriginal.copyPixelsToBuffer(buffer)
            val data: ByteArray = buffer.array()
            val ratio: Int = data.size / 4
            for (i in 0 until ratio) {
                imgData[i] = data[i * 4 + 2]
            }
            bmpOriginal.recycle()
            return imgData
        }
    }
}
