/*
 * Drives the keyboard dialog and the apps tile through the real screens under Robolectric. start
 * launches through LauncherRun, optionally with push on, and keeps the controller so tearDown can
 * pause, stop and destroy the activity. enrol stores employees named "E" plus their code, with
 * password "pw" plus their code. openDashboard clicks the apps tile and, when a login is needed,
 * verifies by a typed code, by a verify callback that presents a card, finger, face or palm, or by
 * both, then waits for DashboardFragment. tiles reads the names of the visible dashboard tiles,
 * which each test compares with what the role should see.
 */
package com.quanetia.android.launcher

import android.Manifest
import android.graphics.Rect
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.ui.launcher.DashboardFragment
import com.quanetia.android.launcher.usecases.common.BackdoorEmployee
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import com.quanetia.android.lcdk.domain.VerificationType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.devices.g4pro.palm.PalmG4pro
import com.quanetia.edk.camera.lib.ZkCameraView
import com.quanetia.edk.card.lib.ZkCardManager
import com.quanetia.liveface562.ZkFaceManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.quanetia.edk.finger.lib.ZkFingerprintManager
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

// Code and password typed in the keyboard dialog punch; the apps tile opens the dashboard, behind an
// administrator's login when push is on and employees are enrolled.
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PasswordAndLoginTest {
    /**
     * Every test must set this, through start or directly, before tearDown uses it.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** Ends the run's activity: its launcher leaves the process-wide EventBus, so a later test's
     *  dashboard event does not reach it and dismiss its dialogs on a looper that was reset. */
    @After
    fun tearDown() {
        // Leaves no face showing for the next test's camera.
        ZkFaceManager.getInstance().showFace(null, null, 0f, 0f, 0f, 0f)
        controller.pause().stop().destroy()
        // The next test's LauncherRun.start builds a new Koin graph.
        stopKoin()
    }

    /** With [pushOn] and employees enrolled, the apps tile asks for a login (IsLoginRequired). */
    private fun start(pushOn: Boolean = false) = LauncherRun.start {
        // Push is turned on only inside configure, so it is set before MainActivity is built.
        if (pushOn) LauncherRun.pushOn(it)
    }.also { controller = it }.get()

    /**
     * Read from Koin on each access, since each test starts a new graph.
     */
    private val repo get() = GlobalContext.get().get<IRepo>()

    /**
     * enrol("7", …) gives name E7 and password pw7.
     */
    private fun enrol(code: String, role: ERole) =
        runBlocking { repo.upsertEmployee(Employee(code = code, name = "E$code", role = role, password = "pw$code")) }

    /** Waits for the verification, which runs off the main thread, and for what it posts to the screen. */
    private fun settle(done: () -> Boolean) = LauncherRun.waitFor(10_000, done = done)

    private fun type(code: String, password: String) {
        // Uses the latest dialog, so it must run right after the keyboard dialog has opened.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.pin)!!.setText(code)
        dialog.findViewById<EditText>(R.id.password)!!.setText(password)
        // OK starts verification off the main thread. Callers wait with settle.
        dialog.findViewById<Button>(R.id.ok)!!.performClick()
    }

    private fun punch(activity: MainActivity, code: String, password: String) {
        // Opens the keyboard dialog from the launcher screen's keyboard view.
        LauncherRun.screen(activity)!!.requireView().findViewById<View>(R.id.keyboard)!!.performClick()
        // Idling lets the dialog show before type looks it up.
        LauncherRun.idle()
        type(code, password)
    }

    /** Clicks the apps tile and, if the login dialog asks for it, verifies by the given code and password. */
    private fun openDashboard(activity: MainActivity, code: String? = null, password: String = "", verify: (() -> Unit)? = null) {
        LauncherRun.screen(activity)!!.requireView().findViewById<View>(R.id.apps)!!.performClick()
        LauncherRun.idle()
        // If the dashboard were already showing, the login step would prove nothing.
        if (verify != null) {
            assertTrue(LauncherRun.screen(activity) !is DashboardFragment)
            verify()
        }
        if (code != null) {
            assertTrue(LauncherRun.screen(activity) !is DashboardFragment)
            // The login dialog's keyboard button opens the code and password dialog used by type.
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.keyboard)!!.performClick()
            LauncherRun.idle()
            type(code, password)
        }
        // The result is not asserted. Callers check the screen or tiles afterwards, so a timeout
        // shows up there.
        settle { LauncherRun.screen(activity) is DashboardFragment }
    }

    /**
     * Keeps each tile's name only when its layout is visible. A plain user, for example, gets a
     * list of one.
     */
    private fun tiles(activity: MainActivity): List<String> {
        val view = LauncherRun.screen(activity)!!.requireView()
        return listOf(R.id.layout0 to R.id.name0, R.id.layout1 to R.id.name1, R.id.layout2 to R.id.name2,
            R.id.layout3 to R.id.name3).filter { view.findViewById<View>(it.first)!!.visibility == View.VISIBLE }
            .map { view.findViewById<TextView>(it.second)!!.text.toString() }
    }

    @Test
    fun rightCodeAndPasswordPunches() {
        val activity = start()
        enrol("7", ERole.NO_ROLE)
        punch(activity, "7", "pw7")
        // Verification runs off the main thread, so the record can appear only after several
        // looper rounds.
        settle { repo.getAttendanceRecordFrom(0L).isNotEmpty() }
        val record = repo.getAttendanceRecordFrom(0L).single()
        // The record carries code 7 and PASSWORD as its verification type.
        assertEquals(listOf("7", "PASSWORD"), listOf(record.employeeId, record.verificationType))
    }

    @Test
    fun superAdminLogsInToTheFullDashboard() {
        val activity = start(pushOn = true)
        enrol("1", ERole.SUPER_ADMIN)
        enrol("7", ERole.NO_ROLE)
        openDashboard(activity, "1", "pw1")
        assertTrue(LauncherRun.screen(activity) is DashboardFragment)
        // A super admin sees all four tiles in this order.
        assertEquals(listOf(R.string.employees_tiltle, R.string.attendance_records_title, R.string.tna_settings_title,
            R.string.system_settings_title).map { activity.getString(it) }, tiles(activity))
    }

    @Test
    fun wrongPasswordAndTheBackdoorEmployeeAreRefusedForPunching() {
        val activity = start()
        enrol("7", ERole.NO_ROLE)
        punch(activity, "7", "wrong")
        // Waits for the result dialog's employeeCode field before reading it.
        settle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.employeeCode) != null }
        assertEquals(activity.getString(R.string.unknown_employee),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.employeeCode)!!.text.toString())
        // Calls ProcessAuth directly with the backdoor employee. The empty record list below
        // covers both this call and the wrong password.
        runBlocking { GlobalContext.get().get<ProcessAuth>()(VerificationType.PASSWORD, GlobalContext.get().get<BackdoorEmployee>()()) }
        assertTrue(repo.getAttendanceRecordFrom(0L).isEmpty())
    }

    @Test
    fun plainUserWhoVerifiesSeesOnlyRecords() {
        val activity = start(pushOn = true)
        enrol("1", ERole.SUPER_ADMIN)
        enrol("7", ERole.NO_ROLE)
        openDashboard(activity, "7", "pw7")
        // A plain user who verifies sees only the attendance records tile.
        assertEquals(listOf(activity.getString(R.string.attendance_records_title)), tiles(activity))
    }

    @Test
    fun superAdminLogsInByCardAndByFinger() {
        val activity = start(pushOn = true)
        // Enrolled with a card number and no password.
        runBlocking { repo.upsertEmployee(Employee(code = "1", name = "E1", role = ERole.SUPER_ADMIN, card = "12345678")) }
        // Reading the card is the verification.
        openDashboard(activity) { ZkCardManager.getInstance().readCard("12345678") }
        assertEquals(4, tiles(activity).size)
        // Back returns to the launcher, so the apps tile can be clicked again.
        activity.onBackPressedDispatcher.onBackPressed()
        LauncherRun.idle()
        val finger = ByteArray(512) { (it * 7).toByte() }
        // Clears earlier templates so only the 512-byte template for "1_1" can match.
        GlobalContext.get().get<ILcdk>().apply { clearFingerPrint(); registerFingerPrint("1_1", finger) }
        openDashboard(activity) { ZkFingerprintManager.getInstance().press(finger, null, 0, 0) }
        assertEquals(4, tiles(activity).size)
    }

    @Test
    fun dashboardOpensAtOnceWithPushOff() {
        val activity = start()
        // With push off, even an admin opens the dashboard with no login.
        enrol("6", ERole.ADMIN)
        openDashboard(activity)
        assertEquals(4, tiles(activity).size)
    }

    /** Feeds the camera (IR, then visible light) the frame until the dashboard shows. */
    private fun feed(activity: MainActivity, frame: ByteArray) {
        // At most 250 rounds, with a 20 ms sleep each, so a little over 5 s.
        repeat(250) {
            // Stops as soon as the login has taken effect.
            if (LauncherRun.screen(activity) is DashboardFragment) return
            // Camera 1 (IR) gets the frame first, then camera 0, both at 64 by 48.
            ZkCameraView.opened(1)?.deliverFrame(frame, 64, 48); ZkCameraView.opened(0)?.deliverFrame(frame, 64, 48)
            LauncherRun.idle(); Thread.sleep(20)
        }
    }

    @Test
    fun superAdminLogsInByFaceAndByPalm() {
        // Uses LauncherRun.start directly because the CAMERA permission has to be granted inside
        // configure, before the activity opens its camera.
        val activity = LauncherRun.start {
            LauncherRun.pushOn(it)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        }.also { controller = it }.get()
        enrol("1", ERole.SUPER_ADMIN)
        // Clearing both stores leaves only the face and palm registered below.
        val lcdk = GlobalContext.get().get<ILcdk>().apply { clearFaces(); clearPalms() }
        val feature = ByteArray(256) { (it * 7).toByte() }
        assertTrue(lcdk.registerFace("1", feature))
        // Luma alternates 0 and 60 by pixel, and the chroma half is 128.
        val sharp = ByteArray(64 * 48 * 3 / 2) { if (it < 64 * 48) (it % 2 * 60).toByte() else 128.toByte() }
        openDashboard(activity) {
            // Roll, pitch and yaw stay small and liveness is 90, so the face should pass the
            // checks.
            ZkFaceManager.getInstance().showFace(feature, Rect(8, 8, 56, 40), 1f, 2f, 3f, 90f)
            feed(activity, sharp)
        }
        assertEquals(4, tiles(activity).size)
        // Removes the face so the second login can succeed only by palm.
        ZkFaceManager.getInstance().showFace(null, null, 0f, 0f, 0f, 0f)
        activity.onBackPressedDispatcher.onBackPressed()
        LauncherRun.idle()
        // Luma is i/3·3·31 % 251, so three neighbouring pixels share a value; e.g. pixel 6 gives
        // 186.
        val palm = ByteArray(64 * 48 * 3 / 2) { if (it < 64 * 48) (it / 3 * 3 * 31 % 251).toByte() else 128.toByte() }
        // The template is extracted from the same image that feed later shows the camera, so the
        // two should match.
        val template = GlobalContext.get().get<PalmG4pro>().extractFromRawImage(palm)!!.verTemplate
        assertTrue(lcdk.registerPalm("1_0", Base64.encodeToString(template, Base64.NO_WRAP)))
        openDashboard(activity) { feed(activity, palm) }
        assertEquals(4, tiles(activity).size)
    }
}
