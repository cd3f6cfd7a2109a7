/*
 * Merges a full set of enrollment templates and registers the result under id with PalmG4pro,
 * returning whether registration succeeded. Each template is placed in its own slot of one buffer,
 * and the merged result is registered only when mergeRegTemplate returns 0.
 */
package com.quanetia.android.lcdk.devices.g4pro.palm

import java.util.Arrays

class RegisterPreTemplatesTask(
    private val list: List<ByteArray?>,
    private val g4pro: PalmG4pro,
    private val id: String,
) : () -> Boolean {

    private val sFeatureSize = 99120
    private val sMergeSize = 8844

    override fun invoke(): Boolean {
        // With any other list size it returns false without merging.
        if (list.size == EnrollPalm.MAX_TEMPLATES) {
            var registerSuccess = false
            val bufBds: ByteArray = ByteArray(495600)
            val mergetemplate: ByteArray = ByteArray(sMergeSize)
            var i = 0
            val size: Int = list.size
            while (i < size) {
                // copyOf pads a short template with zeros or cuts a long one to 99120 bytes, and
                // entry i starts at i*99120; for example, entry 2 starts at 198240.
                val byteV11: ByteArray = Arrays.copyOf(list[i], sFeatureSize)
                System.arraycopy(byteV11, 0, bufBds, i * (sFeatureSize), sFeatureSize)
                i++
            }
            val bmergeresult: Int = g4pro.mergeRegTemplate(bufBds, EnrollPalm.MAX_TEMPLATES, mergetemplate)
            if (bmergeresult == 0) {
                registerSuccess = g4pro.registerPalm(id, mergetemplate)
                if (registerSuccess) {
                    return true
                }
            }
        }
        return false
    }
}
