package com.quanetia.android.lcdkcard.lib.usecases.commands

import kotlinx.coroutines.delay

/** Asks the reader up to [tries] times, [pause] ms apart, until it answers (non-null). */
class WaitReaderRespose(private val tries: Int = 3, private val pause: Long = 100) {
    suspend operator fun <T> invoke(request: () -> T?): T? {
        repeat(tries) { attempt ->
            request()?.let { return it }
            if (attempt < tries - 1) delay(pause)
        }
        return null
    }
}
