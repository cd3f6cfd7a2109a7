package com.quanetia.android.lcdkcard.lib.usecases.commands

import com.quanetia.android.lcdkcard.lib.usecases.IMifareReaderListener
import com.quanetia.android.lcdkcard.lib.usecases.M356ReaderEx
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdReadTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Polls the reader for tags and tells the listener of each new one. Card commands run through
 * interruptAndDo, which holds the polling off while they talk to the reader.
 */
class LoopReadTag(private val cmdReadTag: CmdReadTag, private val period: Long = 300) {
    private val lock = Mutex()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var job: Job? = null

    operator fun invoke(reader: M356ReaderEx, listener: IMifareReaderListener) {
        job?.cancel()
        job = scope.launch {
            var last: String? = null
            while (isActive) {
                val tag = lock.withLock { cmdReadTag(reader) }?.takeIf { it.status == 0 }?.rfid
                if (tag != null && tag != last) listener.onTagDetected(tag)
                last = tag
                delay(period)
            }
        }
    }

    suspend fun <T> interruptAndDo(action: suspend () -> T): T = lock.withLock { action() }
}
