/*
 * Forwards GPIO state changes from GPIOManagerG4pro to a replaceable listener: invoking it with a
 * listener registers this forwarder and starts the manager, while invoking it with null stops the
 * manager.
 */
package com.quanetia.android.lcdk.devices.g4pro.gpio

import com.quanetia.android.lcdk.data.Gpio
import com.quanetia.android.lcdk.data.IGpioListener

internal class GPIOListenerG4pro(private val gpioManager: GPIOManagerG4pro): IGpioListener {
    private var  gpioListener: IGpioListener? = null
    operator fun invoke(listener: IGpioListener?){
        gpioListener = listener
        gpioManager.setGpioListener(this)
        listener?.let{
            gpioManager.start()
        }?: gpioManager.stop()
    }

    override fun onGPIOStatusChange(gpio: Gpio, gpioState: Boolean) {
        gpioListener?.onGPIOStatusChange(gpio, gpioState)
    }
}
