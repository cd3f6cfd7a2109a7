package com.quanetia.android.lcdkpushaidl.usecases.windowdata

import com.quanetia.android.lcdkpushaidl.FingerPrint

/**
 * Hands fingerprints on in windows of at most window template characters.
 */
class GetFingerprintsByWindowSize {
    operator fun invoke(window: Int, items: List<FingerPrint>, send: (List<FingerPrint>) -> Unit) =
        windowsBySize(window, items, { it.template.length }, send)
}
