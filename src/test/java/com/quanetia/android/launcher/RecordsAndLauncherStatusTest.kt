/*
 * Starts the launcher with the push link up and drives the screens as a user would. Cards read by
 * the card manager make punches, views are looked up in the current screen, and dialogs are
 * reached through ShadowDialog. Server data goes in through push.deliver. Tests check the records
 * list and its search, the records a user with no role can see, public and private messages, and
 * shortcut keys relabelling the event buttons and timing them out. They also check that
 * LauncherViewModel observes its lists once and releases them, and that the cloud icon follows the
 * link status. tearDown clears KeyFunctionState, which outlives a test, and stops Koin.
 */
package com.quanetia.android.launcher

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.Message
import com.quanetia.android.launcher.ui.launcher.DashboardFragment
import com.quanetia.android.launcher.ui.record.RecordsFragment
import com.quanetia.android.launcher.usecases.push.KeyFunctionState
import com.quanetia.android.launcher.usecases.push.PushReconnectFromSettings
import com.quanetia.android.launcher.viewmodels.launcher.LauncherViewModel
import com.quanetia.android.lcdkpushaidl.PersonalShortMessage
import com.quanetia.android.lcdkpushaidl.ShortMessage
import com.quanetia.android.lcdkpushaidl.ShortcutKey
import com.quanetia.android.lcdkpushaidl.WorkCode
import com.quanetia.android.lcdkpushservice.PushServiceStandIn
import com.quanetia.edk.card.lib.ZkCardManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import java.util.TimeZone

// Records list and its search, public and private messages, shortcut keys on the event buttons and the
// cloud icon, each from the program's start.
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RecordsAndLauncherStatusTest {
    @After
    fun tearDown() {
        // KeyFunctionState keeps its status and items across tests; without this reset, one test's
        // shortcut keys would relabel the next test's buttons.
        KeyFunctionState.updateStatus(false)
        KeyFunctionState.updateItems(emptyList())
        stopKoin()
    }

    /**
     * Getters, so each use reads the current Koin context and the host's current state.
     */
    private val repo get() = GlobalContext.get().get<IRepo>()
    private val push get() = PushServiceStandIn.host

    /**
     * configure runs after pushOn, so a test can override any setting. A duplicate punch period of
     * 0 records repeat punches by one employee, which the records test needs.
     */
    private fun start(configure: (com.quanetia.android.launcher.preferences.SettingPreferences) -> Unit = {}): MainActivity {
        // The push service stand-in outlives a test: the link starts anew.
        push.running = false; push.listener = null
        val activity = LauncherRun.start {
            it.duplicatedPunchPeriod = 0; LauncherRun.pushOn(it); configure(it)
        }.get()
        // Drops the answers from launch, so counts such as five responses only see the test's own
        // commands.
        push.responses.clear()
        // The first start runs before the service is bound; the program's watchdog starts it again.
        val reconnect = GlobalContext.get().get<PushReconnectFromSettings>()
        reconnect()
        assertTrue("push service bound", waitFor { push.listener != null })
        // A second reconnect when the first one bound the service but did not start it.
        if (!push.isRunning()) reconnect()
        assertTrue("push linked", waitFor(10_000) { push.isRunning() && push.isEnabled() && push.listener != null })
        // Cleared again once linked, so every test starts with shortcut keys off and no items.
        KeyFunctionState.updateStatus(false)
        KeyFunctionState.updateItems(emptyList())
        return activity
    }

    /**
     * The password is pw plus the code, which type() and openRecords use to log in.
     */
    private fun enrol(code: String, card: String, role: ERole = ERole.NO_ROLE) = runBlocking {
        repo.upsertEmployee(Employee(code = code, name = "E$code", card = card, role = role, password = "pw$code"))
    }

    // Frames (menus, layouts) run on the main looper's clock.
    private fun waitFor(ms: Long = 4000, done: () -> Boolean) = LauncherRun.waitFor(ms, Duration.ofMillis(16), done)

    /**
     * Counts the records first and waits for exactly one more. When dialogOf is given, the punch
     * dialog must also show that employee code.
     */
    private fun punchByCard(card: String, dialogOf: String? = null) {
        val before = repo.getAttendanceRecordFrom(0L).size
        ZkCardManager.getInstance().readCard(card)
        assertTrue("card $card punched", waitFor(10_000) { repo.getAttendanceRecordFrom(0L).size == before + 1 })
        if (dialogOf != null) assertTrue(waitFor { punchDialogOf() == dialogOf })
    }

    /**
     * Null when there is no dialog or it has no employee code view.
     */
    private fun punchDialogOf() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.employeeCode)?.text?.toString()

    /**
     * Searches the current screen's view; a missing screen or view fails the test at once.
     */
    private fun <T : View> MainActivity.view(id: Int): T = LauncherRun.screen(this)!!.requireView().findViewById(id)!!

    private fun View.t(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun text(activity: MainActivity, id: Int) = activity.view<TextView>(id).text.toString()

    /**
     * Fills the pin and password of the latest dialog and presses OK.
     */
    private fun type(code: String, password: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.pin)!!.setText(code)
        dialog.findViewById<EditText>(R.id.password)!!.setText(password)
        dialog.findViewById<Button>(R.id.ok)!!.performClick()
    }

    /** Opens the records tile of the dashboard, after a login when [code] is given. */
    private fun openRecords(activity: MainActivity, tile: Int, code: String? = null) {
        // The apps button leads to the dashboard, through a login dialog when one is needed.
        activity.view<View>(R.id.apps).performClick()
        LauncherRun.idle()
        if (code != null) {
            // The keyboard button switches the login dialog to typed pin and password.
            assertTrue("login dialog", waitFor { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.keyboard) != null })
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.keyboard)!!.performClick()
            LauncherRun.idle()
            type(code, "pw$code")
        }
        assertTrue(waitFor { LauncherRun.screen(activity) is DashboardFragment })
        activity.view<View>(tile).performClick()
        assertTrue(waitFor { LauncherRun.screen(activity) is RecordsFragment })
    }

    private fun rows(activity: MainActivity): List<View> {
        // RecyclerView only creates children during layout, so a fixed 1080 by 1920 measure and
        // layout runs first; only the rows that fit are counted.
        val list = activity.view<RecyclerView>(R.id.recordList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * n picks among rows with the same employee code, in screen order.
     */
    private fun rowOf(activity: MainActivity, code: String, n: Int = 0) =
        rows(activity).filter { it.t(R.id.employee_code) == code }[n]

    /**
     * single() fails unless exactly one verification icon is visible.
     */
    private fun shownIcon(row: View) = listOf(R.id.has_card, R.id.has_face, R.id.has_fingerprint, R.id.has_password)
        .single { row.findViewById<View>(it)!!.visibility == View.VISIBLE }

    @Test
    fun recordsListShowsEveryPunchAndTheSearchNarrowsToOneEmployee() {
        val activity = start()
        // The 24-hour setting matches the HH pattern the timestamp is compared with below.
        Settings.System.putString(activity.contentResolver, Settings.System.TIME_12_24, "24")
        enrol("1", "11111111", ERole.SUPER_ADMIN); enrol("7", "12345678"); enrol("8", "87654321")
        // The work code makes event button 1 visible with its label.
        push.deliver { it.onUpdateWorkCodes(arrayOf(WorkCode("w1", "1", 0, "Check in"))) }
        assertTrue(waitFor { activity.view<View>(R.id.buttonAttendanceEvent1).visibility == View.VISIBLE })

        // Choosing the event labels the attendance button, and the next card punch carries it.
        activity.view<View>(R.id.buttonAttendanceEvent1).performClick()
        LauncherRun.idle()
        assertEquals("Check in", text(activity, R.id.attendanceButton))
        punchByCard("12345678", "7")
        punchByCard("87654321", "8")
        // A keyboard punch by pin and password gives employee 7's second record, shown with the
        // password icon.
        activity.view<View>(R.id.keyboard).performClick()
        LauncherRun.idle()
        type("7", "pw7")
        assertTrue(waitFor { repo.getAttendanceRecordFrom(0L).size == 3 })
        assertTrue(waitFor { punchDialogOf() == "7" })

        // Logs in as super admin 1 and opens the layout1 tile, which lists every employee's
        // punches.
        openRecords(activity, R.id.layout1, code = "1")
        assertTrue("three rows", waitFor { rows(activity).size == 3 })
        val format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getDefault() }
        val byB = repo.getAttendanceRecordFrom(0L).single { it.employeeId == "8" }
        val rowB = rowOf(activity, "8")
        assertEquals("E8", rowB.t(R.id.employee_name))
        assertEquals(format.format(byB.createTime), rowB.t(R.id.timestamp))
        assertEquals(R.id.has_card, shownIcon(rowB))
        val iconsOfA = listOf(shownIcon(rowOf(activity, "7", 0)), shownIcon(rowOf(activity, "7", 1)))
        assertEquals(setOf(R.id.has_card, R.id.has_password), iconsOfA.toSet())
        // Of employee 7's two rows, the card punch is the one made right after choosing Check in.
        val cardOfA = (0..1).map { rowOf(activity, "7", it) }.single { shownIcon(it) == R.id.has_card }
        assertEquals("Check in", cardOfA.t(R.id.attendance_event))
        // No punch photo: the row shows the placeholder.
        assertEquals(ContextCompat.getDrawable(activity, R.drawable.ic_account_circle)!!.constantState, cardOfA.findViewById<ImageView>(R.id.employee_photo)!!.drawable.constantState)

        // Submits the query 8, and the list must narrow to employee 8's row.
        activity.findViewById<SearchView>(R.id.edit_text_filter)!!.setQuery("8", true)
        assertTrue("search narrows to employee 8", waitFor { rows(activity).map { it.t(R.id.employee_code) } == listOf("8") })
        // Its punch has no event: the reused row shows none.
        assertEquals("", rows(activity).single().t(R.id.attendance_event))
    }

    @Test
    fun userWithoutRoleSeesOnlyTheirOwnRecords() {
        val activity = start()
        enrol("1", "11111111", ERole.SUPER_ADMIN); enrol("7", "12345678"); enrol("8", "87654321")
        punchByCard("12345678", "7")
        punchByCard("87654321", "8")
        // Employee 7 has no role and logs in to the layout0 tile.
        openRecords(activity, R.id.layout0, code = "7")
        assertTrue(waitFor { rows(activity).isNotEmpty() })
        // Waits 500 ms so any later rows would have arrived before the list is checked.
        waitFor(500) { false }
        assertEquals(listOf("7"), rows(activity).map { it.t(R.id.employee_code) })
    }

    @Test
    fun publicMessagesInTheirWindowShowOnTheLauncherAndPrivateOnesWithThePunch() {
        val activity = start()
        enrol("7", "12345678")
        // Message start times are sent as GMT strings.
        val gmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
        // m1 and m2 started 1 and 2 minutes ago and m3 starts in an hour, so only two are shown
        // (1/2). m4, with a last field of 0, is employee 7's private message through p4.
        val now = System.currentTimeMillis()
        push.deliver { it.onUpdatePersonalMessages(arrayOf(PersonalShortMessage("p4", "7", 4))) }
        push.deliver {
            it.onUpdateMessages(arrayOf(ShortMessage("m1", 1, "Canteen closed", 30, gmt.format(now - 60_000), 1),
                ShortMessage("m2", 2, "Fire drill", 30, gmt.format(now - 120_000), 1),
                ShortMessage("m3", 3, "Next week", 30, gmt.format(now + 3_600_000), 1),
                ShortMessage("m4", 4, "See HR", 30, gmt.format(now - 60_000), 0)))
        }
        // Five answers: the personal link and the four messages.
        assertTrue(waitFor { push.responses.size == 5 })
        assertTrue(waitFor { text(activity, R.id.messageCount) == "1/2" })
        assertEquals("Canteen closed", text(activity, R.id.message))
        activity.view<View>(R.id.btnNextMessage).performClick()
        assertTrue(waitFor { text(activity, R.id.messageCount) == "2/2" })
        assertEquals("Fire drill", text(activity, R.id.message))
        // Two steps back from 2/2 come round to Fire drill again.
        activity.view<View>(R.id.btnPreviusMessage).performClick()
        activity.view<View>(R.id.btnPreviusMessage).performClick()
        assertTrue(waitFor { text(activity, R.id.message) == "Fire drill" })

        fun dialogMessages() = ShadowDialog.getLatestDialog()?.findViewById<ListView>(R.id.message_list)?.adapter
            ?.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
        // Clicking the message opens a dialog that lists only the message on show.
        activity.view<View>(R.id.message).performClick()
        LauncherRun.idle()
        assertEquals(listOf("Fire drill"), dialogMessages())
        ShadowDialog.getLatestDialog().dismiss()

        // A card punch by employee 7 shows the private message in a dialog titled with the name
        // E7.
        punchByCard("12345678")
        assertTrue("private message shown with the punch", waitFor { dialogMessages() == listOf("See HR") })
        assertEquals(activity.getString(R.string.message_title, "E7"),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message_title)!!.text.toString())
    }

    @Test
    fun shortcutKeysRelabelAndRemapTheEventButtonsWhichTimeOut() {
        // attEventTimeout 2 is set before launch, so the event buttons time out.
        val activity = start { it.attEventTimeout = 2 }
        push.deliver {
            it.onUpdateWorkCodes(arrayOf(WorkCode("w1", "1", 0, "Check in"), WorkCode("w2", "2", 1, "Check out"),
                WorkCode("w3", "3", 2, "Break")))
        }
        assertTrue(waitFor { text(activity, R.id.buttonAttendanceEvent3) == "Break" })
        push.deliver {
            // The test expects k1 to relabel button 1 as Break, k2 to make button 2 All Events and
            // k3 to hide button 3.
            it.onUpdateShortcutKeys(arrayOf(ShortcutKey("k1", "1", "3", "1"), ShortcutKey("k2", "2", "0", "2"),
                ShortcutKey("k3", "3", "2", "0")))
        }
        assertTrue(waitFor { text(activity, R.id.buttonAttendanceEvent1) == "Break" })
        assertEquals("All Events", text(activity, R.id.buttonAttendanceEvent2))
        assertEquals(View.GONE, activity.view<View>(R.id.buttonAttendanceEvent3).visibility)

        activity.view<View>(R.id.buttonAttendanceEvent1).performClick()
        LauncherRun.idle()
        assertEquals("Break", text(activity, R.id.attendanceButton))
        // attEventTimeout 2 gives 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals("Break", text(activity, R.id.attendanceButton))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(activity.getString(R.string.goin_gout), text(activity, R.id.attendanceButton))

        // The "All Events" key opens the list of every event.
        activity.view<View>(R.id.buttonAttendanceEvent2).performClick()
        LauncherRun.idle()
        assertEquals(3, ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.attendanceEventList)!!.adapter.count)
        // Left to time out, the list resets the button 3 s later; a key pressed in between keeps its label.
        val list = ShadowDialog.getLatestDialog()
        // Steps the main looper in 100 ms ticks until the list dialog closes by itself.
        while (list.isShowing) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        activity.view<View>(R.id.buttonAttendanceEvent1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals("Break", text(activity, R.id.attendanceButton))
    }

    @Test
    fun launcherListsAreObservedOnceAndReleasedWithTheirViewModel() {
        start()
        val koin = GlobalContext.get()
        val real = koin.get<IRepo>()
        // Three counting sources returned by an IRepo that passes every other call to the real
        // one.
        val (main, all, messages) = Triple(Observed<List<AttendanceEvent>>(), Observed<List<AttendanceEvent>>(), Observed<List<Message>>())
        val sources = listOf(main, all, messages)
        // The override only affects objects Koin builds from here on, so the view model created
        // below gets these sources.
        koin.declare<IRepo>(object : IRepo by real {
            override suspend fun getAttendanceEventsByFilter(filter: List<String>) = main
            override fun getAttendanceEvents() = all
            override fun getPublicMessages() = messages
        }, allowOverride = true)
        val store = ViewModelStore()
        // The store owns the view model, so clearing the store ends it.
        val viewModel = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = koin.get<LauncherViewModel>() as T
        })[LauncherViewModel::class.java]
        // As each new launcher view asks for them.
        repeat(2) { viewModel.getAttendanceEvents(); viewModel.getAllAttendanceEvents(); viewModel.getPublicMessages() }
        LauncherRun.idle()
        // Asked twice, each list is still observed only once.
        assertEquals(listOf(1, 1, 1), sources.map { it.observers })
        store.clear()
        // Clearing the store must remove every observer the view model added.
        assertEquals(listOf(0, 0, 0), sources.map { it.observers })
    }

    /** Counts the observers that stay on it. */
    private class Observed<T> : MutableLiveData<T>() {
        /**
         * Incremented by observeForever and decremented by removeObserver; observers added through
         * observe are not counted.
         */
        var observers = 0
        override fun observeForever(observer: Observer<in T>) { observers++; super.observeForever(observer) }
        override fun removeObserver(observer: Observer<in T>) { observers--; super.removeObserver(observer) }
    }

    @Test
    fun cloudIconFollowsThePushLinkState() {
        val activity = start()
        val cloud = activity.view<ImageView>(R.id.ivCloud)
        fun shows(id: Int) = cloud.drawable.constantState == ContextCompat.getDrawable(activity, id)!!.constantState
        // Status 2 shows connected, 1 connecting and 0 disconnected.
        push.changeConnectionStatus(2)
        assertTrue(waitFor { shows(R.drawable.ic_cloud_connected) })
        push.changeConnectionStatus(1)
        assertTrue(waitFor { shows(R.drawable.ic_cloud_connecting) })
        push.changeConnectionStatus(0)
        assertTrue(waitFor { shows(R.drawable.ic_cloud_disconnected) })
        push.changeConnectionStatus(9)
        // Idles the looper instead of polling, because the icon must stay unchanged.
        LauncherRun.idle()
        assertTrue("an unknown state keeps the last one", shows(R.drawable.ic_cloud_disconnected))
    }
}
