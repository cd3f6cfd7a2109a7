/*
 * Holds fingerprint records and, when invoked, forwards them to the listener's fingerprint update
 * hook.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.FingerPrint

internal class UpdateFingerprintsAction(private val fingerprints: Array<FingerPrint>) : () -> Unit? {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onUpdateFingerprints(fingerprints)
    }
}
