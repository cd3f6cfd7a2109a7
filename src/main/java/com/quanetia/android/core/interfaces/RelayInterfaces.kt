/*
 * Connects the app to the core app's relay, input and serial-line functions. Each RelayProvider
 * method names one core function and passes its arguments through AbstractProvider as JSON; the
 * switching commands expect no answer, and the rest parse the reply as Boolean, Int or ByteArray.
 * A missing reply becomes false, 0 or an empty array, so a call that failed looks like a false or
 * empty result.
 */
package com.quanetia.android.core.interfaces

import com.quanetia.android.lcdk.devices.zpadplus.library.Provider

/** The core app's relays, inputs and serial lines. */
interface RelayInterface {
    fun on(index: Int, duration: Int)
    fun on(index: Int)
    fun off(index: Int)
    fun getButton1Status(): Boolean
    fun getButton2Status(): Boolean
    fun getSensor1Status(): Boolean
    fun getSensor2Status(): Boolean
    fun getAlarmKey(): Boolean
    fun enableLed(status: Boolean): Boolean
    fun getADValue(): Int
    fun enableInfraRed(status: Boolean): Boolean
    fun readWiegandInData(): ByteArray
    fun sentWiegandData(data: ByteArray): Boolean
    fun readRS232OneData(): ByteArray
    fun readRS232TwoData(): ByteArray
    fun readRS485Data(): ByteArray
    fun configRS232One(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean
    fun configRS232Two(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean
    fun configRS485(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean
    fun sentRS232OneData(data: ByteArray): Boolean
    fun sentRS232TwoData(data: ByteArray): Boolean
    fun sentRS485Data(data: ByteArray): Boolean
}

class RelayProvider(provider: Provider) : AbstractProvider(provider), RelayInterface {
    /**
     * Used for the status reads and for the LED, infrared, send and config calls alike; the reply
     * is parsed as a Boolean and null gives false.
     */
    private fun flag(function: String, vararg params: Any?) = call(Boolean::class.java, function, *params) ?: false
    /**
     * Gson reads and writes byte arrays as JSON arrays of numbers, so bytes 0x01 and 0xFF travel
     * as [1,-1]; the send methods pass their data the same way.
     */
    private fun bytes(function: String) = call(ByteArray::class.java, function) ?: ByteArray(0)

    override fun on(index: Int, duration: Int) = run("relay-on-for", index, duration)
    override fun on(index: Int) = run("relay-on", index)
    override fun off(index: Int) = run("relay-off", index)
    override fun getButton1Status() = flag("relay-button1")
    override fun getButton2Status() = flag("relay-button2")
    override fun getSensor1Status() = flag("relay-sensor1")
    override fun getSensor2Status() = flag("relay-sensor2")
    override fun getAlarmKey() = flag("relay-alarm-key")
    override fun enableLed(status: Boolean) = flag("relay-led", status)
    /**
     * A null reply gives 0, the same as a real reading of 0.
     */
    override fun getADValue() = call(Int::class.java, "relay-ad-value") ?: 0
    override fun enableInfraRed(status: Boolean) = flag("relay-infrared", status)
    override fun readWiegandInData() = bytes("wiegand-read")
    override fun sentWiegandData(data: ByteArray) = flag("wiegand-send", data)
    override fun readRS232OneData() = bytes("rs232-one-read")
    override fun readRS232TwoData() = bytes("rs232-two-read")
    override fun readRS485Data() = bytes("rs485-read")
    override fun configRS232One(baudrate: Int, databits: Int, stopbits: Int, parity: Int) =
        flag("rs232-one-config", baudrate, databits, stopbits, parity)
    override fun configRS232Two(baudrate: Int, databits: Int, stopbits: Int, parity: Int) =
        flag("rs232-two-config", baudrate, databits, stopbits, parity)
    override fun configRS485(baudrate: Int, databits: Int, stopbits: Int, parity: Int) =
        flag("rs485-config", baudrate, databits, stopbits, parity)
    override fun sentRS232OneData(data: ByteArray) = flag("rs232-one-send", data)
    override fun sentRS232TwoData(data: ByteArray) = flag("rs232-two-send", data)
    override fun sentRS485Data(data: ByteArray) = flag("rs485-send", data)
}
