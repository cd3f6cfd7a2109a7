/*
 * Wraps calls on the ZkFingerprintManager singleton so that no call throws. Each one catches
 * exceptions, logs them through the optional log, and returns a fallback: -1, -1002, false, null,
 * an empty string or a fixed version string. Results come back through out-parameters, meaning
 * one-element arrays, buffers or lists that the manager fills, plus a return code where 0 means
 * success. Merge is the exception and succeeds on a positive code. Enroll chains into getTemplate
 * so it can return the stored copy of the new template.
 */
package com.quanetia.android.lcdk.devices.g4pro.fingerprint

import com.quanetia.android.lcdk.log.ILog
import com.quanetia.edk.finger.lib.ZkFingerprintManager
import com.quanetia.edk.finger.lib.bean.ZkFingerprintTemplateResult

class FingerPrintG4pro(private val log: ILog? = null) {

    private val CLASS = this::class.java

    /**
     * Returns the manager's raw status code, with -1002 standing for an exception.
     */
    fun isFingerprintInit() = try {
        ZkFingerprintManager.getInstance().isInit()
    } catch (e: Exception) {
        log?.error(CLASS, "isInit ${e.message}")
        -1002
    }

    fun identify(template: ByteArray, threshold: Int): String {
        try {
            // The one-element array is an out-parameter for the matched id. It is read only when
            // the code is 0, and an empty string is returned otherwise.
            val verifyId = arrayOf("")
            val userId = ZkFingerprintManager.getInstance().identify(template, threshold, verifyId)
            if (userId == 0) {
                return verifyId[0]
            }
        } catch (e: Exception) {
            log?.error(CLASS, "identify ${e.message}")
        }
        return ""
    }

    fun clear() = try {
        ZkFingerprintManager.getInstance().clear() == 0
    } catch (e: Exception) {
        log?.error(CLASS, "clear ${e.message}")
        false
    }

    /**
     * The list is filled by the manager and returned as it is after a failure, possibly empty.
     */
    fun queryFingerprintOnlineDevice(): MutableList<String> {
        val deviceList: MutableList<String> = mutableListOf()
        try {
            ZkFingerprintManager.getInstance().queryOnlineDevice(deviceList)
        } catch (e: Exception) {
            log?.error(CLASS, "open ${e.message}")
        }
        return deviceList
    }

    /**
     * Queries the first online device. It falls back to the fixed string when there is no device,
     * the code is non-zero, or the call throws.
     */
    fun getAlgorithmVersion(): String { return try {
        val device = queryFingerprintOnlineDevice().firstOrNull()
        if (device != null) {
            val result = arrayOf("")
            val ret = ZkFingerprintManager.getInstance().getAlgorithmVersion(device, result)
            if (ret == 0) {
                return result[0]
            }
        }
       "10.4.1"
    } catch (e: Exception) {
        log?.error(CLASS, "getVersion ${e.message}")
        "10.4.1"
    } }

    fun count(): Int {
        try {
            val count = IntArray(1)
            val ret = ZkFingerprintManager.getInstance().queryTemplateCount(count)
            if (ret == 0) {
                return count[0]
            }
        } catch (e: Exception) {
            log?.error(CLASS, "count ${e.message}")
        }
        // -1 separates a failure from a genuinely empty store, which returns 0.
        return -1
    }

    fun enroll(key: String, fingerprintTemplates: MutableList<ByteArray>): ByteArray? {
        try {
            // This buffer receives the enrolled template. On success the copy read back by key is
            // preferred, and otherwise the whole 2048-byte buffer is returned.
            val template = ByteArray(2048)
            val ret = ZkFingerprintManager.getInstance().enroll(key, fingerprintTemplates, template)
            if (ret == 0) {
                getTemplate(key)?.let {
                    return it
                }
                return template
            }
        } catch (e: Exception) {
            log?.error(CLASS, "enroll ${e.message}")
        }
        return null
    }

    fun verify(template1: ByteArray, template2: ByteArray, threshold: Int): Int {
        try {
            // Passes the manager's code through, where 0 means a match. -1 is returned if the call
            // throws.
            return ZkFingerprintManager.getInstance().verify(template1, template2, threshold)
        } catch (e: Exception) {
            log?.error(CLASS, "verify ${e.message}")
        }
        return -1
    }

    fun merge(template1: ByteArray, template2: ByteArray, template3: ByteArray): ByteArray? {
        val template = ByteArray(2048)
        try {
            val ret = ZkFingerprintManager.getInstance().merge(template1, template2, template3, template)
            // Unlike the other calls, success here is a code above 0. The full 2048-byte buffer is
            // returned.
            if (ret > 0) {
                return template
            }
        } catch (e: Exception) {
            log?.error(CLASS, "merge ${e.message}")
        }
        return null
    }

    fun insertTemplate(key: String, template: ByteArray) : Boolean
            = try {
        ZkFingerprintManager.getInstance().insertTemplate(key, template).let { retVal ->
           if (retVal == 0) {
                true
            } else {
                // Interpolating the ByteArray logs its type and hash, not its bytes.
                log?.error(CLASS, "insertTemplate error: $retVal for key $key -> $template")
                false
            }
        }
    } catch (e: Exception) {
        log?.error(CLASS, "insertTemplate ${e.message}")
        false
    }

    fun deleteTemplate(key: String)
            = try {
        ZkFingerprintManager.getInstance().deleteTemplate(key) == 0
    } catch (e: Exception) {
        log?.error(CLASS, "deleteTemplate ${e.message}")
        false
    }

    /**
     * Returns the templateData of the first result the query puts into params. It returns null on
     * a non-zero code, an empty result, or an exception.
     */
    fun getTemplate(key: String): ByteArray? {
        val params = mutableListOf<ZkFingerprintTemplateResult>()
        try {
            val ret = ZkFingerprintManager.getInstance()
                .likeQueryFingerprintTemplate(key, 0, 20, params)
            if (ret == 0) {
                params.firstOrNull()?.let {
                    return it.templateData
                }
            }
        } catch (e: Exception) {
            log?.error(CLASS, "getTemplate ${e.message}")
        }
        return null
    }
}
