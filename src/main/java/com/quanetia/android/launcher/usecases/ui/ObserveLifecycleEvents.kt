/*
 * Lets a caller attach optional resume, pause and stop callbacks to a Lifecycle in one call.
 * invoke stores the lambdas and registers this object, onStateChanged sends each matching event to
 * its lambda, and the observer unregisters itself on destroy.
 */
package com.quanetia.android.launcher.usecases.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserveLifecycleEvents : LifecycleEventObserver {

    operator fun invoke(
        lifecycle: Lifecycle,
        onResume: (() -> Unit)? = null,
        onPause: (() -> Unit)? = null,
        onStop: (() -> Unit)? = null,
    ) {
        onResumeFun = onResume
        onPauseFun = onPause
        onStopFun = onStop
        // If the lifecycle is already resumed, registration replays the missed events, so onResume
        // runs at once.
        lifecycle.addObserver(this)
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResumeFun?.invoke()

            Lifecycle.Event.ON_PAUSE -> onPauseFun?.invoke()

            Lifecycle.Event.ON_STOP -> onStopFun?.invoke()

            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)

            else -> { }
        }
    }

    /**
     * A null callback means the event is ignored; a later invoke replaces all three.
     */
    private var onResumeFun: (() -> Unit)? = null
    private var onPauseFun: (() -> Unit)? = null
    private var onStopFun: (() -> Unit)? = null
}
