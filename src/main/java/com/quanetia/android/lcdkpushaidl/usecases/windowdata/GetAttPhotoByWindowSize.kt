package com.quanetia.android.lcdkpushaidl.usecases.windowdata

import com.quanetia.android.lcdkpushaidl.AttendancePhoto

/**
 * Hands punch photos on in windows of at most window Base64 characters.
 */
class GetAttPhotoByWindowSize {
    operator fun invoke(window: Int, items: List<AttendancePhoto>, send: (List<AttendancePhoto>) -> Unit) =
        windowsBySize(window, items, { it.database64.length }, send)
}
