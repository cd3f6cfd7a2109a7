/*
 * Adapts the ILcdkFinger interface to the G4pro fingerprint wrapper, and also receives capture
 * callbacks from the ZkFingerprintManager singleton. Most interface methods log and delegate to
 * FingerPrintG4pro, turning its integer codes into booleans where 0 means success. The capture
 * callbacks share state: a capture success stores the raw grey image and its size, and a capture
 * error clears it. An extract success reads that stored image back, so the bitmap always reflects
 * the most recent capture callback. The app listener only receives results after
 * setFingerprintListener has been called.
 */
package com.quanetia.android.lcdk.devices.g4pro.fingerprint

import android.graphics.Bitmap
import android.util.Base64

import com.quanetia.android.lcdk.data.IFingerprintListener
import com.quanetia.android.lcdk.devices.common.ILcdkFinger
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdk.usecases.android.Trying
import com.quanetia.edk.finger.lib.IFingerprintVerifyListener
import com.quanetia.edk.finger.lib.ZkFingerprintManager

import org.koin.core.component.KoinComponent

class FingerManagerG4pro(protected val fingerPrint: FingerPrintG4pro,
                         protected val trying: Trying,
                         protected val log: ILog) : ILcdkFinger,
        IFingerprintVerifyListener,
        KoinComponent {

    private val CLASS = this::class.java

    /**
     * Stays null until setFingerprintListener runs. Every call on it is null-safe, so extracted
     * templates are dropped while no listener is set.
     */
    private var fpListener: IFingerprintListener? = null
    /**
     * Holds the last captured image as one byte per pixel with the sizes below. It is written by
     * the capture callbacks and read when a template is extracted.
     */
    private var bPhoto: ByteArray? = null
    private var bTemplate: ByteArray? = null
    private var width: Int = 0
    private var height: Int = 0

    override fun setFingerprintListener(listener: IFingerprintListener?) {
        log.info(javaClass, "invoke. Setting Fp listener")
        this.fpListener = listener
        // Registers this manager with the SDK, not the given listener. SDK callbacks therefore
        // land in the methods below and are forwarded to whichever listener was set last.
        ZkFingerprintManager.getInstance().addFingerprintListener(this)
    }

    /**
     * The wrapper returns -1002 when the init query throws, so that case also reads as not
     * initialised.
     */
    override fun isFingerprintInit() = fingerPrint.isFingerprintInit() == 0

    override fun getFingerprintVersion(): String {
        log.info(CLASS, "getFingerPrintVersion")
        return fingerPrint.getAlgorithmVersion()
    }

    override fun identifyFingerPrint(template: ByteArray, threshold: Int): String {
        log.info(CLASS, "identifyFingerPrint")
        // Returns an empty string both for no match and for an error.
        return fingerPrint.identify(template, threshold)
    }

    override fun clearFingerPrint(): Boolean {
        log.info(CLASS, "clearFingerPrint")
        return fingerPrint.clear()
    }

    override fun countFingerPrints(): Int {
        log.info(CLASS, "countFingerPrints")
        return fingerPrint.count()
    }

    override fun mergeFingerPrintTemplates(template1: ByteArray,
                                           template2: ByteArray,
                                           template3: ByteArray): ByteArray? {
        log.info(CLASS, "mergeFingerPrintTemplates")
        val template = fingerPrint.merge(template1, template2, template3)
        log.info(CLASS, "mergeFingerPrintTemplates. size= ${template?.size ?: 0}")
        return template
    }

    override fun enrollFingerPrint(key: String, fingerprintTemplates: MutableList<ByteArray>): ByteArray? {
        log.info(CLASS, "enrollFingerPrint $key")
        val enrolled = fingerPrint.enroll(key, fingerprintTemplates)
        // Null means the enroll call returned a non-zero code or threw.
        if (enrolled == null) {
            log.error(CLASS, "enrollFingerPrint $key")
        }
        return enrolled
    }

    override fun getFingerPrintTemplate(key: String): ByteArray? {
        log.info(CLASS, "getFingerPrintTemplate")
        return fingerPrint.getTemplate(key)
    }

    override fun verifyFingerPrint(template1: ByteArray, template2: ByteArray, threshold: Int): Boolean {
        log.info(CLASS, "verifyFingerPrint")
        // A code of 0 means the templates match. The wrapper's -1 on exception counts as no match.
        return fingerPrint.verify(template1, template2, threshold) == 0
    }

    override fun registerFingerPrint(key: String, template: ByteArray): Boolean {
        log.info(CLASS, "registerFingerPrint")
        return fingerPrint.insertTemplate(key, template)
    }

    override fun registerFingerPrint(key: String, template: String): Boolean {
        // Base64.decode throws IllegalArgumentException on malformed input, so the decode sits
        // inside the trying block together with the insert.
        return trying.invokeb(CLASS, "registerFingerPrint") {
            fingerPrint.insertTemplate(key, Base64.decode(template, Base64.NO_WRAP))
        }
    }

    override fun unregisterFingerPrint(key: String): Boolean {
        val deleted = fingerPrint.deleteTemplate(key)
        log.info(CLASS, "unregisterFingerPrint $deleted")
        return deleted
    }

    override fun onFingerprintCaptureSuccess(bytesPhoto: ByteArray?, widthPhoto: Int, heightPhoto: Int) {
        bPhoto = bytesPhoto
        width = widthPhoto
        height = heightPhoto
    }

    override fun onFingerprintCaptureError(message: String?) {
        // Clearing the image means a later extract success builds no bitmap from a stale capture.
        bPhoto = null
        width = 0
        height = 0
    }
    override fun onFingerprintSensorExtractSuccess(template: ByteArray?) {
        bTemplate = template
        template?.let {
            // The one-argument call acts as a gate. Only a true answer leads to building the
            // bitmap and calling the two-argument overload. A null listener gives null, which is
            // not true, so nothing happens.
            if (fpListener?.onFingerprintPressed(it) == true) {
                // A conversion failure, for example createBitmap rejecting a 0×0 size after a
                // capture error, is logged and yields a null bitmap. The template is still
                // delivered.
                val bitmap = try {
                    bPhoto?.let { buffer -> getFingerprintBitmap(buffer, width, height) }
                } catch (e: Exception) {
                    log.error(javaClass, "onFingerprintSensorExtractSuccess: ${e.message}")
                    null
                }
                fpListener?.onFingerprintPressed(template, bitmap)
            }
        }
    }

    override fun onFingerprintExtractFail(code: Int) {
        log.error(javaClass,"onFingerprintExtractFail $code")
    }

    override fun onFingerprintStateCallback(state: Int) {
        log.error(javaClass,"onFingerprintStateCallback $state")
    }

    /**
     * Expects row-major 8-bit grey data of at least width*height bytes. Example: byte 0x80 is
     * masked to 128, and 128*0x010101 = 0x808080, which becomes pixel 0xFF808080.
     */
    private fun getFingerprintBitmap(buffer: ByteArray, width: Int, height: Int): Bitmap {
        val bits = IntArray(width * height)
        var i = 0
        for (row in 0 until height) {
            for (column in 0 until width) {
                // Grey value copied into R, G and B with full alpha
                bits[row * width + column] = 0xFF000000.toInt() or ((buffer[i + column].toInt() and 0xFF) * 0x010101)
            }
            // i always equals row*width, the offset where the next row starts in the buffer.
            i += width
        }
        // RGB_565 keeps 16 bits per pixel, so setPixels truncates the 8-bit grey channels.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        bitmap.setPixels(bits, 0, width, 0, 0, width, height)
        return bitmap
    }
}
