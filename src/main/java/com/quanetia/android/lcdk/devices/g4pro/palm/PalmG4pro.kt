package com.quanetia.android.lcdk.devices.g4pro.palm

import com.quanetia.android.lcdk.log.ILog
import com.quanetia.edk.palm.lib.ZkPalmManager
import com.quanetia.edk.palm.lib.bean.ZkPalmExtractResultEx
import com.quanetia.edk.palm.lib.bean.ZkPalmTemplateBean

/**
 * Wraps the palm service manager. Every call catches exceptions (also "service not connected")
 * and answers null, false or an error code instead of throwing.
 */
class PalmG4pro(private val log: ILog) {

    data class Match(val id: String, val score: Int)

    private fun <T> call(name: String, fallback: T, block: (ZkPalmManager) -> T): T = try {
        block(ZkPalmManager.getInstance())
    } catch (e: Exception) {
        log.error(javaClass, "$name ${e.message}")
        fallback
    }

    fun isInit(): Boolean = call("isInit", false) { it.isPalmInitialized() }

    fun getVersion(): String = call("getVersion", "") { it.getVersion() ?: "" }

    fun extractFromRawImage(image: ByteArray): ZkPalmExtractResultEx? = call("extract", null) { it.extractFromRawImage(image) }

    /**
     * The best match: a non-negative return is its score, with the id in the first slot (empty when
     * nothing is stored, which DetectPalmThread counts as a miss, or as a new palm while enrolling).
     */
    fun identify(template: ByteArray): Match? = call("identify", null) {
        val ids = arrayOf("")
        val score = it.identify(template, ids)
        if (score >= 0) Match(ids[0] ?: "", score) else null
    }

    fun queryPalmList(offset: Int, count: Int): List<ZkPalmTemplateBean>? = call("queryPalmList", null) {
        val list = mutableListOf<ZkPalmTemplateBean>()
        if (it.queryPalmList(offset, count, list) == 0) list else null
    }

    fun setLicenseData(index: Int, license: ByteArray) = call("setLicenseData", Unit) { it.setLicenseData(index, license) }

    fun mergeRegTemplate(templates: ByteArray, count: Int, out: ByteArray): Int =
        call("mergeRegTemplate", -1) { it.mergeRegTemplate(templates, count, out) }

    /** Stored in the service's database and in its identification cache. */
    fun registerPalm(id: String, template: ByteArray): Boolean = call("registerPalm", false) {
        it.insertTemplate2Db(id, template) == 0 && it.addTemplate(id, template) == 0
    }

    fun unregisterPalm(id: String): Boolean = call("unregisterPalm", false) {
        it.deleteTemplate2Db(id) == 0 && it.deleteTemplate(id) == 0
    }

    fun clear(): Boolean = call("clear", false) { it.clear() == 0 }
}
