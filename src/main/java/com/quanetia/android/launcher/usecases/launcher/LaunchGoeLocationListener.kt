/*
 * Holds a bounded queue of up to 64 attendance records; invoke starts a background thread that
 * takes from it forever, blocking while it is empty.
 */
package com.quanetia.android.launcher.usecases.launcher

import com.quanetia.android.launcher.domain.model.AttendanceRecord
import java.util.concurrent.ArrayBlockingQueue
import kotlin.concurrent.thread

class LaunchGoeLocationListener {
    internal val blockingQueueAttendanceRecord = ArrayBlockingQueue<AttendanceRecord>(
        64
    )

    operator fun invoke() {
        thread {
            while (true) {
                val record = blockingQueueAttendanceRecord.take()
            }
        }
    }
}
