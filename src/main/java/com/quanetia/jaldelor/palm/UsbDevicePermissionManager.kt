/*
 * Finds one USB device by vendor and product ID, asks the system for permission to use it when
 * needed, and reports the result through a USBStateCallback. registerUsbDevicePermissionListener
 * first registers a USBPermissionReceiver for permission-result, attach and detach broadcasts,
 * then scans the devices connected at that moment. The user's answer to a permission request, and
 * any later plug-in or removal, arrive through that receiver, which calls the same callback. The
 * receiver stays registered until unregisterUsbDevicePermissionListener is called.
 */
package com.quanetia.jaldelor.palm

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import java.lang.ref.WeakReference

/**
 * 检测某类 USB 设备是否已经授予了权限
 */
class UsbDevicePermissionManager(
    private val context: Context
) {
    /**
     * Holds the receiver from the latest registration so that unregister can remove it; stays null
     * until register is called.
     */
    private var mUsbPermissionReceiver: USBPermissionReceiver? = null
    private  val  mUsbManager:UsbManager

    init {
        mUsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    }
    //直接注册监听好了
    fun registerUsbDevicePermissionListener(vid: Int, pid: Int, usbStateCallback: USBStateCallback) {
        // The receiver is registered before the scan so that it is already listening when the
        // answer to a permission request made in the loop comes back.
        mUsbPermissionReceiver = USBPermissionReceiver(usbStateCallback,mUsbManager)
        val filter = IntentFilter()
        filter.addAction(ACTION_USB_PERMISSION)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        context.registerReceiver(mUsbPermissionReceiver, filter)

        // Only the values of deviceList are scanned. The first device matching both IDs ends the
        // method, so at most one device is handled even when several identical ones are attached.
        val devices: Collection<UsbDevice> = mUsbManager.deviceList.values
        if (devices.isNotEmpty()) {
            for (device in devices) {
                if (device.vendorId == vid && device.productId == pid) {
                    if (!mUsbManager.hasPermission(device)) {
                        val intent = Intent(ACTION_USB_PERMISSION)
                        // setPackage limits the permission broadcast to this app's own receivers.
                        intent.setPackage(context.packageName)
                        // Stored under "device", the key the receiver reads back when
                        // ACTION_USB_PERMISSION arrives.
                        intent.putExtra("device",device)
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            0,
                            intent,
                            0
                        )
                        // requestPermission returns at once. The answer comes later as an
                        // ACTION_USB_PERMISSION broadcast, and onUSBDevicePermissionGranted is
                        // called from the receiver only if access was given.
                        mUsbManager.requestPermission(device, pendingIntent)
                        Log.i(TAG, "find device but no permission,request permission ,$vid\t$pid")
                    } else {
                        usbStateCallback.onUSBDevicePermissionGranted(device)
                        Log.i(TAG, "find device and has permission$vid\t$pid")
                    }
                    return
                }
            }
        }
        // Reached when nothing is connected or no device matches both IDs. The receiver stays
        // registered, so a later attach is still reported.
        usbStateCallback.onDeviceNotFound()
    }

    fun unregisterUsbDevicePermissionListener() {
        // Does nothing if register was never called.
        mUsbPermissionReceiver?.let { context.unregisterReceiver(it) }
    }

    /**
     * 获取USB权限的广播
     */
    class USBPermissionReceiver(
        private val usbStateCallback: USBStateCallback?,
        usbManager: UsbManager
        
    ) : BroadcastReceiver() {
        /**
         * The manager is held weakly, so each branch below that uses it first checks get() for
         * null and skips its work if the manager has been collected.
         */
        private val usbManagerWeakReference = WeakReference(usbManager)
        override fun onReceive(context: Context, intent: Intent) {
            // With a null callback, every broadcast is ignored.
            if(usbStateCallback == null){
                Log.w(TAG, "USBStateCallback was gc!")
                return
            }
            val action = intent.action
            // hasPermission is checked again rather than trusting the broadcast. A denial, a
            // missing device extra or a collected manager each end in a warning and no callback.
            if (ACTION_USB_PERMISSION == action) {
                val usbDevice = intent.getParcelableExtra<UsbDevice>("device")
                val usbManager: UsbManager? = usbManagerWeakReference.get()
                if (usbDevice == null || usbManager == null || !usbManager.hasPermission(usbDevice)) {
                    Log.w(TAG, "onReceive: usb permission not granted")
                    return
                }
                usbStateCallback.onUSBDevicePermissionGranted(usbDevice)
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                // Attach events are not filtered by vendor or product ID. onDeviceAttached fires
                // for any device, which is then either granted-reported or sent a permission
                // request.
                val usbDevice = intent.getParcelableExtra<UsbDevice>("device")
                usbStateCallback.onDeviceAttached(usbDevice)
                //设备接入了，我们申请权限试试
                val usbManager: UsbManager? = usbManagerWeakReference.get();
                // If the manager is gone or the extra is null, only onDeviceAttached has run.
                if (usbManager != null && usbDevice != null) {
                    if (!usbManager.hasPermission(usbDevice)) {
                        val intents = Intent(ACTION_USB_PERMISSION)
                        intents.setPackage(context.packageName)
                        intents.putExtra("device",usbDevice)
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            0,
                            intents,
                            0
                        )
                        usbManager.requestPermission(usbDevice, pendingIntent)
                        Log.i(
                            TAG,
                            "USBPermissionReceiver: find device but no permission,request permission ,"
                                    + usbDevice?.vendorId + "\t" + usbDevice?.productId
                        )
                    } else {
                        usbStateCallback.onUSBDevicePermissionGranted(usbDevice)
                        Log.i(
                            TAG,
                            "USBPermissionReceiver: find device and has permission"
                                    + usbDevice.vendorId + "\t" + usbDevice.productId
                        )
                    }
                    return
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                val usbDevice = intent.getParcelableExtra<UsbDevice>("device") //也可能是空的
                Log.w(TAG, "onReceive: device detached")
                // Detach is reported even when the device extra is null.
                usbStateCallback.onDeviceDetached(usbDevice)
            }
        }

    }

    /**
     * usbDevice is nullable because the attach and detach paths pass the intent extra straight
     * through.
     */
    interface USBStateCallback {
        fun onUSBDevicePermissionGranted(usbDevice: UsbDevice?)
        fun onDeviceNotFound()
        fun onDeviceAttached(usbDevice: UsbDevice?)
        fun onDeviceDetached(usbDevice: UsbDevice?)
    }

    companion object {
        private const val TAG = "UsbDevicePermissionManager"
        /**
         * Shared by the IntentFilter in register and the permission Intents built in both request
         * paths; they match only while this keeps one value.
         */
        var ACTION_USB_PERMISSION = "com.jaldelor.usb.device.permission.action"
    }
}
