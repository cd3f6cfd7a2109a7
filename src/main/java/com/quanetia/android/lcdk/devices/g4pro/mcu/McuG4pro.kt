/*
 * Implements IMcu on top of the ZkMcuManager singleton. Each hardware call is wrapped in
 * execGetBoolean or execGetString under a name used in the logs. The class registers itself with
 * ZkMcuManager as the callback for service connection, Wiegand, RS232 and RS485 events. It
 * forwards each event to the application listener held in the matching field, so replacing a
 * listener only changes the forwarding target. Connection events run on a coroutine scope over
 * ioDispatcher, and a disconnect schedules a reconnect two seconds later.
 */
package com.quanetia.android.lcdk.devices.g4pro.mcu

import android.content.ComponentName
import android.content.Context

import com.quanetia.android.lcdk.data.IMcuServiceListener
import com.quanetia.android.lcdk.data.IWiegandListener
import com.quanetia.android.lcdk.devices.common.IMcu
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdk.usecases.android.ExecGetBoolean
import com.quanetia.edk.mcu.lib.IRs232Listener
import com.quanetia.edk.mcu.lib.IRs485Listener
import com.quanetia.edk.mcu.lib.IWiegandReaderListener
import com.quanetia.edk.mcu.lib.IZkServiceConnectionCallback
import com.quanetia.edk.mcu.lib.ZkMcuManager

import kotlin.text.Charsets

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class McuG4pro (
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val log: ILog,
    private val execGetBoolean: ExecGetBoolean
) : IMcu,
        IZkServiceConnectionCallback,
        IWiegandReaderListener,
        IRs232Listener,
        IRs485Listener {

    private val CLASS = this::class.java

    /**
     * Parent of every coroutine launched on scope. Cancelling it stops pending connection
     * callbacks and scheduled reconnects.
     */
    val lcdkJob: CompletableJob = Job()

    val scope = CoroutineScope( ioDispatcher + lcdkJob)

    private var mcuListener: IMcuServiceListener? = null

    private var wiegandListener: IWiegandListener? = null

    private var rs232Listener: com.quanetia.android.lcdk.data.IRs232Listener? = null

    private var rs485Listener: com.quanetia.android.lcdk.data.IRs485Listener? = null

    /**
     * Times the call and logs the duration under name. If getString throws, the error is logged,
     * the logged time is -1 and the empty string is returned, so callers never see the exception.
     */
    private fun execGetString(name: String, getString: () -> String): String {
        var res = ""
        val time: Long = try {
            val currentTimeMillis = System.currentTimeMillis()
            res = getString()
            System.currentTimeMillis() - currentTimeMillis
        } catch (e: Exception) {
            log.error(javaClass, "$name ${e.message}")
            -1
        }
        log.debug(javaClass, "$name, mcu time $time")
        return res
    }


    /**
     * connectService reports success as the integer 1. Any other value is logged as false, and the
     * Boolean result is not returned to the caller.
     */
    override fun reconnectMcu() {
        execGetBoolean.invoke("reconnectMcu") {
            val isReconnected = ZkMcuManager.getInstance().connectService(context)
            log.debug(javaClass, "Mcu service reconnect ${isReconnected == 1}")
            isReconnected == 1
        }
    }

    override fun isMcuInitAndSupported(): Boolean =
        execGetBoolean.invoke("isInit") { ZkMcuManager.getInstance().isInit() }

    override fun getSerialNumber() = execGetString("serialNumber") { ZkMcuManager.getInstance().getSerialNumber() }

    override fun ledLight(enabled: Boolean): Boolean  = execGetBoolean("ledLight") { ZkMcuManager.getInstance().ledLight(enabled) }

    override fun lock1(): Boolean = execGetBoolean("lock1") { ZkMcuManager.getInstance().lock1() }
    override fun alarm(): Boolean = execGetBoolean("alarm") { ZkMcuManager.getInstance().alarm() }
    override fun alarmKey(): Boolean = execGetBoolean("alarmKey") { ZkMcuManager.getInstance().alarmKey() }

    override fun getButton1Status() = execGetBoolean("getBUT1") { ZkMcuManager.getInstance().getBUT1() }
    override fun getButton2Status() = execGetBoolean("getBUT2") { ZkMcuManager.getInstance().getBUT2() }
    override fun getSensor1Status() = execGetBoolean("getSensor1") { ZkMcuManager.getInstance().getSensor1() }

    override fun getAuxInputStatus() = execGetBoolean("getAuxInputStatus") { ZkMcuManager.getInstance().getAuxInputStatus() }

    override fun lock1(enabled: Boolean): Boolean = execGetBoolean("lock1 $enabled") { ZkMcuManager.getInstance().lock1(enabled) }
    override fun infraredLight(enabled: Boolean): Boolean = execGetBoolean("infraredLight $enabled") { ZkMcuManager.getInstance().infraredLight(enabled) }
    override fun alarm(enabled: Boolean): Boolean = execGetBoolean("alarm $enabled") { ZkMcuManager.getInstance().alarm(enabled) }

    override fun getMcuSDKVersion(): String =
        execGetString("getSDKVersion") { ZkMcuManager.getInstance().getSDKVersion() }

    override fun setUSBPower(state: Boolean): Boolean =
        execGetBoolean("setUSBPower $state") { ZkMcuManager.getInstance().setUSBPower(state) }

    override fun getMCUVersion(): String = execGetString("getMCUVersion") { ZkMcuManager.getInstance().getMCUVersion() }

    override fun setWiegandOutProperty(bitsCount: Int, pulseWidth: Int, pulseInterval: Int): Boolean =
        execGetBoolean("setWiegandOutProperty") {
            ZkMcuManager.getInstance().setWiegandOutProperty(bitsCount, pulseWidth, pulseInterval)
        }

    override fun setRS232Properties(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean =
        execGetBoolean("setRS232Properties") {
            ZkMcuManager.getInstance().setRS232Properties(baudrate, databits, stopbits, parity)
        }

    override fun setRS485Properties(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean =
        execGetBoolean("setRS485Properties") {
            ZkMcuManager.getInstance().setRS485Properties(baudrate, databits, stopbits, parity)
        }

    override fun sentWiegandData(data: ByteArray) = execGetBoolean("sentWiegandData") { ZkMcuManager.getInstance().sentWiegandData(data) }

    override fun sentRS232Data(data: ByteArray): Boolean =
        execGetBoolean("sentRS232Data") { ZkMcuManager.getInstance().sentRS232Data(data) }

    override fun sentRS485Data(data: ByteArray): Boolean =
        execGetBoolean("sentRS485Data") { ZkMcuManager.getInstance().sentRS485Data(data) }

    /**
     * Stores the application listener, then registers this instance with ZkMcuManager through the
     * private overload. This happens even when listener is null, so callbacks keep arriving here
     * and are simply not forwarded.
     */
    override fun setMcuListener(listener: IMcuServiceListener?) {
        mcuListener = listener
        setMcuListener(this)
    }

    override fun setWiegandListener(listener: IWiegandListener?) {
        log.info(CLASS, "setWiegandListener")
        wiegandListener = listener
        // Like the connection listener, this instance stays registered whatever listener is
        // passed. Only the forwarding target in wiegandListener changes.
        setInternalWiegandListener(this)
    }

    override fun setRs232Listener(listener: com.quanetia.android.lcdk.data.IRs232Listener?) {
        log.info(CLASS, "setRs232Listener")
        rs232Listener = listener
        setInternalRs232Listener(this)
    }

    override fun setRs485Listener(listener: com.quanetia.android.lcdk.data.IRs485Listener?) {
        log.info(CLASS, "setRs485Listener")
        rs485Listener = listener
        setInternalRs485Listener(this)
    }

    private fun setInternalWiegandListener(listener: IWiegandReaderListener?) {
        execGetBoolean("setWiegandListener") { ZkMcuManager.getInstance().setWiegandListener(listener) }
    }

    private fun setInternalRs232Listener(listener: IRs232Listener?) {
        execGetBoolean("setRs232Listener") { ZkMcuManager.getInstance().setRs232Listener(listener) }
    }

    private fun setInternalRs485Listener(listener: IRs485Listener?) {
        execGetBoolean("setRs485Listener") { ZkMcuManager.getInstance().setRs485Listener(listener) }
    }

    override fun onServiceConnected(name: ComponentName?) {
        log.info(CLASS, "onServiceConnected: ${name?.className}, listener:${mcuListener}")
        // The callback is launched on the scope rather than run on the caller's thread, so a slow
        // listener does not hold up the MCU library.
        scope.launch {
            mcuListener?.onServiceMcuConnected()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        log.warn(CLASS, "onServiceDisconnected ${name?.packageName} ${name?.className}")
        // Notifies the listener first, then waits 2000 ms without blocking a thread before calling
        // reconnectMcu. A later disconnect starts a new coroutine of its own.
        scope.launch {
            mcuListener?.onServiceMcuDisconnected()
            delay(2000)
            log.info(CLASS,"Reconnecting mcu")
            reconnectMcu()
        }
    }

    private fun setMcuListener(listener: IZkServiceConnectionCallback?) {
        execGetBoolean("setMcuListener ${listener != null}") { ZkMcuManager.getInstance().setMcuListener(listener) }
    }

    /**
     * Null data is dropped. A non-null string is passed on as its UTF-8 bytes, so "123" becomes
     * the three bytes 0x31 0x32 0x33.
     */
    override fun onWiegandRead(data: String?) {
        data?.let{
            wiegandListener?.onWiegandRead(it.toByteArray(Charsets.UTF_8))
        }
    }

    /**
     * Null frames are ignored, and non-null bytes reach rs232Listener unchanged.
     */
    override fun onRs232Detected(data: ByteArray?) {
        data?.let{
            rs232Listener?.onRs232Read(it)
        }
    }

    /**
     * Same as RS232: null frames are ignored and bytes go to rs485Listener unchanged.
     */
    override fun onRs485Detected(data: ByteArray?) {
        data?.let{
            rs485Listener?.onRs485Read(it)
        }
    }
}
