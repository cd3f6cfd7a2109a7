/*
 * Decides whether a finger counts as enrolled. A stored FingerPrint needs a non-empty template,
 * while an on-screen VFinger also qualifies once it holds exactly three pre-templates.
 */
package com.quanetia.android.launcher.usecases.fingerprint

import com.quanetia.android.launcher.data.ui.employee.VHand
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.lcdk.log.ILog

class FingerPrintHasTemplate(private val log: ILog) {

    private val CLASS = this::class.java

    operator fun invoke(finger: FingerPrint?): Boolean {
        return finger?.template.isNullOrEmpty().not()
    }

    operator fun invoke(finger: VHand.VFinger?): Boolean {
        // A null finger is treated as not enrolled.
        if (finger == null) return false

        log.debug(CLASS,"template ${finger.template} pretemplates size: ${finger.preTemplates.size}")
        return (finger.template.isNullOrEmpty().not()) || (finger.preTemplates.size == 3)
    }
}
