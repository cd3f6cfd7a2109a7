/*
 * Runs a countdown tied to a lifecycle owner. When the countdown ends, or the owner pauses, stops
 * or is destroyed, stop cancels it, detaches from the lifecycle and runs the timeout callback.
 * invoke must be called first to store the duration, callback, owner and auth process, and tick
 * restarts the countdown with the full stored duration.
 */
package com.quanetia.android.launcher.usecases.timer

import android.os.CountDownTimer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.quanetia.android.launcher.usecases.launcher.verification.Mode
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import com.quanetia.android.lcdk.log.ILog

class LifecycleTimer(
        private val log: ILog
): LifecycleEventObserver {
    private val logClass = this.javaClass
    /**
     * Holds the duration set by invoke, which every restart through tick reuses.
     */
    private var lastMiliseconds = 0L
    private var onTimeout: (() -> Unit)? = null
    private var owner: LifecycleOwner? = null
    private var timer: CountDownTimer? = null
    private var processAuth: ProcessAuth? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> stop()
            Lifecycle.Event.ON_STOP -> stop()
            Lifecycle.Event.ON_DESTROY -> stop()
            else -> {}
        }
    }

    fun tick() {
        log.info(logClass, "tick")
        // Cancelling the running countdown before start keeps only one alive; this does not go
        // through stop, so the timeout callback does not run.
        timer?.cancel()
        start()
    }

    private fun start() {
        log.info(logClass, "start")
        timer = object : CountDownTimer(lastMiliseconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // PUNCH is set before stop, so the mode has already switched when the timeout
                // callback runs.
                processAuth?.punchMode = Mode.PUNCH

                log.info(logClass, "onFinish")
                stop()
            }
        }

        timer?.start()
    }

    operator fun invoke(lifecycleOwner: LifecycleOwner?, miliSeconds: Long, processAuth: ProcessAuth?, timeout: () -> Unit) {
        this.lastMiliseconds = miliSeconds
        this.onTimeout = timeout
        this.owner = lifecycleOwner
        // A null processAuth throws here, before the observer is added or any countdown starts.
        this.processAuth = processAuth!!

        owner?.lifecycle?.addObserver(this)
        start()
    }

    fun stop() {
        log.info(logClass, "stop")
        timer?.cancel()
        // Removing the observer means an ON_STOP or ON_DESTROY that follows ON_PAUSE does not call
        // stop again, so the callback runs once per exit.
        owner?.lifecycle?.removeObserver(this)

        invokeTimeout()
    }

    private fun invokeTimeout() {
        onTimeout?.invoke()
    }
}
