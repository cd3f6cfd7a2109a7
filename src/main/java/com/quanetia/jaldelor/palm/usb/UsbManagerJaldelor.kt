/*
 * Listens for this instance's permission action and for USB attach and detach broadcasts once
 * registerUSBPermissionReceiver has run. An attach of a matching device asks the listener to close
 * the current device, then starts one background thread. That thread finds the device, requests
 * permission if it is missing and blocks on a latch until the permission broadcast counts it down.
 * On success the thread calls the listener's openDevice. A matching detach only calls closeDevice.
 * The receiver, the latch and the busy flag are the state shared between the broadcast thread and
 * the worker.
 */
package com.quanetia.jaldelor.palm.usb

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Parcelable
import com.quanetia.jaldelor.palm.log.ILog
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracks USB attach and detach and runs the permission request for the palm device. It reports
 * results through IUsbManagerJaldelor.
 */
class UsbManagerJaldelor(private val context: Context, private val log: ILog) {

    private val CLASS = this.javaClass
    /**
     * initUSBPermission sets this by compareAndSet so that only one permission thread runs at a
     * time; that thread clears it when it finishes.
     */
    private val isBusyRequestingUSBPermission = AtomicBoolean(false)

    /**
     * This is replaced on every register call, even when the receiver is already registered.
     */
    private var _listener: IUsbManagerJaldelor? = null

    companion object {
        const val DEFAULT_LENGTH = 16
        const val SOURCE_STRING = "0123456789-_abcdefghigklmnopqrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ"
        val VID_PV10 = 0x34C9
        val PV_SERIALS = 0x21
        val VID_AMT_PV10 = 13513

        // 小米Pad适配
        val RUN_ON_XIAOMI_PAD = 1
        val XIAOMI_PAD_PADS_VID = 12806
        val XIAOMI_PAD_PADS_PID = 16380
    }

    /**
     * Each of the nLength characters is drawn uniformly from strSource, and repeats are allowed.
     */
    private fun createRandomString(strSource: String, nLength: Int): String {
        val sb = StringBuffer()
        val random = Random()
        for (i in 0 until nLength) {
            sb.append(strSource[random.nextInt(strSource.length)])
        }
        return sb.toString()
    }

    /**
     * Generated once per instance as 16 random characters; the same value is used in the receiver
     * filter and in the permission intent, so the reply reaches this receiver.
     */
    private var ACTION_USB_PERMISSION = createRandomString(SOURCE_STRING, DEFAULT_LENGTH)
    /**
     * Non-null only while checkUSBPermission waits for a reply; the receiver counts it down.
     */
    private var countDownLatchPermission: CountDownLatch? = null
    private var mbRegisterFilter = false
    private val usbMgrReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                // A permission reply only releases the waiting thread; the grant itself is checked
                // again with hasPermission after the wait.
                if (ACTION_USB_PERMISSION == action) {
                    // the user's choice is complete, wake up the waiting permission check
                    if (countDownLatchPermission != null) {
                        countDownLatchPermission!!.countDown()
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                    val device = intent
                        .getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice?
                    onUSBArrived(device!!)
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                    val device = intent
                        .getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice?
                    onUSBRemoved(device!!)
                }
            }
        }
    }

    /**
     * Returns false if the receiver is already registered, but the listener is updated either way.
     */
    fun registerUSBPermissionReceiver(listener: IUsbManagerJaldelor?): Boolean {
        _listener = listener
        if (mbRegisterFilter) {
            return false
        }
        val filter = IntentFilter()
        filter.addAction(ACTION_USB_PERMISSION) // 注册有广播权限
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        context.registerReceiver(usbMgrReceiver, filter)
        mbRegisterFilter = true
        return true
    }

    fun unRegisterUSBPermissionReceiver() {
        // Does nothing when not registered, so repeated calls never reach unregisterReceiver a
        // second time.
        if (!mbRegisterFilter) {
            return
        }
        context.unregisterReceiver(usbMgrReceiver)
        mbRegisterFilter = false
    }

    private fun onUSBArrived(device: UsbDevice) {
        log.info(CLASS, "onUSBArrived: ")
        // Holding the monitor on this keeps attach and detach handling from interleaving.
        synchronized(this) {
            val vid = device.vendorId
            val pid = device.productId
            if (vid == VID_AMT_PV10) {
                // For example, pid 0x2107 shr 8 = 0x21 matches, so the open device is closed
                // before permission is requested for the new one.
                if ((pid shr 8) == PV_SERIALS) {
                    if (_listener != null) _listener!!.closeDevice()
                    initUSBPermission()
                }
            }
        }
    }

    fun onUSBRemoved(device: UsbDevice) {
        log.info(CLASS, "onUSBRemoved: ")
        synchronized(this) {
            val vid = device.vendorId
            val pid = device.productId
            if (vid == VID_AMT_PV10) {
                if (pid shr 8 == PV_SERIALS) {
                    if (_listener != null) _listener!!.closeDevice()
                }
            }
            // A second fixed vid/pid pair also triggers closeDevice, gated by the flag constant
            // being 1.
            if (RUN_ON_XIAOMI_PAD == 1) {
                if (vid == XIAOMI_PAD_PADS_VID && pid == XIAOMI_PAD_PADS_PID) {
                    if (_listener != null) _listener!!.closeDevice()
                }
            }
        }
    }

    fun initUSBPermission() {
        // If a request is already in flight this returns at once, so a repeated attach during the
        // wait starts no second thread.
        if (!isBusyRequestingUSBPermission.compareAndSet(false, true)) return
        Thread(Runnable {
            isBusyRequestingUSBPermission.set(true)
            val result = checkUSBPermission()

            // openDevice runs on this worker thread and only when permission is held.
            if (result == 0) {
                _listener?.openDevice()
            }
            isBusyRequestingUSBPermission.set(false)
        }).start()
    }

    // Check and Request permission if necessary. Make SDK wait for the user.
    private fun checkUSBPermission(): Int {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val map = usbManager.deviceList
        var usbDevice: UsbDevice? = null
        for (device in map.values) {
            log.info(CLASS, "[checkUSBPermission]: vid=" + device.vendorId + ",pid=" + device.productId)
            val vid = device.vendorId
            val pid = device.productId
            // A device matches only with VID_PV10 and the PV_SERIALS high byte, and the loop stops
            // at the first match.
            if (vid == VID_PV10) {
                val serialSensor = pid shr 8
                if (serialSensor == PV_SERIALS) {
                    log.info(CLASS, "checkUSBPermission: find pv serials device,$serialSensor")
                    usbDevice = device
                }
            }

            if (usbDevice != null) {
                log.info(CLASS, "checkUSBPermission: break")
                break
            }
        }
        if (usbDevice == null) {
            log.warning(CLASS, "checkUSBPermission: not found device")
            return -1
        }
        if (!usbManager.hasPermission(usbDevice)) {
            // The latch is created before the request so that the receiver's countDown on the
            // reply releases await; await has no timeout and blocks this thread until the reply
            // arrives or it is interrupted.
            countDownLatchPermission = CountDownLatch(1)
            val mPermissionIntent = Intent(ACTION_USB_PERMISSION)
            val pIntent = PendingIntent.getBroadcast(context, 0, mPermissionIntent, 0)
            usbManager.requestPermission(usbDevice, pIntent)
            try {
                countDownLatchPermission!!.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            // An interrupt also ends the wait, and the result then depends only on the rechecked
            // permission.
            countDownLatchPermission = null
            return if (!usbManager
                    .hasPermission(usbDevice)
            ) {
                -2
            } else {
                0
            }
        }
        return 0
    }


    /**
     * closeDevice is called on attach and detach of matching devices, and openDevice after
     * permission is obtained; its Boolean result is not read here.
     */
    interface IUsbManagerJaldelor {
        fun openDevice(): Boolean
        fun closeDevice()
    }
}
