/*
 * Queries PalmG4pro's palm list with 0 and maxPalms, maps each entry to a PalmTemplate of its pin
 * and template, logs the count, and turns a null result into an empty list.
 */
package com.quanetia.android.lcdk.devices.g4pro.palm

import com.quanetia.android.lcdk.data.PalmTemplate
import com.quanetia.android.lcdk.log.ILog

class GetPalms (private val palm: PalmG4pro,
                private val log: ILog,
                private val maxPalms: Int) {

    operator fun invoke() : List<PalmTemplate> {
        val palms = palm.queryPalmList(0, maxPalms)?.map { PalmTemplate(it.pin, it.template) }
        log.debug(javaClass, "GetPalms size: ${palms?.size}")
        return palms ?: emptyList()
    }
}
