package com.quanetia.android.lcdkpushaidl.usecases.windowdata

import com.quanetia.android.lcdkpushaidl.AttendanceRecord

/**
 * Hands punches on in windows of at most window records.
 */
class GetAttRecordsByWindowSize {
    operator fun invoke(window: Int, items: List<AttendanceRecord>, send: (List<AttendanceRecord>) -> Unit) =
        items.chunked(window.coerceAtLeast(1)).forEach(send)
}
