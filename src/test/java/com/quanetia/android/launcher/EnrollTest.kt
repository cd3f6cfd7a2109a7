/*
 * Robolectric tests that open employee 7's detail screen, enrol a card, finger, face, palm or
 * photo through the device managers and cameras, save, and then check the repository, the push
 * host and a punch on the launcher. start() fixes the order: it sets the serial number, empties
 * the fingerprint, face and palm stores, launches with push on and the camera allowed, connects
 * push, clears the push lists, seeds employees 1 and 7, and opens the detail screen. The managers
 * are process-wide singletons that outlive a test, which is why start() empties them first. settle
 * polls conditions, and with a condition that is always false it serves as a fixed wait.
 */
package com.quanetia.android.launcher

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ProviderInfo
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.libbiooncard.reader.M356Reader
import com.quanetia.android.core.app.CoreAppStandIn
import com.quanetia.android.core.interfaces.SettingsInterface.CommonKeys
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.lcdk.devices.zpadplus.library.CoreProvider
import com.quanetia.android.lcdk.devices.zpadplus.sdk.service.MifareService
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.ui.employee.CardFragment
import com.quanetia.android.launcher.ui.employee.EmployeeDetailFragment
import com.quanetia.android.launcher.ui.employee.EmployeesFragment
import com.quanetia.android.launcher.ui.employee.FaceFragment
import com.quanetia.android.launcher.ui.employee.FingerEnrollFragment
import com.quanetia.android.launcher.ui.employee.FragmentEmployeeEnrollPalm
import com.quanetia.android.launcher.ui.employee.HandsFragment
import com.quanetia.android.launcher.ui.employee.PalmsFragment
import com.quanetia.android.launcher.ui.launcher.DashboardFragment
import com.quanetia.android.launcher.ui.launcher.LauncherFragmentBase
import com.quanetia.android.launcher.usecases.push.PushReconnectFromSettings
import com.quanetia.android.lcdkpushservice.PushServiceStandIn
import com.quanetia.edk.camera.lib.ZkCameraView
import com.quanetia.edk.card.lib.ZkCardManager
import com.quanetia.edk.finger.lib.ZkFingerprintManager
import com.quanetia.edk.mcu.lib.ZkMcuManager
import com.quanetia.edk.palm.service.ZkPalmManagerService
import com.quanetia.liveface562.ZkFaceManager
import com.quanetia.liveface562.bean.ZkExtractResult
import com.quanetia.liveface562.util.ZkBitmapUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// Credentials enrolled from an employee's detail screen on the stand-ins, saved, then used to punch;
// credentials another employee holds are refused; a removed finger or palm leaves the kit and database.
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EnrollTest {
    /**
     * Only Koin is stopped; the activity and the manager singletons are left as they are, and
     * start() resets the managers.
     */
    @After
    fun tearDown() = stopKoin()

    private lateinit var activity: MainActivity
    private val repo get() = GlobalContext.get().get<IRepo>()
    /**
     * A getter, so each use reads the current push host.
     */
    private val push get() = PushServiceStandIn.host

    private fun start() {
        ZkMcuManager.getInstance().setSerialNumber("T100")
        // Empties the fingerprint templates, the face database and the palm templates, since the
        // singletons keep them from earlier tests.
        ZkFingerprintManager.getInstance().clear(); ZkFaceManager.getInstance().dbClear(); ZkPalmManagerService.HOST.clear()
        activity = LauncherRun.start {
            LauncherRun.pushOn(it)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        }.get()
        GlobalContext.get().get<PushReconnectFromSettings>()()
        assertTrue("push connected", settle(10_000) { push.isRunning() && push.isEnabled() })
        // Cleared after the connect, so that any posts made on connecting are not counted by the
        // asserts.
        listOf(push.users, push.fingerPrints, push.templates, push.bioPhotos, push.punches).forEach { it.clear() }
        runBlocking {
            // Employee 1, a super admin with password "pw1", is the account login() types in;
            // employee 7 is the one enrolled.
            repo.upsertEmployee(Employee(code = "1", name = "Admin", role = ERole.SUPER_ADMIN, password = "pw1"))
            repo.upsertEmployee(Employee(code = "7", name = "Ada", password = "pw7"))
        }
        openDetail()
    }

    /** Through the administrator's login to the dashboard, then to the employee's detail screen. */
    private fun openDetail(login: Boolean = true) {
        click(R.id.apps)
        // The login dialog appears because an administrator exists; the Mifare card test has none
        // and passes false.
        if (login) login()
        assertTrue(settle(10_000) { screen() is DashboardFragment })
        val nav = activity.findNavController(R.id.nav_host_fragment_content_main)
        nav.navigate(R.id.action_DashboardFragment_to_EmployeesFragment)
        // Navigates by actions instead of taps, passing employee code "7" as empId.
        nav.navigate(R.id.action_EmployeesFragment_to_EmployeeFragmentDetail, bundleOf("empId" to "7"))
        // The result is not asserted; the next click's lookup fails if the detail screen never
        // came.
        settle { screen() is EmployeeDetailFragment }
    }

    private fun login() {
        // The keyboard button switches the dialog to PIN entry, so the latest dialog is fetched
        // again after idling.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.keyboard)!!.performClick()
        LauncherRun.idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.pin)!!.setText("1")
        dialog.findViewById<EditText>(R.id.password)!!.setText("pw1")
        dialog.findViewById<Button>(R.id.ok)!!.performClick()
    }

    private fun screen() = LauncherRun.screen(activity)

    /**
     * Polls every 20 ms, for 4000 unless given another limit.
     */
    private fun settle(ms: Long = 4000, done: () -> Boolean) = LauncherRun.waitFor(ms, Duration.ofMillis(20), done)

    private fun click(id: Int) {
        screen()!!.requireView().findViewById<View>(id)!!.performClick()
        LauncherRun.idle()
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        // The condition is never true, so this simply waits out 500 and lets the previous screen
        // return.
        settle(500) { false }
    }

    /** Saves on the detail screen (which closes to the list), then goes back to the launcher. */
    private fun saveAndLeave() {
        click(R.id.buttonSave)
        assertTrue("saved", settle { screen() is EmployeesFragment })
        // Up to three backs, with none once a launcher fragment shows.
        repeat(3) { if (screen() !is LauncherFragmentBase) back() }
        assertTrue(screen() is LauncherFragmentBase)
    }

    /** A record of employee 7, and the punch dialog naming him (EventBus, a process-wide main-thread poster, delivered it). */
    private fun punched(type: String) =
        settle { repo.getAttendanceRecordFrom(0L).any { it.employeeId == "7" && it.verificationType == type } } &&
            settle { LauncherRun.dialogText().contains("Ada") }

    /**
     * Searches every text in the window's decor view for the string resource.
     */
    private fun shows(res: Int) = settle { LauncherRun.texts(activity.window.decorView).contains(activity.getString(res)) }

    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        LauncherRun.idle()
    }

    private fun press(template: ByteArray) {
        // Each press is followed by a fixed 300 wait, so successive captures reach the enrol
        // screen one at a time.
        ZkFingerprintManager.getInstance().press(template, null, 0, 0)
        settle(300) { false }
    }

    // Frames of the stand-in cameras (NV21, 64 x 64); the palm service's template of a frame is its
    // 1024 luminance run means (runs of 4 here).
    private fun frame(luma: (Int) -> Int) = ByteArray(64 * 64 * 3 / 2) { (if (it < 64 * 64) luma(it) else 128).toByte() }
    /**
     * Pixels alternate 0 and 255.
     */
    private val faceFrame = frame { if (it % 2 == 0) 0 else 255 }
    /**
     * The first 2048 luminance bytes, the top 32 rows, are 200; the rest are 0.
     */
    private val palmA = frame { if (it < 64 * 32) 200 else 0 }
    /**
     * Runs of four pixels alternate 200 and 0, so the 1024 run means go 200, 0, 200, 0, the same
     * as the template that credentialsOfAnotherEmployee… gives employee 8.
     */
    private val palmB = frame { if (it / 4 % 2 == 0) 200 else 0 }

    /** The face in faceFrame stands before the cameras, its feature the one its picture gives. */
    private fun showFace(yaw: Float = 0f): ByteArray {
        val out = arrayOfNulls<ZkExtractResult>(1)
        // The feature comes from the face manager's own extraction of faceFrame, so the face shown
        // next is the one the frames contain.
        ZkFaceManager.getInstance().extractFeature(ZkBitmapUtils.nv21ToBitmap(faceFrame, 64, 64), true, out)
        // The face is shown at the rectangle from (8, 8) to (56, 56), with only the yaw varying
        // between calls.
        ZkFaceManager.getInstance().showFace(out[0]!!.feature, android.graphics.Rect(8, 8, 56, 56), 0f, 0f, yaw, 90f)
        return out[0]!!.feature
    }

    private fun faceFrames(until: () -> Boolean) = settle(8000) {
        // Camera 1 and then camera 0 get a frame on each poll, but only if opened; the condition
        // is checked after the frames, for up to 8000.
        ZkCameraView.opened(1)?.deliverFrame(faceFrame, 64, 64)
        ZkCameraView.opened(0)?.deliverFrame(faceFrame, 64, 64)
        until()
    }

    private fun palmFrames(nv21: ByteArray, until: () -> Boolean) = settle(8000) {
        // Only camera 1 gets frames here.
        ZkCameraView.opened(1)?.deliverFrame(nv21, 64, 64)
        until()
    }

    @Test
    fun cardReadOnTheCardScreenIsSavedAndPunches() {
        start()
        click(R.id.buttonCard)
        assertTrue(screen() is CardFragment)
        ZkCardManager.getInstance().readCard("12345678")
        LauncherRun.idle()
        // The card screen shows the number it read.
        assertEquals("12345678", screen()!!.requireView().findViewById<TextView>(R.id.putCard)!!.text.toString())
        back()
        saveAndLeave()
        assertEquals("12345678", repo.getEmployeeS("7")!!.card)
        assertEquals("12345678", push.users.last { it.pin == "7" }.card)
        // The same card read again, now on the launcher, must punch.
        ZkCardManager.getInstance().readCard("12345678")
        assertTrue("punched", punched("CARD"))
    }

    @Test
    fun threeCapturesOfOneFingerEnrolItAndItPunches() {
        start()
        click(R.id.buttonFinger)
        // button01 enrols the finger the repository then stores with index 0.
        click(R.id.button01)
        assertTrue(screen() is FingerEnrollFragment)
        val finger = ByteArray(64) { (it * 7).toByte() }
        repeat(3) { press(finger) }
        assertTrue("back on the hands", settle { screen() is HandsFragment })
        back()
        saveAndLeave()
        assertEquals(0, repo.getFingerprintsByEmployeeCode("7").single().index)
        assertEquals("7", push.fingerPrints.single().pin)
        val id = arrayOfNulls<String>(1)
        // Identifying the same template with threshold 70 returns 0, with the id "7_0", made of
        // code and finger index.
        assertEquals(0, ZkFingerprintManager.getInstance().identify(finger, 70, id))
        assertEquals("7_0", id[0])
        press(finger)
        assertTrue("punched", punched("FINGERPRINT"))
    }

    @Test
    fun faceOfGoodQualityIsEnrolledAndPunches() {
        start()
        click(R.id.buttonFace)
        assertTrue(settle { screen() is FaceFragment })
        val feature = showFace()
        // The face screen returns to the detail screen when enrolment succeeds.
        assertTrue("enrolled", faceFrames { screen() is EmployeeDetailFragment })
        saveAndLeave()
        assertEquals("7", repo.getEmployeeS("7")!!.faceKey)
        // The face template is stored as the feature, Base64 without line wraps.
        assertTrue(Base64.decode(repo.getFace("7")!!.template, Base64.NO_WRAP).contentEquals(feature))
        assertEquals("7", push.bioPhotos.single().pin)
        // Frames keep coming until a record exists; punched then checks its type.
        faceFrames { repo.getAttendanceRecordFrom(0L).isNotEmpty() }
        assertTrue("punched", punched("FACE"))
    }

    @Test
    fun palmEnrolledOnTheCameraIsSavedAndPunchesThenRemoved() {
        start()
        click(R.id.buttonPalm)
        click(R.id.palmLeft)
        assertTrue(screen() is FragmentEmployeeEnrollPalm)
        // The palm screen returns to the palm list when enrolment succeeds.
        assertTrue("enrolled", palmFrames(palmA) { screen() is PalmsFragment })
        back()
        saveAndLeave()
        assertEquals(0, repo.getPalmsByEmployeeCode("7").single().index)
        assertEquals("8", push.templates.single().type)
        // The launcher's face+palm camera hands its visible-light frames to the palm thread.
        settle(8000) { ZkCameraView.opened(0)?.deliverFrame(palmA, 64, 64); repo.getAttendanceRecordFrom(0L).isNotEmpty() }
        assertTrue("punched", punched("PALMPRINT"))
        // Exactly one record, so the palm frames punched once.
        assertEquals(1, repo.getAttendanceRecordFrom(0L).size)

        openDetail()
        click(R.id.buttonPalm)
        click(R.id.palmLeft)
        // Tapping a hand that already has a palm asks for removal, and the positive button removes
        // it.
        confirmDialog()
        back()
        saveAndLeave()
        assertTrue(repo.getPalmsByEmployeeCode("7").isEmpty())
        // Verifying an empty template against id "7_0" is expected to return -1 once the palm has
        // been removed.
        assertEquals(-1, ZkPalmManagerService.HOST.verify(ByteArray(1024), "7_0"))
    }

    @Test
    fun photoTakenWithTheCameraAppIsSavedThenDeleted() {
        start()
        click(R.id.photoView)
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        settle(500) { false }
        saveAndLeave()
        assertTrue(repo.getEmployeeS("7")!!.photo!!.isNotEmpty())

        openDetail()
        click(R.id.photoView)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        LauncherRun.idle()
        saveAndLeave()
        assertNull(repo.getEmployeeS("7")!!.photo)
    }

    /**
     * A Zpad Plus with the Mifare module (the core app's stand-in, registered before the App starts,
     * and the card library's reader), push off and no administrator: the dashboard opens at once.
     */
    @Test
    fun bioncardWritesTheFingerOnTheCardAndTheCardIsSaved() {
        // The hardware and device values are set before the activity is built.
        ShadowBuild.setHardware("mt6580")
        ShadowBuild.setDevice("mt6580")
        // The core app is there before the App starts; its context becomes the application once that exists.
        val context = object : ContextWrapper(null) {
            fun of(app: Context) = attachBaseContext(app)
            override fun getSystemService(name: String): Any? = baseContext?.getSystemService(name)
        }
        val core = CoreAppStandIn()
        core.attachInfo(context, ProviderInfo().apply { authority = CoreProvider.AUTHORITY })
        // Registered under CoreProvider.AUTHORITY, so content resolver calls for that authority
        // reach this provider.
        ShadowContentResolver.registerProviderInternal(CoreProvider.AUTHORITY, core)
        core.settings.set(CommonKeys.MIFARE_MODULE.key, "m356")
        // The card module's DESFire settings (nothing in the program sets them): an application on a blank card.
        MifareService.setDesfireApplicationId("010203")
        MifareService.setDesfireAuthKey("00000000000000000000000000000000")
        // The application is attached only after the provider and card settings are in place.
        context.of(RuntimeEnvironment.getApplication())
        // commit() writes synchronously, so the activity built next already sees the setting
        // enabled.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("bioncard_enabled", true).commit()
        // The activity is built directly, without LauncherRun.start, so no push settings or camera
        // permission are applied here.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LauncherRun.idle()
        runBlocking { repo.upsertEmployee(Employee(code = "7", name = "Ada", password = "pw7")) }
        openDetail(login = false)
        click(R.id.buttonCard)
        M356Reader.presentCard("04A1B2C3")
        // The fingerprint given through the core provider, 64 bytes encoded as Base64, is what the
        // screen writes to the presented card.
        core.press(Base64.encodeToString(ByteArray(64) { it.toByte() }, Base64.NO_WRAP))
        assertTrue(shows(R.string.bioncard_written_ok))
        // A plain save without saveAndLeave; the test ends on the employees list.
        click(R.id.buttonSave)
        assertTrue("saved", settle { screen() is EmployeesFragment })
        assertTrue(repo.getEmployeeS("7")!!.card!!.isNotEmpty())
    }

    @Test
    fun removedFingerLeavesTheKitAndTheDatabase() {
        start()
        click(R.id.buttonFinger)
        click(R.id.button01)
        repeat(3) { press(ByteArray(64) { it.toByte() }) }
        settle { screen() is HandsFragment }
        back()
        saveAndLeave()
        // Three presses of one template leave a single fingerprint row.
        assertEquals(1, repo.getFingerprintsByEmployeeCode("7").size)

        openDetail()
        click(R.id.buttonFinger)
        click(R.id.button01)
        // Tapping the finger that is already enrolled asks for removal; confirming removes it.
        confirmDialog()
        back()
        saveAndLeave()
        assertTrue(repo.getFingerprintsByEmployeeCode("7").isEmpty())
        val count = IntArray(1)
        ZkFingerprintManager.getInstance().queryTemplateCount(count)
        // After saving, the fingerprint manager holds no templates at all.
        assertEquals(0, count[0])
    }

    @Test
    fun credentialsOfAnotherEmployeeOrOfPoorQualityAreRefused() {
        start()
        // Employee 8 holds card "555", so the same card is taken for employee 7.
        runBlocking { repo.upsertEmployee(Employee(code = "8", name = "Bob", card = "555")) }
        // Card
        click(R.id.buttonCard)
        ZkCardManager.getInstance().readCard("555")
        assertTrue(shows(R.string.card_already_registered))
        // After the refusal, the card screen still shows its enrol prompt instead of the number.
        assertEquals(activity.getString(R.string.put_card_to_enroll),
            screen()!!.requireView().findViewById<TextView>(R.id.putCard)!!.text.toString())
        back()
        // Finger: the first capture must be unknown, the next ones must match it.
        ZkFingerprintManager.getInstance().insertTemplate("8_0", ByteArray(64) { 1 })
        click(R.id.buttonFinger)
        click(R.id.button01)
        press(ByteArray(64) { 1 })
        assertTrue(shows(R.string.finger_already_enrrol))
        press(ByteArray(64) { 2 })
        // The press of 2s becomes the first capture, and the press of 3s differs from it.
        press(ByteArray(64) { 3 })
        assertTrue(shows(R.string.finger_different))
        // Two backs lead from the finger enrol screen to the hand screen and then to the detail
        // screen.
        back(); back()
        // Face: a turned face, then a face enrolled to employee 8.
        click(R.id.buttonFace)
        settle { screen() is FaceFragment }
        showFace(yaw = 30f)
        // With a yaw of 30, the face screen shows the quality error instead of enrolling.
        assertTrue(faceFrames { LauncherRun.texts(activity.window.decorView).contains(activity.getString(R.string.face_image_quality_error)) })
        // Employee 8 gets under key "8" the feature of the straight face, which the next frames
        // then find.
        ZkFaceManager.getInstance().dbAddFace("8", showFace())
        assertTrue(faceFrames { screen() is EmployeeDetailFragment })
        assertTrue(shows(R.string.face_already_enrrol))
        // Palm enrolled to employee 8.
        ZkPalmManagerService.HOST.addTemplate("8_0", ByteArray(1024) { (if (it % 2 == 0) 200 else 0).toByte() })
        click(R.id.buttonPalm)
        click(R.id.palmLeft)
        assertTrue(palmFrames(palmB) { screen() is PalmsFragment })
        assertTrue(shows(R.string.palm_already_enrrol))
        // Nothing was saved, and employee 7 got neither the card nor a face key.
        assertFalse(repo.getEmployeeS("7")!!.card == "555")
        assertNull(repo.getEmployeeS("7")!!.faceKey)
    }
}
