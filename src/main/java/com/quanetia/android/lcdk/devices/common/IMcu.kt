/*
 * Outputs, port settings and sends return a Boolean for success, and the input getters give a
 * single Boolean state each. Incoming Wiegand and serial data reach their listeners as raw bytes,
 * and GPIOManagerG4pro polls the input getters to report changes.
 */
package com.quanetia.android.lcdk.devices.common

import com.quanetia.android.lcdk.data.IMcuServiceListener
import com.quanetia.android.lcdk.data.IRs232Listener
import com.quanetia.android.lcdk.data.IRs485Listener
import com.quanetia.android.lcdk.data.IWiegandListener

/** The terminal's MCU: relay, alarm, lights, inputs, Wiegand and serial ports. */
interface IMcu {
    fun reconnectMcu()
    fun isMcuInitAndSupported(): Boolean
    fun getSerialNumber(): String
    fun ledLight(enabled: Boolean): Boolean
    /**
     * lock1() and alarm() without arguments are overloads next to the versions that take a state.
     */
    fun lock1(): Boolean
    fun alarm(): Boolean
    fun alarmKey(): Boolean
    /**
     * GPIOManagerG4pro reads these four getters on every poll and compares each result with the
     * last one.
     */
    fun getButton1Status(): Boolean
    fun getButton2Status(): Boolean
    fun getSensor1Status(): Boolean
    fun getAuxInputStatus(): Boolean
    fun lock1(enabled: Boolean): Boolean
    fun infraredLight(enabled: Boolean): Boolean
    fun alarm(enabled: Boolean): Boolean
    fun getMcuSDKVersion(): String
    fun setUSBPower(state: Boolean): Boolean
    fun getMCUVersion(): String
    fun setWiegandOutProperty(bitsCount: Int, pulseWidth: Int, pulseInterval: Int): Boolean
    fun setRS232Properties(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean
    fun setRS485Properties(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean
    fun sentWiegandData(data: ByteArray): Boolean
    fun sentRS232Data(data: ByteArray): Boolean
    fun sentRS485Data(data: ByteArray): Boolean
    /**
     * Each listener parameter is nullable, so null can be passed in place of a listener.
     */
    fun setMcuListener(listener: IMcuServiceListener?)
    fun setWiegandListener(listener: IWiegandListener?)
    fun setRs232Listener(listener: IRs232Listener?)
    fun setRs485Listener(listener: IRs485Listener?)
}
