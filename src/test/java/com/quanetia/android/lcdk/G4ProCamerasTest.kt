/*
 * Drives the G4 Pro palm and face engines through ILcdk by pushing synthetic NV21 frames into the
 * camera view the lcdk opened. Listener callbacks are recorded as strings in events. feedUntil
 * keeps delivering one frame every 5 ms until an event with a given prefix appears or 5 s pass,
 * since the callbacks arrive asynchronously. Each test builds its own lcdk through g4pro(), and
 * tearDown stops Koin so the next initLcdk starts clean.
 */
package com.quanetia.android.lcdk

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.util.Base64
import android.widget.FrameLayout
import com.quanetia.android.launcher.LauncherLcdkManager
import com.quanetia.android.lcdk.data.IFaceListener
import com.quanetia.android.lcdk.data.ILightListener
import com.quanetia.android.lcdk.data.IPalmListener
import com.quanetia.android.lcdk.face.FaceError
import com.quanetia.android.lcdk.face.FaceMask
import com.quanetia.edk.camera.lib.ZkCameraView
import com.quanetia.edk.palm.lib.ZkPalmManager
import com.quanetia.edk.palm.service.ZkPalmManagerService
import com.quanetia.liveface562.ZkFaceManager
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class G4ProCamerasTest {
    /**
     * Frame width and height, passed to both camera openings and to every deliverFrame, so the
     * capture photo is expected at 64x48.
     */
    private val w = 64
    private val h = 48
    /**
     * A CopyOnWriteArrayList, because callbacks add to it while the test thread polls it in
     * feedUntil.
     */
    private val events = CopyOnWriteArrayList<String>()
    /**
     * Lazy, so the Activity is built only when a test first opens a camera; JUnit makes a new
     * instance for each test.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** A G4 Pro with the palm service bound the way ZkPalmManager binds it. */
    private fun g4pro(): ILcdk {
        val app = RuntimeEnvironment.getApplication()
        ShadowBuild.setHardware("qcom")
        ShadowBuild.setDevice("g4pro")
        val palmService = ComponentName(ZkPalmManagerService.PACKAGE, ZkPalmManagerService::class.java.name)
        // Any bind to the palm service component is answered with ZkPalmManagerService.HOST as its
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(palmService), palmService, ZkPalmManagerService.HOST)
        // The palm manager is one per process: drop a bind an earlier test made without the service.
        ZkPalmManager.getInstance().unbindService(app)
        // No extra Koin modules are needed here; the lcdk's own devices suffice.
        val lcdk = LauncherLcdkManager.initLcdk(app, emptyList()).connect()
        // Runs the main looper so the palm service connection is delivered before the test checks
        // that the palm reader is initialised.
        shadowOf(Looper.getMainLooper()).idle()
        return lcdk
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The camera index selects the opened view: these tests use 1 for the palm camera and 0 for
     * the face camera.
     */
    private fun feedUntil(camera: Int, frame: ByteArray, event: String) {
        val end = System.currentTimeMillis() + 5000
        // The loop stops on the first event that starts with the prefix, so a prefix such as "face
        // 4" matches whatever pin and scores follow it.
        while (events.none { it.startsWith(event) } && System.currentTimeMillis() < end) {
            ZkCameraView.opened(camera).deliverFrame(frame, w, h)
            Thread.sleep(5)
        }
        // The message lists every recorded event, so a timeout shows what did arrive.
        assertTrue(events.toString(), events.any { it.startsWith(event) })
    }

    /** An NV21 frame whose luminance runs of 3 follow the seed's pattern. */
    private fun frame(seed: Int) = ByteArray(w * h * 3 / 2) { if (it < w * h) ((it / 3 * seed * 31) % 251).toByte() else 128.toByte() }

    @Test
    fun enrolledPalmIsIdentifiedAndAnUnknownOneIsNot() {
        val lcdk = g4pro()
        // Only true when the bind made in g4pro() reached the palm service.
        assertTrue(lcdk.isStandardPalmReaderInit())
        // Clears palm templates first, since the palm manager lives for the whole process and
        // could still hold earlier enrolments.
        lcdk.clearPalms()
        var enrolled = ByteArray(0)
        lcdk.setPalmListener(object : IPalmListener, ILightListener {
            override fun onPalmDetected(listPoints: List<Int>) {}
            override fun onPalmIdentified(id: String) { events.add("identified $id") }
            override fun onPalmNotIdentified() { events.add("not identified") }
            override fun onPalmAlreadyEnrolled(id: String) {}
            override fun onPalmIsNotLongerDetected() {}
            // Keeps the enrolment templates and records "ready", which is the signal feedUntil
            // waits for.
            override fun onPalmReadyForEnroll(templates: ByteArray) { enrolled = templates; events.add("ready") }
            override fun onEnrollingProgress(progress: Float) {}
            override fun onLigthAccuracyChanged(accuracy: Int) {}
        })
        lcdk.openPalmCamera(activity, FrameLayout(activity), w, h, 100, 40, true)
        // Enrolment stays on only until templates are ready, then it is switched off so later
        // frames are matched instead of enrolled.
        lcdk.enablePalmEnroll(true)
        feedUntil(1, frame(3), "ready")
        lcdk.enablePalmEnroll(false)
        // The templates are registered under id 1001 as a Base64 string without line breaks.
        assertTrue(lcdk.registerPalm("1001", Base64.encodeToString(enrolled, Base64.NO_WRAP)))

        // The same seed-3 frame as at enrolment must be identified as 1001, while the seed-7 frame
        // differs and must not be.
        feedUntil(1, frame(3), "identified")
        feedUntil(1, frame(7), "not identified")
        // distinct() removes the repeats that come from feeding several frames per step; the list
        // also fixes the order of the three outcomes.
        assertEquals(listOf("ready", "identified 1001", "not identified"), events.distinct())
    }

    @Test
    fun registeredFaceCarriesItsPinAnUnknownOneNoneAndThePunchPhotoComes() {
        val lcdk = g4pro()
        lcdk.clearFaces()
        // A 16x16 checkerboard: a pixel is white when row plus column is even and black otherwise.
        val pixels = IntArray(16 * 16) { if ((it / 16 + it % 16) % 2 == 0) 0xFFFFFFFF.toInt() else 0xFF000000.toInt() }
        // The !! makes the test fail here if no template can be taken from the bitmap.
        val feature = lcdk.getFaceTemplateFromBitmap(Bitmap.createBitmap(pixels, 16, 16, Bitmap.Config.ARGB_8888), true)!!
        assertTrue(lcdk.registerFace("2002", feature))
        lcdk.setFaceListener(object : IFaceListener, ILightListener {
            override fun onFaceDetected(rect: Rect?, blur: Float?, roll: Float?, pitch: Float?, yaw: Float?, mask: FaceMask?,
                                        pin: String?, identifyScore: Float?, livenessScore: Float?, faceError: FaceError): Boolean {
                // Each event reads: rect left, pin, identify score, roll, liveness score, and
                // whether blur is under 0.2; the !! requires blur to be reported.
                events.add("face ${rect?.left} $pin $identifyScore $roll $livenessScore ${blur!! < 0.2f}")
                return true
            }
            override fun onFaceIsNotLongerDetected() {}
            override fun onFaceBitmaVerified(facePhoto: Bitmap) {}
            override fun onSnapshot(facePhotoSnapshot: Bitmap) {}
            override fun onLigthAccuracyChanged(accuracy: Int) {}
        })
        lcdk.openFaceCamera(activity, FrameLayout(activity), 80f, false, false, w, h)

        // The expected event for this registered feature at left 8 is pin 2002, identify score
        // 100.0, roll 1.0, liveness 90.0 and blur under 0.2.
        ZkFaceManager.getInstance().showFace(feature, Rect(8, 8, 56, 40), 1f, 2f, 3f, 90f)
        feedUntil(0, frame(5), "face 8 2002")
        assertTrue(events.toString(), events.contains("face 8 2002 100.0 1.0 90.0 true"))
        // Adding 100 to each byte, wrapping within a byte, gives a feature of the same size that
        // no longer matches the registered one.
        ZkFaceManager.getInstance().showFace(ByteArray(feature.size) { (feature[it] + 100).toByte() }, Rect(4, 4, 60, 44), 0f, 0f, 0f, 90f)
        feedUntil(0, frame(5), "face 4")
        // Every event for the unmatched face at left 4 must have null pin and null identify score.
        assertTrue(events.filter { it.startsWith("face 4") }.all { it.startsWith("face 4 null null") })
        // The capture callback records the photo size, which must equal the 64x48 frames being
        // fed.
        lcdk.takeFaceCapture { events.add("photo ${it.width}x${it.height}") }
        feedUntil(0, frame(5), "photo 64x48")
        // Resets what the process-wide ZkFaceManager shows, with no feature and no rect.
        ZkFaceManager.getInstance().showFace(null, null, 0f, 0f, 0f, 0f)
    }
}
