/*
 * Captures cmdId, pin and fingerId, and forwards them in that order to onQueryFingerprints when
 * invoked, or returns null without a listener.
 */
package com.quanetia.android.lcdk

internal class QueryFingerprintsCallback (
    private val cmdId: String,
    private val pin: String,
    private val fingerId: String) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onQueryFingerprints(cmdId, pin, fingerId)
    }
}
