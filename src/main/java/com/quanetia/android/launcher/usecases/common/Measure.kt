/*
 * Times any block in wall-clock milliseconds, logs the duration under the given class and text,
 * and returns the block's result unchanged.
 */
package com.quanetia.android.launcher.usecases.common

import com.quanetia.android.launcher.usecases.log.ICLog

class Measure (private val log: ICLog) {
    operator fun <T : Any, Q> invoke(anyClass: Class<T>, text: String, block: () -> Q): Q {
        val startTimeMillis = System.currentTimeMillis()
        // If block throws, nothing is logged and the exception propagates to the caller.
        val blockResult = block()
        val endTimeMillis = System.currentTimeMillis()
        val duration = endTimeMillis - startTimeMillis

        log.info(anyClass, "Measured $text -> $duration ms")

        return blockResult
    }
}
