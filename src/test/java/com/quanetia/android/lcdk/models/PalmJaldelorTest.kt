package com.quanetia.android.lcdk.models

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Base64
import com.jaldelor.device.AMTPalmCap
import com.quanetia.android.launcher.LauncherLcdkManager
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.data.IPalmJaldelorListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import com.quanetia.jaldelor.palm.PalmJaldelor
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// The USB palm sensor: licensed by its USB key, a palm enrolled on it is identified later.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PalmJaldelorTest {
    private val events = LinkedBlockingQueue<String>()
    private val palmA = ByteArray(AMTPalmCap.WIDTH * AMTPalmCap.HEIGHT) { (60 + it % 64 * 2).toByte() }
    private val palmB = ByteArray(AMTPalmCap.WIDTH * AMTPalmCap.HEIGHT) { (200 - it / 64 * 3).toByte() }

    private fun usbDevice(name: String, vid: Int, pid: Int): UsbDevice =
        UsbDevice.Builder(name, vid, pid, 0, 0, 0, null, null, "1", emptyArray(), null, false, false, false, false, false).build(object : android.hardware.usb.IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?) = name
        })

    private fun connect(withKey: Boolean): ILcdk {
        val usb = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager)
        usb.addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/002", 0x34C9, 0x2105), true)
        if (withKey) usb.addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/003", 13513, 1537), true)
        ShadowBuild.setHardware("qcom")
        ShadowBuild.setDevice("g4pro")
        return LauncherLcdkManager.initLcdk(RuntimeEnvironment.getApplication(), emptyList()).connect()
    }

    private fun next(): String = events.poll(5, TimeUnit.SECONDS) ?: "timeout"

    private fun waitFor(event: String): String {
        while (true) next().let { if (it == event || it.startsWith("$event ") || it == "timeout") return it }
    }

    @After
    fun tearDown() {
        AMTPalmCap.removePalm()
        // The SDK keeps one capture thread per sensor for the whole process: close it.
        GlobalContext.get().get<PalmJaldelor>().closeDevice()
        stopKoin()
    }

    @Test
    fun enrolledPalmIsIdentifiedAndAnotherIsNot() {
        val lcdk = connect(withKey = true)
        repeat(50) { if (!lcdk.isJaldelorPalmReaderInit()) Thread.sleep(100) }
        assertTrue(lcdk.isJaldelorPalmReaderInit())
        lcdk.clearPalms()
        lcdk.setPalmJaldelorListener(object : IPalmJaldelorListener {
            override fun onPalmDetected() {}
            override fun onPalmIsNotLongerDetected() { events.add("gone") }
            override fun onImageReceived(bitmap: Bitmap?, rect: Rect?) {}
            override fun onPalmNotIdentified() { events.add("unknown") }
            override fun onPalmIdentified(id: String, score: Int) { events.add("identified $id") }
            override fun onPalmReadyForEnroll(templates: ByteArray) {
                events.add("enrolled " + lcdk.registerPalm("7", Base64.encodeToString(templates, Base64.NO_WRAP)))
            }
            override fun onPalmAlreadyEnrolled(id: String) { events.add("already $id") }
            override fun onEnrollingProgress(percent: Float) {}
        })
        lcdk.startPalmJaldelorCamera(585f)
        lcdk.enablePalmJaldelorEnroll(true)
        AMTPalmCap.placePalm(palmA)
        assertEquals("enrolled true", waitFor("enrolled"))
        AMTPalmCap.removePalm()
        assertEquals("gone", waitFor("gone"))
        AMTPalmCap.placePalm(palmA)
        assertEquals("identified 7", waitFor("identified"))
        AMTPalmCap.placePalm(palmB)
        assertEquals("unknown", waitFor("unknown"))
    }

    @Test
    fun withoutTheLicenceKeyTheReaderDoesNotStart() {
        val lcdk = connect(withKey = false)
        Thread.sleep(1000)
        assertFalse(lcdk.isJaldelorPalmReaderInit())
    }
}
