/*
 * Exposes relay, input, LED, infrared, Wiegand and serial-port operations as one process-wide
 * object. Each RelayInterface call is forwarded unchanged to the abstractProvider inherited from
 * AbstractService, and its result is returned as-is. No state is kept here, so any checks on
 * indexes, durations or port settings happen in the provider. The helpers at the end fix the
 * index: 0 for plain on/off, 2 for the alarm.
 */
package com.quanetia.android.core.sdk.service

import com.quanetia.android.core.interfaces.RelayInterface
import com.quanetia.android.core.interfaces.RelayProvider

object RelayService : AbstractService<RelayProvider>(), RelayInterface {
    /**
     * This overload passes the duration through; the single-argument overload below switches the
     * index on without one.
     */
    override fun on(index: Int, duration: Int) {
        abstractProvider.on(index, duration)
    }

    override fun on(index: Int) {
        abstractProvider.on(index)
    }

    override fun off(index: Int) {
        abstractProvider.off(index)
    }

    override fun getButton1Status(): Boolean {
        return  abstractProvider.getButton1Status()
    }

    override fun getButton2Status(): Boolean {
        return   abstractProvider.getButton2Status()

    }

    override fun getSensor1Status(): Boolean {
        return  abstractProvider.getSensor1Status()
    }

    override fun getSensor2Status(): Boolean {
        return  abstractProvider.getSensor2Status()
    }

    override fun getAlarmKey(): Boolean {
        return  abstractProvider.getAlarmKey()
    }

    override fun enableLed(status: Boolean): Boolean {
        return  abstractProvider.enableLed(status)
    }

    override fun getADValue(): Int {
        return abstractProvider.getADValue()
    }

    override fun enableInfraRed(status: Boolean): Boolean {
        return  abstractProvider.enableInfraRed(status)
    }

    /**
     * Reads return the provider's ByteArray directly, with no copy or length check here.
     */
    override fun readWiegandInData(): ByteArray {
        return  abstractProvider.readWiegandInData()
    }

    override fun sentWiegandData(data: ByteArray): Boolean {
        return  abstractProvider.sentWiegandData(data)
    }

    override fun readRS232OneData(): ByteArray {
        return abstractProvider.readRS232OneData()
    }

    override fun readRS232TwoData(): ByteArray {
        return abstractProvider.readRS232TwoData()
    }

    override fun readRS485Data(): ByteArray {
        return  abstractProvider.readRS485Data()
    }

    /**
     * Config RS232 One Mode
     */
    override fun configRS232One(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean {
        return  abstractProvider.configRS232One(baudrate, databits, stopbits, parity)
    }

    /**
     * Config RS232 Two Mode
     */
    override fun configRS232Two(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean {
        return  abstractProvider.configRS232Two(baudrate, databits, stopbits, parity)

    }

    /**
     * Config RS485 Mode
     */
    override fun configRS485(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean {
        return  abstractProvider.configRS485(baudrate, databits, stopbits, parity)

    }

    /**
     * Each send returns the provider's success flag; nothing is retried or buffered at this level.
     */
    override fun sentRS232OneData(data: ByteArray): Boolean {
        return  abstractProvider.sentRS232OneData(data)

    }

    override fun sentRS232TwoData(data: ByteArray): Boolean {
        return  abstractProvider.sentRS232TwoData(data)

    }

    override fun sentRS485Data(data: ByteArray): Boolean {
        return  abstractProvider.sentRS485Data(data)
    }

    /**
     * Same as on(0, duration), the index that the parameterless on() and off() also drive.
     */
    fun onWithDurationRelay1(duration: Int) = this.on(0, duration)
    fun onWithDurationAlamr(duration: Int) = this.on(2, duration)
    /**
     * The early return keeps a true status from also reaching off(2) after on(2).
     */
    fun swichAlarm(status: Boolean) {
        if (status) {
            this.on(2)
            return
        }
        this.off(2)

    }
    /**
     * Both use the single-argument overloads with index 0, the index onWithDurationRelay1 also
     * uses.
     */
    fun on() = this.on(0)
    fun off() = this.off(0)

}
