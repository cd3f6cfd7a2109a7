/*
 * Adapts the device fingerprint service to the ILcdkFinger interface. On the ILcdkFinger side,
 * templates travel as raw byte arrays; on the service side, they travel as Base64 strings with no
 * line breaks. Most methods that call the service catch any exception, log it and return a neutral
 * value instead of throwing: an empty string, false, null or "0". setFingerprintListener hooks
 * this object to the service, and scan events then arrive through the FingerprintListener callback
 * and go on to the stored IFingerprintListener.
 */
package com.quanetia.android.lcdk.devices.zpadplus.fingerprint

import android.graphics.Bitmap
import android.util.Base64

import com.quanetia.android.core.interfaces.FingerprintListener
import com.quanetia.android.core.sdk.service.FingerprintService
import com.quanetia.android.lcdk.data.IFingerprintListener
import com.quanetia.android.lcdk.devices.common.ILcdkFinger
import com.quanetia.android.lcdk.log.ILog

class FingerPrintZpadPlus(private val log: ILog) : ILcdkFinger, FingerprintListener {
    private val CLASS = javaClass

    private var fpListener: IFingerprintListener? = null

    /**
     * A non-null listener makes this object the service's listener before registering, so events
     * reach onFingerprintPressed below. Passing null unregisters from the service and clears the
     * stored listener.
     */
    override fun setFingerprintListener(listener: IFingerprintListener?) {
        log.info(javaClass, "invoke. Setting Fp listener")
        fpListener = listener
        if (listener != null) {
            FingerprintService.setListener(this)
            FingerprintService.register()
        } else {
            FingerprintService.unregister()
        }
    }

    override fun isFingerprintInit(): Boolean {
        return FingerprintService.version() != ""
    }

    override fun identifyFingerPrint(template: ByteArray, threshold: Int): String {
        return try {
            // Returns the service's identification string, or an empty string when the service
            // returns null or throws.
            FingerprintService.identify(Base64.encodeToString(template, Base64.NO_WRAP)) ?: ""
        } catch (e: Exception) {
            log.error(CLASS, "identify " + e.message)
            ""
        }
    }

    override fun countFingerPrints(): Int {
        return -1
    }

    override fun clearFingerPrint(): Boolean {
        return try {
            FingerprintService.clear()
            true
        } catch (e: Exception) {
            log.error(CLASS, "clear " + e.message)
            false
        }
    }

    fun queryOnlineDevice(): List<String> {
        return ArrayList()
    }

    override fun getFingerprintVersion(): String {
        return try {
            FingerprintService.version()
        } catch (e: Exception) {
            // The version falls back to "0" on failure.
            log.error(CLASS, "getVersion " + e.message)
            "0"
        }
    }

    override fun enrollFingerPrint(key: String, fingerprintTemplates: MutableList<ByteArray>): ByteArray? {
        return try {
            // Each byte template is encoded separately, keeping the order of the list. The
            // service's Base64 answer is then decoded back to bytes.
            val templates = fingerprintTemplates.map {
                Base64.encodeToString(it, Base64.NO_WRAP) ?: ""
            }
            Base64.decode(FingerprintService.enroll(key, templates), Base64.NO_WRAP)
        } catch (e: Exception) {
            log.error(CLASS, "enroll " + e.message)
            null
        }
    }

    override fun verifyFingerPrint(template1: ByteArray, template2: ByteArray, threshold: Int): Boolean {
        try {
            // Returns true only when the service call completes and reports a match. An exception
            // is logged and yields false.
            if (FingerprintService.verify(
                    Base64.encodeToString(template1, Base64.NO_WRAP) ?: "",
                    Base64.encodeToString(template2, Base64.NO_WRAP) ?: ""
                )
            ) return true
        } catch (e: Exception) {
            log.error(CLASS, "verify " + e.message)
        }
        return false
    }

    override fun registerFingerPrint(key: String, template: ByteArray): Boolean {
        return try {
            val templateStr = Base64.encodeToString(template, Base64.NO_WRAP)
            if (templateStr != null) {
                FingerprintService.load(key, templateStr)
                true
            } else false
        } catch (e: Exception) {
            log.error(CLASS, "insertTemplate " + e.message)
            false
        }
    }

    /**
     * This overload takes a template already in the Base64 form the service uses and passes it
     * through unchanged. Unlike the byte-array overload, it lets service exceptions reach the
     * caller.
     */
    override fun registerFingerPrint(key: String, template: String): Boolean {
        FingerprintService.load(key, template)
        return true
    }

    override fun unregisterFingerPrint(key: String): Boolean {
        return try {
            FingerprintService.delete(key)
            true
        } catch (e: Exception) {
            log.error(CLASS, "deleteTemplate " + e.message)
            false
        }
    }

    override fun getFingerPrintTemplate(key: String): ByteArray? {
        return try {
            // A null template from the service stays null rather than being decoded.
            FingerprintService.getTemplate(key)?.let { Base64.decode(it, Base64.NO_WRAP) }
        } catch (e: Exception) {
            log.error(CLASS, "getTemplate " + e.message)
            null
        }
    }

    override fun mergeFingerPrintTemplates(template1: ByteArray, template2: ByteArray, template3: ByteArray): ByteArray? {
        return null
    }

    override fun onFingerprintPressed(fingerprint: String, template: String, width: Int, height: Int) {
        val tplFlatSize = Base64.decode(template, Base64.NO_WRAP)
        // Copies the listener to a local so that the null check and the first callback use the
        // same object even if setFingerprintListener runs in between.
        val fpListenerLocalRef = fpListener
        if (fpListenerLocalRef != null) {
            // don't ever call getFingerprintBitmap unless listener is expecting it
            val bFingerprintPicture = fpListenerLocalRef.onFingerprintPressed(tplFlatSize)
            if (bFingerprintPicture) {
                var picture: Bitmap? = null
                try {
                    // If building the bitmap throws, picture stays null and the second callback
                    // still runs.
                    picture = FingerprintService.getFingerprintBitmap(fingerprint, width, height)
                } catch (e: Exception) {
                }
                // Reads fpListener again, so this second callback is skipped if the listener was
                // cleared after the first one.
                fpListener?.onFingerprintPressed(Base64.decode(template, Base64.NO_WRAP), picture)
            }
        }
    }
}
