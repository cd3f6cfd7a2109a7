/*
 * Pairs cmdId with a RemoteFingerprintEnroll request and, once invoked, hands both to
 * onEnrollFingerPrint, or returns null without a listener.
 */
package com.quanetia.android.lcdk

import com.quanetia.android.lcdkpushaidl.RemoteFingerprintEnroll

internal class EnrollFingerPrintCallback(
    private val cmdId: String,
    private val finger:RemoteFingerprintEnroll
) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onEnrollFingerPrint(cmdId,finger)
    }
}
