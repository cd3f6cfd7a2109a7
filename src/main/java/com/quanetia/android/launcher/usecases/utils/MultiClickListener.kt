/*
 * Runs an action after a view gets maxClicks clicks in a row, each within resetTime of the
 * previous one.
 */
package com.quanetia.android.launcher.usecases.utils

import android.os.Handler
import android.os.Looper
import android.view.View

class MultiClickListener {

    private var clickCount = 0

    operator fun invoke(
        view: View?,
        maxClicks: Int = 10,
        resetTime: Long = 2000L, // 2 segundos para resetear
        onAction: () -> Unit
    ) {
        val handler = Handler(Looper.getMainLooper())
        var runnable: Runnable? = null

        view?.setOnClickListener {
            clickCount++

            runnable?.let { handler.removeCallbacks(it) }

            // Each click cancels the pending reset and schedules a new one, so the count only
            // returns to zero after resetTime ms pass with no click.
            runnable = Runnable {
                clickCount = 0
            }
            handler.postDelayed(runnable!!, resetTime)

            if (clickCount >= maxClicks) {
                clickCount = 0
                onAction()
            }
        }
    }

}
