/*
 * Callback told which GPIO input changed and its new state.
 */
package com.quanetia.android.lcdk.data

interface IGpioListener {
    fun onGPIOStatusChange(gpio: Gpio, gpioState: Boolean)
}
