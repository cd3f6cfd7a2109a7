/*
 * Runs the whole launcher under Robolectric and sends server commands through
 * PushServiceStandIn.host, whose deliver hands an ICallbackStatus to the program's push listener.
 * Each test calls start() first. It turns push on, clears the finger, face and palm kits, waits
 * for the link, empties the host's recorded lists and seeds employee 7. Tests then send commands
 * and wait for the answers by command id with answers() or ok(). They check the repository from
 * Koin, the biometric kits and what the host recorded as posted. tearDown puts back the root shell
 * factory and default time zone that some tests change, and stops Koin.
 */
package com.quanetia.android.launcher

import com.quanetia.android.launcher.LauncherRun.waitFor
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.PowerManager
import android.util.Base64
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.Face
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.domain.model.Message
import com.quanetia.android.launcher.domain.model.MessagesEmployee
import com.quanetia.android.launcher.domain.model.Palm
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.employee.CardFragment
import com.quanetia.android.launcher.ui.employee.FingerEnrollFragment
import com.quanetia.android.launcher.usecases.card.NormalizeCardForPush
import com.quanetia.android.launcher.usecases.dst.DstService
import com.quanetia.android.launcher.usecases.preferences.GetWorkCodeStatus
import com.quanetia.android.launcher.usecases.push.PushReconnectFromSettings
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.ICallbackStatus
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.UnifiedTemplate
import com.quanetia.android.lcdkpushaidl.User
import com.quanetia.android.lcdkpushservice.PushServiceStandIn
import com.quanetia.edk.card.lib.ZkCardManager
import com.quanetia.edk.finger.lib.ZkFingerprintManager
import com.quanetia.edk.mcu.lib.ZkMcuManager
import com.quanetia.edk.palm.service.ZkPalmManagerService
import com.quanetia.liveface562.ZkFaceManager
import com.quanetia.liveface562.bean.IdentifyInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.quanetia.android.lcdkpushaidl.Face as PushFace
import com.quanetia.android.lcdkpushaidl.FingerPrint as PushFinger
import com.quanetia.android.lcdkpushaidl.Palm as PushPalm

/** Server commands reach PushListener as the push service stand-in delivers them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushCommandsTest {
    /**
     * host is one shared object that outlives each test, so start() clears its recorded lists and
     * refused count rather than relying on a fresh one.
     */
    private val host = PushServiceStandIn.host
    /**
     * Captured at construction so tearDown can put back whatever factory optionsAndTimeSync swaps
     * in.
     */
    private val rootShell = DstService.rootShell
    /**
     * onTimeZoneSync changes the JVM default zone; keeping the starting zone lets tearDown restore
     * it for later tests' date formatting.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        // Without this, later tests would keep creating RootShellStandIn objects into
        // optionsAndTimeSync's list instead of using the usual shell.
        DstService.rootShell = rootShell
        // Undoes the Asia/Tokyo default set by optionsAndTimeSync, which would otherwise shift
        // every later date parse and format.
        TimeZone.setDefault(zone)
        // Each LauncherRun.start begins a new global Koin context, so the previous one must be
        // stopped first.
        stopKoin()
    }

    /**
     * Resolves from the global Koin context, so it only works between LauncherRun.start and
     * tearDown's stopKoin.
     */
    private inline fun <reified T : Any> koin() = GlobalContext.get().get<T>()
    /**
     * A getter, so each use resolves from the current Koin context instead of one captured before
     * start() ran.
     */
    private val repo get() = koin<IRepo>()
    /**
     * The kit managers are process-wide instances; start() clears them because templates
     * registered in one test would otherwise still identify in the next.
     */
    private val fingers = ZkFingerprintManager.getInstance()
    private val faces = ZkFaceManager.getInstance()
    private val palms = ZkPalmManagerService.HOST

    /**
     * Templates with fixed, different byte patterns, so finger and finger2 identify as separate
     * keys and each test sees the same data.
     */
    private val finger = ByteArray(64) { it.toByte() }
    private val finger2 = ByteArray(64) { (100 - it).toByte() }
    /**
     * it * 3 runs past 127, and toByte wraps those values into negative bytes, so the face
     * template covers the whole byte range.
     */
    private val faceT = ByteArray(256) { (it * 3).toByte() }
    private val palmT = ByteArray(1024) { (it % 200).toByte() }
    /**
     * NO_WRAP gives one line with no trailing newline, so these strings compare equal to the
     * template strings the repository stores and returns.
     */
    private fun b64(b: ByteArray) = Base64.encodeToString(b, Base64.NO_WRAP)

    /**
     * Returns the activity controller so remote enrolment can reach the activity; other tests
     * ignore it.
     */
    private fun start(): ActivityController<MainActivity> {
        // The push service starts once the kit gives a serial number.
        ZkMcuManager.getInstance().setSerialNumber("T100")
        // Cleared before launch so kit contents from an earlier test cannot match a template here.
        fingers.clear(); faces.dbClear(); palms.clear()
        // LauncherRun::pushOn is the settings step that turns push on before the activity starts.
        val run = LauncherRun.start(LauncherRun::pushOn)
        // Invokes the reconnect use case once, since the link may not start on launch alone; the
        // wait below gives it up to 15 s.
        koin<PushReconnectFromSettings>()()
        assertTrue("push connected", waitFor(15000) { host.isRunning() && host.isEnabled() })
        // Drops whatever the link-up posted, so the assertions only see this test's answers,
        // uploads and photos.
        listOf(host.responses, host.punches, host.punchPhotos, host.users, host.fingerPrints, host.templates,
            host.userPhotos, host.bioPhotos).forEach { it.clear() }
        // reconnectUploadsUnsentItems sets refused to 1 and waits for it to return to 0, so it
        // must start from 0.
        host.refused = 0
        // Employee 7 with a card is present in every test; the bio photo, delete and reconnect
        // cases use it.
        runBlocking { repo.upsertEmployee(Employee(code = "7", name = "Ada", card = "12345678")) }
        return run
    }


    /**
     * Fails at once if deliver returns false, instead of leaving answers() to time out.
     */
    private fun send(command: (ICallbackStatus) -> Unit) = assertTrue(host.deliver(command))

    /** The answer to each command id, once all have come. */
    private fun answers(vararg ids: String): Map<String, PushResponse> {
        // The waitFor result is ignored; if an id never comes, the key-set assertion below fails
        // with the ids that are missing.
        waitFor { host.responses.map { it.cmdId }.containsAll(ids.toList()) }
        // associateBy keeps the last response for a repeated id, and filterKeys drops answers to
        // commands from other steps.
        return host.responses.associateBy { it.cmdId }.filterKeys { it in ids }
            .also { assertEquals(ids.toSet(), it.keys) }
    }

    /**
     * Result 0 is success; the command id is the assertion message, so a failure names the
     * command.
     */
    private fun ok(vararg ids: String) = answers(*ids).forEach { (id, r) -> assertEquals(id, 0, r.result) }

    /**
     * identify at threshold 100 writes the matched key into slot 0 and returns 0 on a match; any
     * other return value gives null.
     */
    private fun fingerKey(t: ByteArray) = arrayOfNulls<String>(1).let { if (fingers.identify(t, 100, it) == 0) it[0] else null }
    /**
     * dbIdentify fills the list with matches; the pin of the first one, or null when nothing
     * matched.
     */
    private fun faceKey(t: ByteArray) = mutableListOf<IdentifyInfo>().also { faces.dbIdentify(arrayOf(t), it) }.firstOrNull()?.pin

    @Test
    fun updatesChangeTheDatabaseAndTheKit() {
        start()
        // The test expects the bracketed card to be stored as 305419896, the start to be read as a
        // yyyyMMdd date, and the all-zero end to become an end time of Long.MAX_VALUE.
        send { it.onUpdateUsers(arrayOf(User("u1", "8", "Bob", "0", "pw", "[78563412]", "20240101", "", "0000000000000000"))) }
        ok("u1")
        val bob = repo.getEmployeeByIdNow("8")!!
        assertEquals("305419896", bob.card)
        assertEquals("20240101", SimpleDateFormat("yyyyMMdd", Locale.US).format(bob.startValidity))
        assertEquals(Long.MAX_VALUE, bob.endValidity.time)

        // A 40 by 40 grey PNG in the cache directory; the bio photo command carries its absolute
        // path.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "bio.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Every update goes in one delivery, and all their answers are collected together below.
        send {
            it.onUpdateUnifiedTemplates(arrayOf(UnifiedTemplate("t1", "8", 1, "1", 0, b64(finger))))
            it.onUpdateFingerprints(arrayOf(PushFinger("f1", "8", 2, b64(finger2))))
            // c2 names pin 99, which has no employee; its answer must be UNKNOWN_PIN.
            it.onUpdateFaces(arrayOf(PushFace("c1", "8", b64(faceT)), PushFace("c2", "99", b64(faceT))))
            // The bio photo is for employee 7 from start(); a face and a photo for 7 are expected
            // to follow later.
            it.onUpdateBioPhotos(arrayOf(com.quanetia.android.lcdkpushaidl.BioPhoto("b1", "7", "9", 0, "", photo.absolutePath)))
            it.onUpdatePalms(arrayOf(PushPalm("p1", "8", 0, b64(palmT))))
            it.onUpdateMessages(arrayOf(com.quanetia.android.lcdkpushaidl.ShortMessage("m1", 5, "Hello", 60, "2024-01-01 08:00:00", 0)))
            it.onUpdatePersonalMessages(arrayOf(com.quanetia.android.lcdkpushaidl.PersonalShortMessage("pm1", "8", 5)))
            it.onUpdateWorkCodes(arrayOf(com.quanetia.android.lcdkpushaidl.WorkCode("w1", "11", 3, "Lunch")))
            it.onUpdateAccessGroups(arrayOf(com.quanetia.android.lcdkpushaidl.AccessGroup("g1", "2", "1", "1", "1;2;0")))
            // Fourteen values alternating 0800 and 1700, seven start and end pairs; period() takes
            // the first thirteen and puts satEnd last.
            val week = List(14) { i -> if (i % 2 == 0) "0800" else "1700" }
            fun period(id: String, uid: String, satEnd: String) = com.quanetia.android.lcdkpushaidl.AccessTimePeriod(id, uid,
                week[0], week[1], week[2], week[3], week[4], week[5], week[6], week[7], week[8], week[9], week[10], week[11], week[12], satEnd)
            // tp2's final value 2500 is the case expected to be refused with PARAMETER_INCORRECT,
            // so only uid 1 is stored.
            it.onUpdateAccessTimePeriods(arrayOf(period("tp1", "1", "1700"), period("tp2", "2", "2500")))
            it.onUpdateAccessHolidays(arrayOf(com.quanetia.android.lcdkpushaidl.AccessHoliday("h1", "1", "New year", "0101", "0102", "1")))
            it.onUpdateShortcutKeys(arrayOf(com.quanetia.android.lcdkpushaidl.ShortcutKey("k1", "3", "7", "1")))
        }
        val all = answers("t1", "f1", "c1", "c2", "b1", "p1", "m1", "pm1", "w1", "g1", "tp1", "tp2", "h1", "k1")
        // Every other command must succeed; c2 and tp2 are the only expected failures.
        all.forEach { (id, r) -> assertEquals(id, when (id) { "c2" -> ErrorCode.UNKNOWN_PIN; "tp2" -> ErrorCode.PARAMETER_INCORRECT
            else -> ErrorCode.SUCCESS }.code, r.result) }
        // The unified template with index 1 and the fingerprint with index 2 are registered in the
        // kit as pin_index keys.
        assertEquals("8_1", fingerKey(finger))
        assertEquals("8_2", fingerKey(finger2))
        assertEquals(listOf(1, 2), repo.getFingerprints("8").map { it.index }.sorted())
        assertEquals("8", faceKey(faceT))
        assertEquals(b64(faceT), repo.getFace("8")!!.template)
        // Waits because the face and the photo from the bio photo are only checked after the
        // answer has been sent.
        assertTrue("face from the bio photo", waitFor { repo.getFace("7") != null && repo.getEmployeeByIdNow("7")!!.photo != null })
        // verify returns above 0 on a match; the delete test expects -1 once the palm is gone.
        assertTrue(palms.verify(palmT, "8_0") > 0)
        assertEquals(b64(palmT), repo.getPalm("8", 0)!!.template)
        // After the templates' answers: each handler saves the employee as it read it.
        send { it.onUpdateUserPhotos(arrayOf(com.quanetia.android.lcdkpushaidl.UserPhoto("ph1", "8", 3, byteArrayOf(1, 2, 3)))) }
        ok("ph1")
        assertEquals("AQID", repo.getEmployeeByIdNow("8")!!.photo)
        assertEquals(listOf("Hello"), repo.getPrivateMessages("8").map { it.message })
        assertEquals("Lunch", repo.getAttendanceEvent("11")!!.name)
        runBlocking {
            assertEquals(listOf(2), repo.getAllAccessGroups().map { it.groupId })
            assertEquals(listOf(1), repo.getAllAccessTimePeriods().map { it.uid })
            assertEquals(listOf("New year"), repo.getAllAccessHolidays().map { it.holidayName })
            // Resolves GetWorkCodeStatus from Koin and expects 3 for employee 7 after these
            // updates.
            assertEquals(3, koin<GetWorkCodeStatus>()("7"))
        }
    }

    @Test
    fun deletesRemoveFromTheDatabaseAndTheKit() {
        start()
        // Templates are registered through ILcdk and saved in the repository, so each delete has
        // something to remove in both places.
        val lcdk = koin<ILcdk>()
        lcdk.registerFingerPrint("7_1", finger); repo.updateFingerprint(FingerPrint("7", 1, b64(finger)))
        lcdk.registerFingerPrint("7_2", finger2); repo.updateFingerprint(FingerPrint("7", 2, b64(finger2)))
        lcdk.registerFace("7", faceT); repo.upsertFace(Face("7", b64(faceT)))
        lcdk.registerPalm("7_0", b64(palmT)); repo.upsertsPalm(Palm("7", 0, b64(palmT)))
        // Employee 8 with a photo, so the user photo delete and then the user delete have a
        // target.
        runBlocking { repo.upsertEmployee(Employee(code = "8", name = "Bob", photo = "AQID")) }
        repo.upsertsMessage(Message(5, "Hello", 60, Date(), false)); repo.upsertsEmployeeMessage(MessagesEmployee("8", 5))
        repo.upsertsAttendanceEvent(AttendanceEvent("11", 3, "Lunch"))
        send {
            // Delete commands carry empty template data; the tests only need the pin and index to
            // match.
            it.onDeleteUnifiedTemplates(arrayOf(UnifiedTemplate("d1", "7", 1, "1", 0, "")))
            it.onDeleteFingerprints(arrayOf(PushFinger("d6", "7", 2, "")))
            it.onDeleteFaces(arrayOf(PushFace("d2", "7", "")))
            it.onDeletePalms(arrayOf(PushPalm("d3", "7", 0, "")))
            it.onDeleteUserPhotos(arrayOf(com.quanetia.android.lcdkpushaidl.UserPhoto("d4", "8", 0, ByteArray(0))))
            it.onDeletePersonalMessages(arrayOf(com.quanetia.android.lcdkpushaidl.PersonalShortMessage("d7", "8", 5)))
            it.onDeleteWorkCodes(arrayOf(com.quanetia.android.lcdkpushaidl.WorkCode("d8", "11", 3, "")))
        }
        // Each delete must answer 0 before the kit and repository checks below.
        ok("d1", "d2", "d3", "d4", "d6", "d7", "d8")
        assertNull(fingerKey(finger))
        assertNull(fingerKey(finger2))
        assertTrue(repo.getFingerprints("7").isEmpty())
        assertTrue(repo.getPrivateMessages("8").isEmpty())
        assertNull(repo.getAttendanceEvent("11"))
        assertNull(faceKey(faceT))
        assertNull(repo.getFace("7"))
        // -1 from verify means the palm key 7_0 no longer matches.
        assertEquals(-1, palms.verify(palmT, "7_0"))
        assertNull(repo.getPalm("7", 0))
        assertNull(repo.getEmployeeByIdNow("8")!!.photo)
        // The user delete comes after the photo and message deletes have answered, and employee 8
        // must be gone afterwards.
        send { it.onDeleteUsers(arrayOf(User("d5", "8", "", "", "", "", "", "", ""))) }
        ok("d5")
        assertNull(repo.getEmployeeByIdNow("8"))
    }

    @Test
    fun queriesPostWhatIsStored() {
        start()
        repo.updateFingerprint(FingerPrint("7", 1, b64(finger)))
        runBlocking {
            // Records at 1,500,000 ms and 3,000,000 ms; the queried window 1,000,000 to 2,000,000
            // holds only the first.
            repo.upsertAttendanceRecord(AttendanceRecord(employeeId = "7", verificationType = "CARD", photo = "AQID").apply { createTime = Date(1_500_000) })
            repo.upsertAttendanceRecord(AttendanceRecord(employeeId = "7", verificationType = "CARD", photo = "AQID").apply { createTime = Date(3_000_000) })
        }
        send {
            it.onQueryUsers("q1", "7")
            // Pin 99 has no employee: UNKNOWN_PIN, and nothing is posted for it, so host.users
            // holds only pin 7.
            it.onQueryUsers("q2", "99")
            it.onQueryAttendanceRecords("q3", 1_000_000, 2_000_000)
            it.onQueryAttendancePhotos("q4", 1_000_000, 2_000_000)
            it.onQueryFingerprints("q5", "7", "")
            // Queries unified templates of type 1 for pin 7; the single posted template is index 1
            // with type 1.
            it.onQueryUnifiedTemplates("q6", "1", "7", "")
        }
        val r = answers("q1", "q2", "q3", "q4", "q5", "q6")
        assertEquals(ErrorCode.UNKNOWN_PIN.code, r["q2"]!!.result)
        listOf("q1", "q3", "q4", "q5", "q6").forEach { assertEquals(it, 0, r[it]!!.result) }
        assertEquals(listOf("7"), host.users.map { it.pin })
        // Only the record inside the window is posted, for both the punch and its photo.
        assertEquals(listOf(1_500_000L), host.punches.map { it.time })
        assertEquals(listOf(1_500_000L to "AQID"), host.punchPhotos.map { it.time to it.database64 })
        assertEquals(listOf(1), host.fingerPrints.map { it.index })
        assertEquals(listOf(1 to "1"), host.templates.map { it.no to it.type })
    }

    @Test
    fun optionsAndTimeSync() {
        start()
        // Collects every RootShellStandIn the factory hands out, so the commands written to each
        // can be checked.
        val shells = mutableListOf<RootShellStandIn>()
        DstService.rootShell = { RootShellStandIn().also { shells += it } }
        send {
            // CapturePic maps to cameraMode, AlarmReRec to duplicatedPunchPeriod, and DLSTMode and
            // DaylightSavingTime to DstService.
            it.onSetOption("o1", "CapturePic", "2")
            it.onSetOption("o2", "AlarmReRec", "30")
            it.onSetOption("o3", "DLSTMode", "0")
            it.onSetOption("o4", "DaylightSavingTime", "50987520")
            // An option name the program does not handle must answer NOT_SUPPORTED.
            it.onSetOption("o5", "NoSuchOption", "1")
        }
        val r = answers("o1", "o2", "o3", "o4", "o5")
        assertEquals(ErrorCode.NOT_SUPPORTED.code, r["o5"]!!.result)
        // Answers to the handled options carry the code SET OPTION.
        listOf("o1", "o2", "o3", "o4").forEach { assertEquals(it, 0, r[it]!!.result); assertEquals("SET OPTION", r[it]!!.code) }
        val settings = koin<SettingPreferences>()
        assertEquals(2, settings.cameraMode)
        assertEquals(30, settings.duplicatedPunchPeriod)
        val dst = koin<DstService>()
        assertEquals(0, dst.mode)
        // The DaylightSavingTime value is expected to be kept exactly as sent.
        assertEquals("50987520", dst.forwardTime)

        send { it.onTimeZoneSync("Asia/Tokyo") }
        // The zone sync changes the JVM default zone, which tearDown restores.
        assertEquals("Asia/Tokyo", TimeZone.getDefault().id)
        val time = 1_700_000_000_000L
        var offset = -1
        // offset is assigned inside the callback and read straight after, so this relies on
        // deliver running the callback before it returns.
        send { offset = it.onTimeSync(time) }
        assertEquals(0, offset)
        // Formatted in the default zone, which is now Asia/Tokyo, matching the date command the
        // shell is expected to receive.
        val date = SimpleDateFormat("MMddHHmmyyyy.ss", Locale.US).format(Date(time))
        // single() requires exactly one shell for the time sync, with the date command followed by
        // exit.
        assertEquals("date $date\nexit\n", shells.single().written.toString())
    }

    @Test
    fun clearsAndReboot() {
        start()
        val lcdk = koin<ILcdk>()
        lcdk.registerFingerPrint("7_1", finger); repo.updateFingerprint(FingerPrint("7", 1, b64(finger)))
        runBlocking {
            repo.upsertEmployee(Employee(code = "8", name = "Bob", photo = "AQID"))
            repo.upsertAttendanceRecord(AttendanceRecord(employeeId = "7", verificationType = "CARD"))
        }
        // Three clear commands in one delivery; their answer codes are checked as a map.
        send { it.onClearLog("c1"); it.onClearPhoto("c2"); it.onClearBioData("c3") }
        assertEquals(mapOf("c1" to "CLEAR_LOG", "c2" to "CLEAR_PHOTO", "c3" to "CLEAR_BIODATA"),
            answers("c1", "c2", "c3").mapValues { it.value.code })
        assertEquals(0, repo.countsAttendanceRecords())
        assertNull(repo.getEmployeeByIdNow("8")!!.photo)
        // Clearing bio data finishes after the answer, so the kit and repository are polled.
        assertTrue(waitFor { fingerKey(finger) == null && repo.getFingerprints("7").isEmpty() })
        send { it.onClearData("c4") }
        ok("c4")
        // Clear data also removes employee 7, which start() seeded.
        assertEquals(0, repo.countsEmployees())

        // Robolectric's PowerManager shadow counts reboot calls.
        val power = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE) as PowerManager)
        send { it.onReboot("r1") }
        assertEquals("REBOOT", answers("r1")["r1"]!!.code)
        // The reboot must come after the answer is posted: none right after the answer, one within
        // 3 s.
        assertEquals("the answer goes first", 0, power.timesRebooted)
        assertTrue(waitFor(3000) { power.timesRebooted == 1 })
        send { it.onUnknownCommand("x1", "DATA FOO", "C:x1:DATA FOO") }
        // A command with no handler answers NOT_SUPPORTED.
        assertEquals(ErrorCode.NOT_SUPPORTED.code, answers("x1")["x1"]!!.result)
    }

    @Test
    fun remoteEnrolmentOpensTheEnrolScreenAndSaves() {
        val activity = start().get()
        // Employee 9 starts with no card and no fingerprints.
        runBlocking { repo.upsertEmployee(Employee(code = "9", name = "Cy")) }
        send { it.onEnrollCardNumber("e1", com.quanetia.android.lcdkpushaidl.RemoteCardEnroll("9", 3)) }
        ok("e1")
        assertTrue("card screen", waitFor { LauncherRun.screen(activity) is CardFragment })
        // The expected card is whatever NormalizeCardForPush gives for the same reader string, so
        // the test follows its normal form.
        ZkCardManager.getInstance().readCard("87654321")
        val card = koin<NormalizeCardForPush>().invokeFromReader("87654321")
        assertTrue("card saved", waitFor { repo.getEmployeeByIdNow("9")!!.card == card })

        // The card screen must close before the next enrolment is sent.
        assertTrue(waitFor { LauncherRun.screen(activity) !is CardFragment })
        send { it.onEnrollFingerPrint("e2", com.quanetia.android.lcdkpushaidl.RemoteFingerprintEnroll("9", 2, 3, 1)) }
        ok("e2")
        assertTrue("finger screen", waitFor { LauncherRun.screen(activity) is FingerEnrollFragment })
        // Three presses of the same template, with 300 ms between them; waitFor with an
        // always-false condition only waits.
        repeat(3) { fingers.press(finger, null, 0, 0); waitFor(300) { false } }
        // The finger is saved under index 2 and registered in the kit as 9_2.
        assertTrue("finger saved", waitFor { repo.getFingerprints("9", 2).isNotEmpty() && fingerKey(finger) == "9_2" })
    }

    @Test
    fun reconnectUploadsUnsentItems() {
        start()
        // Saved straight into the repository with no push, so these items count as unsent.
        repo.updateFingerprint(FingerPrint("7", 1, b64(finger)))
        repo.upsertFace(Face("7", b64(faceT)))
        repo.upsertsPalm(Palm("7", 0, b64(palmT)))
        runBlocking {
            repo.upsertEmployee(Employee(code = "7", name = "Ada", card = "12345678", photo = "AQID"))
            repo.upsertAttendanceRecord(AttendanceRecord(employeeId = "7", verificationType = "CARD", photo = "AQID"))
        }
        // The host refuses one upload, so a retry is needed before everything is sent.
        host.refused = 1
        // Status 2 is the connected state that triggers the upload of unsent items.
        host.changeConnectionStatus(2)
        assertTrue("all sent", waitFor { host.refused == 0 })
        assertEquals(listOf("7"), host.punches.map { it.pin })
        assertEquals(listOf("AQID"), host.punchPhotos.map { it.database64 })
        assertEquals(listOf("7"), host.users.map { it.pin })
        assertEquals(listOf(3), host.userPhotos.map { it.size })
        // Two templates are expected, in this order.
        assertEquals(listOf(1 to "1", 0 to "8"), host.templates.map { it.no to it.type })
        assertEquals(listOf("AQID"), host.bioPhotos.map { it.template })
        // After a successful upload the repository must no longer list the record or employee as
        // unsent.
        assertTrue(repo.getUnSetAttendanceRecord().isEmpty() && repo.getUnSetEmployees().isEmpty())
    }
}
