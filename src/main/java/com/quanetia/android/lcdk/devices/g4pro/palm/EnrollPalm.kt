package com.quanetia.android.lcdk.devices.g4pro.palm

import com.quanetia.android.lcdk.data.IPalmListener
import com.quanetia.edk.palm.lib.bean.ZkPalmExtractResultEx
import java.util.Arrays

/**
 * Collects the templates of one new palm, frame by frame. After MAX_TEMPLATES of them the service
 * merges them into one registration template, which goes to the listener.
 */
class EnrollPalm(private val palm: PalmG4pro) {
    companion object {
        const val MAX_TEMPLATES = 5
        private const val FEATURE_SIZE = 99120
        private const val MERGE_SIZE = 8844
    }

    private val templates = mutableListOf<ByteArray>()

    fun clear() = synchronized(templates) { templates.clear() }

    /** id and minScore come from the best, too weak match; they do not change what is collected. */
    operator fun invoke(id: String, result: ZkPalmExtractResultEx, minScore: Int, listener: IPalmListener?) {
        synchronized(templates) {
            templates.add(result.verTemplate)
            listener?.onEnrollingProgress(templates.size.toFloat() / MAX_TEMPLATES)
            if (templates.size < MAX_TEMPLATES) return
            val buffer = ByteArray(FEATURE_SIZE * MAX_TEMPLATES)
            templates.forEachIndexed { i, t -> System.arraycopy(Arrays.copyOf(t, FEATURE_SIZE), 0, buffer, i * FEATURE_SIZE, FEATURE_SIZE) }
            templates.clear()
            val merged = ByteArray(MERGE_SIZE)
            if (palm.mergeRegTemplate(buffer, MAX_TEMPLATES, merged) == 0) listener?.onPalmReadyForEnroll(merged)
        }
    }
}
