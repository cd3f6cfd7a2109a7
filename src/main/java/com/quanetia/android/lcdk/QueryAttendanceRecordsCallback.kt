/*
 * Captures cmdId and the from and to Long bounds, and forwards them unchanged to
 * onQueryAttendanceRecords when invoked.
 */
package com.quanetia.android.lcdk

internal class QueryAttendanceRecordsCallback(
    private val cmdId: String,
    private val from: Long,
    private val to:Long
) : Function0<Unit?> {
    override fun invoke(): Unit? {
        return PushManager.callbackListener?.onQueryAttendanceRecords(cmdId, from, to)
    }
}
