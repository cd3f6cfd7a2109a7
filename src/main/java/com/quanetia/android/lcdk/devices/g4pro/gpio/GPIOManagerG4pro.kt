/*
 * Polls the MCU's four inputs on a coroutine launched on the given dispatcher. start and stop
 * bracket the loop, and a map of last states decides what counts as a change. The map is locked on
 * itself so that stop's clear and the poll's compare never interleave.
 */
package com.quanetia.android.lcdk.devices.g4pro.gpio

import com.quanetia.android.lcdk.data.Gpio
import com.quanetia.android.lcdk.data.IGpioListener
import com.quanetia.android.lcdk.devices.common.IMcu
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Reads the MCU's inputs every POLL_MS while started and tells the listener each input that
 * changed since the last read.
 */
class GPIOManagerG4pro(private val mcu: IMcu, private val ioDispatcher: CoroutineDispatcher) {
    companion object {
        const val POLL_MS = 200L
    }

    private var listener: IGpioListener? = null
    private var job: Job? = null
    /**
     * Holds the last state of each input. The map is empty after stop, so the first poll after
     * start reports every input once, because put returns null, which differs from the state read.
     */
    private val last = mutableMapOf<Gpio, Boolean>()

    fun setGpioListener(listener: IGpioListener?) {
        this.listener = listener
    }

    private fun read(gpio: Gpio) = when (gpio) {
        Gpio.BUTTON1 -> mcu.getButton1Status()
        Gpio.BUTTON2 -> mcu.getButton2Status()
        Gpio.SENSOR1 -> mcu.getSensor1Status()
        Gpio.AUX_INPUT -> mcu.getAuxInputStatus()
    }

    fun start() {
        // A running loop is kept, so a second start does nothing.
        if (job?.isActive == true) return
        job = CoroutineScope(ioDispatcher).launch {
            while (isActive) {
                Gpio.values().forEach { gpio ->
                    val state = read(gpio)
                    synchronized(last) {
                        // isActive is checked inside the lock, and && skips the put. A poll that
                        // read its state before stop cancelled the job therefore neither refills
                        // the cleared map nor calls the listener.
                        if (isActive && last.put(gpio, state) != state) listener?.onGPIOStatusChange(gpio, state)
                    }
                }
                delay(POLL_MS)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        // Clearing under the poll's lock lets the next start report every input afresh.
        synchronized(last) { last.clear() }
    }
}
