/*
 * Drives the launcher end to end under Robolectric, using test versions of the card reader, QR
 * scanner, relay board and push service. It checks that card and QR punches reach the repository,
 * the push host, the relay and the dialog. It also checks that unknown cards, duplicated punches,
 * a missing forced attendance event and a mismatched one-to-one code are refused. start sets
 * relay, duplicate period and push before launch, reconnects push and seeds two employees.
 * Assertions poll with waitFor because a punch reaches the screen only through the main looper.
 */
package com.quanetia.android.launcher

import com.quanetia.android.launcher.LauncherRun.waitFor
import com.quanetia.android.launcher.LauncherRun.dialogText
import android.view.View
import android.widget.Button
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.push.PushReconnectFromSettings
import com.quanetia.android.lcdkpushservice.PushServiceStandIn
import com.quanetia.edk.card.lib.ZkCardManager
import com.quanetia.edk.mcu.lib.ZkMcuManager
import com.quanetia.edk.qrcode.ZkQrCodeManager
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CardPunchTest {
    @After
    fun tearDown() {
        // What the program still posts to the screen is delivered first: a main-thread EventBus
        // post left pending would stall EventBus for the tests after this one.
        waitFor(1500) { false }
        stopKoin()
    }

    private val repo get() = GlobalContext.get().get<IRepo>()

    private fun start(configure: (SettingPreferences) -> Unit = {}): MainActivity {
        // Set before LauncherRun.start, so it is already in place when the launcher comes up.
        ZkMcuManager.getInstance().setSerialNumber("T100")
        val activity = LauncherRun.start {
            // The 2 s relay time fits inside the later 4000 ms wait for the relay to close, and
            // the 60 s duplicate period is what the duplicate test punches within.
            it.isRelayEnabled = true; it.relayDuration = 2; it.duplicatedPunchPeriod = 60
            LauncherRun.pushOn(it)
            configure(it)
        }.get()
        // Clears what the push host recorded during start-up, so the assertions see only the
        // test's own punches.
        PushServiceStandIn.host.punches.clear()
        GlobalContext.get().get<PushReconnectFromSettings>()()
        runBlocking {
            // Seeds employee 7 with card 12345678 and employee 8 with card 87654321; the tests
            // refer to them by these codes and cards.
            repo.upsertEmployee(Employee(code = "7", name = "Ada Lovelace", card = "12345678"))
            repo.upsertEmployee(Employee(code = "8", name = "Alan Turing", card = "87654321"))
        }
        return activity
    }

    /** All the texts the activity's window shows (a snackbar among them). */
    private fun screenText(activity: MainActivity) = LauncherRun.texts(activity.window.decorView).joinToString(" ")

    /**
     * Starting from time 0 returns every stored record.
     */
    private fun records(): List<AttendanceRecord> = repo.getAttendanceRecordFrom(0L)

    /** The punch runs on IO threads and reaches the screen through the main looper. */


    @Test
    fun cardOfAValidEmployeePunches() {
        start()
        // The push link is confirmed up before the card is read, so the later posted-punch
        // assertion has a host to reach.
        assertTrue("push connected", waitFor { PushServiceStandIn.host.isRunning() && PushServiceStandIn.host.isEnabled() })
        ZkCardManager.getInstance().readCard("12345678")
        assertTrue("record stored", waitFor { records().isNotEmpty() })
        val record = records().single()
        assertEquals("7", record.employeeId)
        // With no event chosen the record carries event "0", and a card read is typed CARD.
        assertEquals("0", record.eventId)
        assertEquals("CARD", record.verificationType)
        assertTrue(System.currentTimeMillis() - record.createTime.time < 60_000)
        assertTrue("punch posted", waitFor { PushServiceStandIn.host.punches.isNotEmpty() })
        assertEquals("7", PushServiceStandIn.host.punches.single().pin)
        // The relay opens on the punch and must close again within the 4000 ms wait after
        // relayDuration's 2 s.
        assertTrue("relay open", waitFor { ZkMcuManager.getInstance().lock1() })
        assertTrue("dialog shows the employee", waitFor { dialogText().contains("Ada Lovelace") })
        assertTrue("relay closed after its duration", waitFor(4000) { !ZkMcuManager.getInstance().lock1() })
    }

    @Test
    fun qrCodeCarryingACardNumberPunches() {
        start()
        ZkQrCodeManager.getInstance().scan("12345678")
        assertTrue("record stored", waitFor { records().isNotEmpty() })
        // The same card number arriving through the QR scanner is recorded as OTHER, not CARD.
        assertEquals("OTHER", records().single().verificationType)
        assertTrue("dialog shows the employee", waitFor { dialogText().contains("Ada Lovelace") })
    }

    @Test
    fun unknownCardAndDuplicatedPunchAreRefused() {
        start()
        val unknown = RuntimeEnvironment.getApplication().getString(R.string.unknown_employee)
        // An unknown card shows the unknown-employee text, stores nothing and leaves the relay
        // closed.
        ZkCardManager.getInstance().readCard("99999999")
        assertTrue("failed verification shown", waitFor { dialogText().contains(unknown) })
        assertTrue(records().isEmpty())
        assertFalse(ZkMcuManager.getInstance().lock1())

        ZkCardManager.getInstance().readCard("12345678")
        assertTrue(waitFor { records().size == 1 })
        // Past the same-card interval (3 s), within the duplicate period (60 s).
        Thread.sleep(3100)
        // Both the real clock and Robolectric's clock move on by the same 3.1 s, so each time
        // source sees the same gap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3100))
        ZkCardManager.getInstance().readCard("12345678")
        // Waits the full 1500 ms so a wrongly accepted second punch would have had time to be
        // stored.
        waitFor(1500) { false }
        assertEquals(1, records().size)
    }

    @Test
    fun punchWithoutTheForcedAttendanceEventIsRefused() {
        val activity = start {
            it.forceSelectAttEvent = true
            // This runs inside start's configuration, where Koin already holds the repository, so
            // event "1" exists when the screen is built.
            runBlocking { GlobalContext.get().get<IRepo>().upsertAttendanceEvent(AttendanceEvent("1", 1, "Entrada")) }
        }
        val noEvent = activity.getString(R.string.no_attendance_event_selected)
        ZkCardManager.getInstance().readCard("12345678")
        // The refusal is searched for in the whole window's text, not only the dialog.
        assertTrue("refusal shown", waitFor { screenText(activity).contains(noEvent) })
        assertTrue(records().isEmpty())

        val button = activity.findViewById<Button>(R.id.buttonAttendanceEvent1)!!
        assertEquals(View.VISIBLE, button.visibility)
        // After event 1 is chosen, the next card's punch is stored carrying event "1".
        button.performClick()
        ZkCardManager.getInstance().readCard("87654321")
        assertTrue("record stored", waitFor { records().isNotEmpty() })
        assertEquals("8", records().single().employeeId)
        assertEquals("1", records().single().eventId)
    }

    @Test
    fun withForcedOneToOneTheCardMustMatchTheTypedCode() {
        val activity = start { it.forcePunchOneOne = true }
        val unknown = activity.getString(R.string.unknown_employee)
        val seven = activity.findViewById<Button>(R.id.key7)!!
        // Key 7 types employee 7's code; idle lets the click be handled before the card is read.
        seven.performClick(); LauncherRun.idle()
        ZkCardManager.getInstance().readCard("87654321")
        // Card 87654321 belongs to employee 8, so under forced one-to-one it is reported as
        // unknown.
        assertTrue("another employee's card is refused", waitFor { dialogText().contains(unknown) })
        assertTrue(records().isEmpty())

        // The code is typed again before the matching card is read.
        seven.performClick(); LauncherRun.idle()
        ZkCardManager.getInstance().readCard("12345678")
        assertTrue("record stored", waitFor { records().isNotEmpty() })
        assertEquals("7", records().single().employeeId)
    }
}
