/*
 * Captures cmdId and the from and to Long bounds, and forwards them unchanged to
 * onQueryAttendancePhotos when invoked.
 */
package com.quanetia.android.lcdk

internal class QueryAttendancePhotosCallback(
    private val cmdId: String,
    private val from: Long,
    private val to:Long
) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onQueryAttendancePhotos(cmdId, from, to)
    }
}
