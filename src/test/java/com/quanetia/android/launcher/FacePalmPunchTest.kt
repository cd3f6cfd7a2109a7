/*
 * Runs the launcher under Robolectric with a simulated face, camera palm and USB palm sensor, and
 * checks which inputs store an attendance record. Each test calls start first: it launches the
 * program through LauncherRun, adds employee 7, empties the kit's face and palm stores and
 * subscribes the Overlay to the default EventBus. tearDown reverses this by clearing the face,
 * unsubscribing and stopping Koin. waitFor pushes a synthetic NV21 frame to the opened cameras and
 * idles the main looper each round, so that work finishing on other threads can post its results.
 * Records are read back with getAttendanceRecordFrom(0L).
 */
package com.quanetia.android.launcher

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.usb.UsbManager
import android.util.Base64
import android.view.View
import com.jaldelor.device.AMTPalmCap
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.eventbus.GreenEvent
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.launcher.verification.PalmJaldelorManager
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.devices.g4pro.palm.PalmG4pro
import com.quanetia.edk.camera.lib.ZkCameraView
import com.quanetia.jaldelor.palm.PalmJaldelor
import com.quanetia.liveface562.ZkFaceManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FacePalmPunchTest {
    /**
     * Frame size shared by nv21 and deliverFrame, so every synthetic frame matches the size the
     * cameras are told.
     */
    private val w = 64
    private val h = 48
    private val face = ZkFaceManager.getInstance()
    /**
     * Byte i is 7·i cut to a byte, e.g. i = 40 gives 280, stored as 24.
     */
    private val feature = ByteArray(256) { (it * 7).toByte() }
    /**
     * Lies inside the 64 by 48 frame. Box strings are compared with this rect's toString.
     */
    private val faceRect = Rect(8, 8, 56, 40)
    /**
     * Resolved from Koin on every access, because tearDown stops Koin and the next start builds a
     * new graph.
     */
    private val lcdk get() = GlobalContext.get().get<ILcdk>()
    private val repo get() = GlobalContext.get().get<IRepo>()
    private lateinit var activity: MainActivity

    /** The face overlay's boxes as FaceManager sends them (copied: the screen scales them in place). */
    class Overlay {
        /**
         * Events may arrive on the posting thread while the test thread reads or clears the list.
         */
        val boxes = CopyOnWriteArrayList<String>()
        /**
         * Each entry begins with the rect's text, which the tests match with
         * startsWith("$faceRect").
         */
        @Subscribe fun on(e: GreenEvent.EventPointsFacePalmCamera) { boxes.add("${e.rect?.let(::Rect)} ${e.points}") }
    }
    private val overlay = Overlay()

    @After
    fun tearDown() {
        // Leaves no face showing for the next test's camera.
        face.showFace(null, null, 0f, 0f, 0f, 0f)
        EventBus.getDefault().unregister(overlay)
        stopKoin()
    }

    private fun start(configure: (SettingPreferences) -> Unit = {}) {
        // Clears any face left in the manager before the new launcher opens its camera.
        face.showFace(null, null, 0f, 0f, 0f, 0f)
        activity = LauncherRun.start {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            // Set before configure runs, so a test's own configure can still change it.
            it.duplicatedPunchPeriod = 0
            configure(it)
        }.get()
        // Employee 7 is the one the face registered as "7" and the palm registered as "7_0"
        // resolve to.
        runBlocking { repo.upsertEmployee(Employee(code = "7", name = "Ada Lovelace")) }
        lcdk.clearFaces()
        lcdk.clearPalms()
        // Registered after launch, so boxes counts only events from this run's screen.
        EventBus.getDefault().register(overlay)
        // The camera view gets a child only once it has opened, which needs the CAMERA permission
        // granted above.
        assertTrue("camera opened", waitFor { faceCamera().childCount > 0 })
    }

    private fun faceCamera() = LauncherRun.screen(activity)!!.requireView().findViewById<View>(R.id.faceCamera) as android.view.ViewGroup

    private fun records(): List<AttendanceRecord> = repo.getAttendanceRecordFrom(0L)

    /** Feeds the camera (IR, then visible light) with frame until done or ms pass. */
    private fun waitFor(ms: Long = 5000, frame: ByteArray? = null, done: () -> Boolean): Boolean {
        // Uses a wall-clock deadline because the work being waited on runs on real threads.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // Camera 1 gets the frame only if it is open.
            frame?.let { ZkCameraView.opened(1)?.deliverFrame(it, w, h); ZkCameraView.opened(0).deliverFrame(it, w, h) }
            LauncherRun.idle()
            if (done()) return true
            Thread.sleep(20)
        }
        // Checks done once more after the deadline, so a result posted during the last sleep still
        // counts.
        return done()
    }

    /** NV21 frames: sharp but flat in runs of 3 (no palm), flat (blurred), a palm's pattern. */
    private fun nv21(luma: (Int) -> Int) = ByteArray(w * h * 3 / 2) { if (it < w * h) luma(it).toByte() else 128.toByte() }
    /**
     * Luma alternates 0, 60, 0, 60 by pixel. The chroma half is set to 128.
     */
    private val sharp = nv21 { it % 2 * 60 }
    /**
     * Every luma is 128, so the frame has no edges at all.
     */
    private val blurred = nv21 { 128 }
    /**
     * Three neighbouring pixels share a value. With seed 3, pixel 6 gives 2·3·31 = 186, and pixel
     * 9 gives 279 % 251 = 28. Seed 7 makes a different pattern.
     */
    private fun palm(seed: Int) = nv21 { it / 3 * seed * 31 % 251 }

    @Test
    fun enrolledFaceOfGoodQualityPunches() {
        start()
        assertTrue(lcdk.registerFace("7", feature))
        // Roll 1, pitch 2 and yaw 3 are small, and liveness 90 is above 60.
        face.showFace(feature, faceRect, 1f, 2f, 3f, 90f)
        assertTrue("record stored", waitFor(frame = sharp) { records().isNotEmpty() })
        // Keeps feeding for another half second, so that a second punch would make single() fail.
        waitFor(500, sharp) { false }
        val record = records().single()
        assertEquals("7", record.employeeId)
        assertEquals("FACE", record.verificationType)
        assertTrue(overlay.boxes.toString(), overlay.boxes.first().startsWith("$faceRect"))
    }

    @Test
    fun faceOutOfTheLimitsDoesNotPunchAndKeepsItsBox() {
        start()
        assertTrue(lcdk.registerFace("7", feature))
        // 179 of 256 bytes still match, about 0.699.
        val near = feature.copyOf().also { f -> for (i in 0 until 77) f[i] = (f[i] + 1).toByte() } // 70 % equal
        // blur, roll, pitch, yaw, liveness (dual liveness: above 60 needed), identify score (above 80)
        val cases = listOf(
            Triple(feature, floatArrayOf(0f, 0f, 0f, 90f), blurred), Triple(feature, floatArrayOf(16f, 0f, 0f, 90f), sharp),
            Triple(feature, floatArrayOf(0f, -16f, 0f, 90f), sharp), Triple(feature, floatArrayOf(0f, 0f, 16f, 90f), sharp),
            Triple(feature, floatArrayOf(0f, 0f, 0f, 60f), sharp), Triple(near, floatArrayOf(0f, 0f, 0f, 90f), sharp))
        // Each case changes one factor from the passing setup: a blurred frame, roll 16, pitch
        // −16, yaw 16, liveness exactly 60, or the near feature.
        for ((f, pose, frame) in cases) {
            overlay.boxes.clear()
            face.showFace(f, faceRect, pose[0], pose[1], pose[2], pose[3])
            // Five boxes show that the face stayed tracked while being refused.
            assertTrue("face boxed", waitFor(frame = frame) { overlay.boxes.size >= 5 })
            assertTrue(overlay.boxes.toString(), overlay.boxes.all { it.startsWith("$faceRect") })
            assertEquals(View.VISIBLE, faceCamera().visibility)
        }
        // Waits a further second so that any late record would be seen.
        waitFor(1000) { false }
        assertTrue(records().isEmpty())
    }

    @Test
    fun enrolledPalmOnThePalmCameraPunchesAndAnUnknownOneIsRefused() {
        start()
        // The template comes from the palm(3) image itself, so later palm(3) frames should match
        // it.
        val template = GlobalContext.get().get<PalmG4pro>().extractFromRawImage(palm(3))!!.verTemplate
        assertTrue(lcdk.registerPalm("7_0", Base64.encodeToString(template, Base64.NO_WRAP)))
        // Ten boxes show that the palm(7) image kept being detected without matching.
        assertTrue("unknown palm seen", waitFor(frame = palm(7)) { overlay.boxes.size >= 10 })
        waitFor(500) { false }
        assertTrue(records().isEmpty())
        // Only the enrolled pattern stores a record.
        assertTrue("record stored", waitFor(frame = palm(3)) { records().isNotEmpty() })
        assertEquals("7" to "PALMPRINT", records().single().let { it.employeeId to it.verificationType })
    }

    @Test
    fun usbPalmSensorStaysOffWithoutItsLicenceKeyAndItsPalmIsTakenOnceIn4s() {
        start()
        val app = RuntimeEnvironment.getApplication()
        val sensor = LauncherRun.palmSensor()
        // Lists the device and grants permission for it before the attach broadcast announces it.
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(sensor, true)
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, sensor))
        // Pixel luma is 60 + (i % 64)·2, e.g. pixel 65 gives 62.
        AMTPalmCap.placePalm(ByteArray(AMTPalmCap.WIDTH * AMTPalmCap.HEIGHT) { (60 + it % 64 * 2).toByte() })
        waitFor(1500) { false }
        AMTPalmCap.removePalm()
        // After the palm was held for 1.5 s, the reader has not initialised and no record was
        // made.
        assertFalse(lcdk.isJaldelorPalmReaderInit())
        assertTrue(records().isEmpty())
        GlobalContext.get().get<PalmJaldelor>().closeDevice()

        // What the licensed reader would hand the launcher: the same palm twice within 4 s punches once.
        val manager = GlobalContext.get().get<PalmJaldelorManager>()
        // Two identifications of "7_0" with score 900 are given one after the other. The single()
        // below requires exactly one record.
        manager.onPalmIdentified("7_0", 900)
        manager.onPalmIdentified("7_0", 900)
        assertTrue(waitFor { records().isNotEmpty() })
        waitFor(500) { false }
        assertEquals("7" to "PALMPRINT", records().single().let { it.employeeId to it.verificationType })
    }
}
