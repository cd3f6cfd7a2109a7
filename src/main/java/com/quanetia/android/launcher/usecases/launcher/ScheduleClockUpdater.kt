/*
 * Runs a tick callback once per second on a single-thread scheduled executor, starting at once.
 * Each later invoke replaces the running schedule: it shuts the current executor down, then from a
 * coroutine on the injected dispatcher waits for it before scheduling on a fresh pool.
 */
package com.quanetia.android.launcher.usecases.launcher

import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScheduleClockUpdater(
    private val log: ICLog,
    private val ioDispatcher: CoroutineDispatcher
) {

    private val CLASS = this::class.java

    // Job
    val lcdkJob = Job()

    // Scope
    val scope = CoroutineScope(ioDispatcher + lcdkJob)

    private val firstTime = AtomicBoolean(true)

    private var executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    operator fun invoke(onTick: () -> Unit) {
        log.info(CLASS, Category.DST,"set clock timer")
        // getAndSet lets only the first invoke take this path, even across threads.
        if (firstTime.getAndSet(false)) {
            schedule(onTick)
            return
        }
        if (!executor.isShutdown) {
            stopTimer()
            scope.launch {
                // Waits up to 30 seconds for a running tick to finish; the result is not checked,
                // so scheduling goes ahead after a timeout too.
                executor.awaitTermination(30, TimeUnit.SECONDS)
                schedule(onTick)
            }
            return
        }
        schedule(onTick)
    }

    private fun schedule(onTick: () -> Unit) {
        if (executor.isShutdown) executor = Executors.newScheduledThreadPool(1)
        executor.scheduleAtFixedRate({
            onTick()
        }, 0L, TIME_INTERVAL_UPDATE, TimeUnit.SECONDS)
    }

    private fun stopTimer() {
        log.info(CLASS, Category.DST,"stopTimer")
        executor.shutdown()
    }

    companion object {
        private const val TIME_INTERVAL_UPDATE = 1L
    }

}
