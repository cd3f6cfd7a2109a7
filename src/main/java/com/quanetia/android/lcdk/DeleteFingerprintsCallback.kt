/*
 * Holds FingerPrint entries until invoked, then passes them to onDeleteFingerprints, or returns
 * null without a listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.FingerPrint

internal class DeleteFingerprintsCallback(private val fingerprints:Array<FingerPrint>) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onDeleteFingerprints(fingerprints)
    }
}
