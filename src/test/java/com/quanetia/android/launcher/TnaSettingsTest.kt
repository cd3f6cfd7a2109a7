package com.quanetia.android.launcher

import com.quanetia.android.launcher.LauncherRun.waitFor
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.afollestad.date.DatePicker
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.launcher.DashboardFragment
import com.quanetia.android.launcher.ui.launcher.LauncherFragmentOneOne
import com.quanetia.android.launcher.ui.tnasettings.DataInfoHolder
import com.quanetia.android.launcher.ui.tnasettings.DataInformationAdapter
import com.quanetia.android.launcher.ui.tnasettings.DataInformationFragment
import com.quanetia.android.launcher.ui.tnasettings.TNASettingsFragment
import com.quanetia.android.launcher.ui.usecases.SirenWorker
import com.quanetia.android.launcher.usecases.launcher.ActivateRelay
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdkpushservice.PushServiceStandIn
import com.quanetia.edk.mcu.lib.ZkMcuManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date

// Dashboard -> TNA settings: each screen's setting is what the program then uses.
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TnaSettingsTest {
    /**
     * startKoin fails while another global context is running, so the context from each test's
     * LauncherRun.start must be stopped before the next test starts its own.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Set only by open, and activity reads through it, so no helper or property below may be used
     * before open has run.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * Resolved from the global Koin context on every access rather than cached, so it always
     * belongs to the current test's run.
     */
    private val repo get() = GlobalContext.get().get<IRepo>()
    private val settings get() = GlobalContext.get().get<SettingPreferences>()
    /**
     * A process-wide instance; the relay and siren tests read its lock1() state to see whether the
     * relay is on.
     */
    private val mcu get() = ZkMcuManager.getInstance()

    /**
     * Collects every text LauncherRun finds under the window's decor view and matches by prefix,
     * so a visible text that only starts with the message still counts.
     */
    private fun shown(text: String) = LauncherRun.texts(activity.window.decorView).any { it.startsWith(text) }

    /** Starts the program, opens the dashboard from the apps tile, then TNA settings and its screen at [index]. */
    private inline fun <reified T : Fragment> open(index: Int, noinline configure: (SettingPreferences) -> Unit = {}): T {
        // configure runs after Koin is available, which is why countsMatchTheData can seed the
        // repository inside it and see the data when the screen first loads.
        controller = LauncherRun.start(configure)
        // The !! makes a missing view fail the test here, at the step that broke.
        LauncherRun.screen(activity)!!.requireView().findViewById<View>(R.id.apps)!!.performClick()
        // Without this wait, the next lookup would still hit the launcher screen, because
        // navigation completes asynchronously.
        waitFor { LauncherRun.screen(activity) is DashboardFragment }
        LauncherRun.screen(activity)!!.requireView().findViewById<View>(R.id.layout2)!!.performClick()
        waitFor { LauncherRun.screen(activity) is TNASettingsFragment }
        val tna = LauncherRun.screen(activity) as TNASettingsFragment
        // No row view is passed, so only the index selects the screen. The tests use 0 for push, 1
        // for punch, 2 for data management, 3 for relay and 4 for data information.
        tna.requireView().findViewById<ListView>(R.id.list_settings)!!.performItemClick(null, index, index.toLong())
        LauncherRun.idle()
        // Because T is reified, the cast is checked, and a screen of the wrong type fails with
        // ClassCastException.
        return tna.parentFragmentManager.findFragmentById(R.id.setting) as T
    }

    /** Types a value in an EditTextPreference's dialog and presses OK. */
    private fun enter(fragment: PreferenceFragmentCompat, key: String, value: String) {
        // Opens the preference's dialog fragment, which AndroidX adds under the fixed tag looked
        // up below; the string must match that tag exactly.
        fragment.findPreference<Preference>(key)!!.performClick()
        LauncherRun.idle()
        val dialog = (fragment.parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")
            as DialogFragment).requireDialog() as AlertDialog
        // android.R.id.edit is the id of the EditText in the AndroidX preference dialog layout.
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText(value)
        // The positive button runs the preference's change listener before storing anything. A
        // value the screen refuses is therefore not persisted, which
        // wrongServerAddressAndPortAreRefusedWithTheirMessages relies on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LauncherRun.idle()
    }

    /**
     * Toggles a switch or checkbox, or opens the dialog of any other preference, then lets the
     * resulting work run.
     */
    private fun click(fragment: PreferenceFragmentCompat, key: String) {
        fragment.findPreference<Preference>(key)!!.performClick()
        LauncherRun.idle()
    }

    /**
     * The cast assumes the preference opens a platform AlertDialog. Screens that show a
     * MaterialDialog need their own handling, as the range and period tests do.
     */
    private fun confirm(fragment: PreferenceFragmentCompat, key: String) {
        click(fragment, key)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LauncherRun.idle()
    }

    /**
     * Submits a PIN and password through the keypad dialog of the current screen. It does not idle
     * afterwards, so callers wait for the outcome with waitFor.
     */
    private fun punch(code: String, password: String) {
        LauncherRun.screen(activity)!!.requireView().findViewById<View>(R.id.keyboard)!!.performClick()
        LauncherRun.idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.pin)!!.setText(code)
        dialog.findViewById<EditText>(R.id.password)!!.setText(password)
        dialog.findViewById<Button>(R.id.ok)!!.performClick()
    }

    /**
     * Makes a punch for employee "7" dated back by daysAgo days at 86,400,000 ms per day. For
     * example, 2.0 gives 172,800,000 ms before now; fractions are allowed.
     */
    private fun record(daysAgo: Double) = AttendanceRecord(employeeId = "7").apply {
        createTime = Date(System.currentTimeMillis() - (daysAgo * 86_400_000).toLong())
    }

    // Push

    @Test
    fun wrongServerAddressAndPortAreRefusedWithTheirMessages() {
        // Index 0 is the push screen.
        val push = open<PreferenceFragmentCompat>(0)
        // With no address stored, turning push on is refused, so both the switch and the stored
        // flag must stay off.
        click(push, "push_enabled")  // no server address yet
        assertTrue(shown(activity.getString(R.string.server_url_incorrect)))
        assertFalse(push.findPreference<SwitchPreference>("push_enabled")!!.isChecked || settings.isPushEnabled)
        enter(push, "push_server_address", "http://push.example.com")
        // The first address is accepted and the second refused, so the stored address remains the
        // first one.
        enter(push, "push_server_address", "not an address")
        // 70000 is above the highest TCP port, 65535, so it is refused and the stored port keeps
        // 8080, the value this run starts with.
        enter(push, "push_server_port", "70000")
        assertTrue(shown(activity.getString(R.string.server_port_err_message)))
        assertEquals("http://push.example.com" to 8080, settings.pushServerAddress to settings.pushServerPort)
        // The preference's own text is checked as well, so the refused value must not even appear
        // on the screen.
        assertNotEquals("70000", push.findPreference<EditTextPreference>("push_server_port")!!.text)
    }

    @Test
    fun enablingPushConnectsToThePushServiceWithTheEnteredServer() {
        PushServiceStandIn.host.stop()
        mcu.setSerialNumber("T100")  // the push service starts only for a known serial number
        val push = open<PreferenceFragmentCompat>(0)
        enter(push, "push_server_address", "http://127.0.0.1")
        enter(push, "push_server_port", "8081")
        click(push, "push_enabled")
        // waitFor returns whether its condition became true, and that result is asserted.
        assertTrue(waitFor { PushServiceStandIn.host.isRunning() })
        assertEquals("127.0.0.1" to 8081, PushServiceStandIn.host.serverUrl to PushServiceStandIn.host.port)
        assertTrue(settings.isPushEnabled)
        // While push is on, the address preference is disabled, so the server cannot be edited.
        assertFalse(push.findPreference<Preference>("push_server_address")!!.isEnabled)
    }

    // Punch

    @Test
    fun duplicatePeriodChosenInItsDialogRefusesASecondPunchWithinIt() {
        // Index 1 is the punch screen.
        val punchScreen = open<PreferenceFragmentCompat>(1)
        val list = punchScreen.listView
        // The RecyclerView is measured and laid out by hand at 800 by 2000 pixels. Without a
        // layout pass it has no child views, and getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 2000)
        // The first row is the duplicate-period preference, which opens a MaterialDialog with a
        // list of choices.
        list.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val options = dialog.findViewById<ListView>(R.id.listview)!!
        // The row view for option 2 is built by the adapter and clicked directly, since this list
        // is never laid out.
        options.adapter.getView(2, null, options).performClick()  // "1 minute"
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The "1 minute" choice is stored as 60 seconds.
        assertEquals(60, settings.duplicatedPunchPeriod)

        runBlocking { repo.upsertEmployee(Employee(code = "7", name = "Ada", password = "pw7")) }
        // Pops back to the keypad launcher screen; passing false keeps that screen itself on the
        // stack.
        activity.findNavController(R.id.nav_host_fragment_content_main).popBackStack(R.id.LauncherFragmentOneN, false)
        LauncherRun.idle()
        punch("7", "pw7")
        assertTrue(waitFor { repo.getAttendanceRecordFrom(0L).size == 1 })
        // A condition that never holds turns waitFor into a pause of about 500 ms. The second
        // punch therefore comes after the first is handled but well inside the 60-second period.
        waitFor(500) { false }
        punch("7", "pw7")
        assertTrue(waitFor { shown(activity.getString(R.string.duplicated_punch)) })
        // The refused punch must not be stored, so exactly one record remains.
        assertEquals(1, repo.getAttendanceRecordFrom(0L).size)
    }

    @Test
    fun forcePunchOneToOneRestartsOnTheKeypadScreen() {
        // This preference's key is a string resource, so it is looked up through getString.
        val punchScreen = open<PreferenceFragmentCompat>(1)
        click(punchScreen, activity.getString(R.string.force_punch_one_to_one))
        assertTrue(settings.forcePunchOneOne)
        // Turning the option on restarts the launcher on the one-to-one screen, not the keypad
        // screen.
        assertTrue(waitFor { LauncherRun.screen(activity) is LauncherFragmentOneOne })
    }

    @Test
    fun punchOptionsReachTheSettingsTheProgramReads() {
        val punchScreen = open<PreferenceFragmentCompat>(1)
        // callChangeListener runs the screen's listener as a real selection would. The value is
        // set only when that listener accepts it, as ListPreference itself does.
        fun choose(key: Int, value: String) = punchScreen.findPreference<ListPreference>(activity.getString(key))!!
            .let { if (it.callChangeListener(value)) it.value = value }
        // List preferences persist strings such as "2"; SettingPreferences reads them back as the
        // integers asserted below.
        choose(R.string.camera_mode, "2")
        choose(R.string.voice_settings_keys, "1")
        // This click turns the photo option off, as the assertFalse below shows.
        click(punchScreen, activity.getString(R.string.display_user_photo))
        // The dialog accepts 99, but 40 is what gets stored, the upper limit applied to this
        // timeout.
        enter(punchScreen, activity.getString(R.string.selected_attendance_event_timeout), "99")
        assertEquals(listOf(2, 1, 40), listOf(settings.cameraMode, settings.voiceType, settings.attEventTimeout))
        assertFalse(settings.displayUserPhoto)

        // Decimal and hexadecimal card numbers exclude each other, and one stays checked.
        val decimal = punchScreen.findPreference<CheckBoxPreference>("cb_decimal")!!
        // Clicking decimal must leave it checked, whatever its state was before.
        click(punchScreen, "cb_decimal")
        assertTrue(decimal.isChecked)
        // Checking hexadecimal stores the hex card flag and clears the decimal box.
        click(punchScreen, "cb_hexaDecimal")
        assertTrue(settings.hexCarFormatInLauncher)
        assertFalse(decimal.isChecked)
    }

    // Data management

    @Test
    fun deleteAllRemovesEveryPunchAndNothingElse() {
        // Index 2 is the data management screen.
        val data = open<PreferenceFragmentCompat>(2)
        runBlocking {
            repo.upsertEmployee(Employee(code = "7", name = "Ada"))
            // One punch from now and one from two days back, so removal cannot depend on a
            // record's age.
            repo.upsertAttendanceRecord(listOf(record(0.0), record(2.0)))
        }
        confirm(data, "delete_all")
        assertTrue(waitFor { repo.getAttendanceRecordFrom(0L).isEmpty() })
        // Only punches are deleted; the employee row survives.
        assertEquals(1, repo.countsEmployees())
    }

    @Test
    fun deleteRangeRefusesAStartAfterTheEnd() {
        val data = open<PreferenceFragmentCompat>(2)
        // Punches from four days, zero days and two days back.
        val kept = listOf(record(4.0), record(0.0), record(2.0))
        runBlocking { repo.upsertAttendanceRecord(kept) }
        click(data, "delete_range")
        // The first dialog takes the start date and the second the end date. A start one day back
        // is later than an end three days back, so the range is refused.
        for (daysAgo in listOf(1, 3)) {
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            // Searches the dialog's view tree depth-first and returns the first DatePicker found.
            fun picker(v: View): DatePicker? = v as? DatePicker
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
            picker(dialog.window!!.decorView)!!.setDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }, true)
            dialog.getActionButton(WhichButton.POSITIVE).performClick()
            LauncherRun.idle()
        }
        assertTrue(waitFor { shown(activity.getString(R.string.error_date)) })
        // Ids are compared after sorting because the order the repository returns is not part of
        // the check; every record must survive.
        assertEquals(kept.map { it._id }.sorted(), repo.getAttendanceRecordFrom(0L).map { it._id }.sorted())
    }

    @Test
    fun autoDeleteSwitchAndResetAllData() {
        val data = open<PreferenceFragmentCompat>(2)
        // This switch turns on automatic deletion of expired entries.
        click(data, "delete_entries_expired")
        assertTrue(settings.deleteExpiredEntries)

        runBlocking {
            repo.upsertEmployee(Employee(code = "7", name = "Ada", card = "123"))
            repo.upsertAttendanceRecord(record(0.0))
            // Adds a fingerprint for employee "7", so the reset has all three kinds of data to
            // clear.
            repo.updateFingerprint(FingerPrint("7", 0, "tpl"))
        }
        confirm(data, "delete_all_data")
        // The reset must empty employees, punches and fingerprints together; their counts must sum
        // to 0.
        assertTrue(waitFor { repo.countsEmployees() + repo.countsAttendanceRecords() + repo.countsFingerprints() == 0 })
        assertTrue(waitFor { shown(activity.getString(R.string.reset_all_success)) })
    }

    // Relay

    @Test
    fun relayDelayAndDurationReachTheRelay() {
        // Index 3 is the relay screen.
        val relay = open<PreferenceFragmentCompat>(3)
        // Starts with the relay off, so that it being switched on can be observed.
        GlobalContext.get().get<ILcdk>().lock1(false)
        enter(relay, "prefRelayDelay", "1")
        // A delay of 1 and a duration of 1 are the 1-second spans the timing checks below measure.
        enter(relay, "prefRelayDuration", "1")
        // Once the relay is enabled, its delay preference becomes read-only.
        click(relay, "prefRelayEnabled")
        assertFalse(relay.findPreference<Preference>("prefRelayDelay")!!.isEnabled)

        val start = System.currentTimeMillis()
        GlobalContext.get().get<ActivateRelay>().invokeRelay()  // as a punch does
        // Right after the call the relay is still off, because of the 1-second delay.
        assertFalse(mcu.lock1())
        assertTrue(waitFor { mcu.lock1() })
        val opened = System.currentTimeMillis()
        // The relay came on at least 1000 ms after the call, matching the delay.
        assertTrue(opened - start >= 1000)
        assertTrue(waitFor { !mcu.lock1() })
        // It stayed on for at least 900 ms, which allows 100 ms less than the 1-second duration.
        assertTrue(System.currentTimeMillis() - opened >= 900)
    }

    @Test
    fun sirenEightGivenTodayAndEnabledOnItsScreenIsScheduledAndRings() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Adding 5 modulo 7 maps Monday (2) to
        // 0, Saturday (7) to 5 and Sunday (1) to 6.
        val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7  // 0 = Monday
        // Stores every weekday except today for siren slot 8, so today can only be added through
        // the dialog.
        val relay = open<PreferenceFragmentCompat>(3) { it.sirenActivationWeekDays8 = (0..6).map { "$it" }.toSet() - "$today" }
        GlobalContext.get().get<ILcdk>().lock1(false)
        click(relay, "prefSirenActivationWeekDay8")
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).run {
            // Clicking today's row in the multi-choice list checks it before OK is pressed.
            listView.performItemClick(null, today, today.toLong())
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        click(relay, "prefSirenEnable8")
        assertTrue(settings.isSirenEnabled8)
        // Enabling slot 8 must leave exactly one enqueued job tagged "8".
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosByTag("8").get().count { it.state == WorkInfo.State.ENQUEUED })
        // The worker is built directly, with input naming slot 8's time preference, and run
        // synchronously instead of waiting for its schedule.
        val worker = TestListenableWorkerBuilder<SirenWorker>(RuntimeEnvironment.getApplication())
            .setInputData(workDataOf("activationTimeKey" to "sirenActivationTime8")).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        // Running the worker switches the relay on within 1000 ms.
        assertTrue(waitFor(1000) { mcu.lock1() })
    }

    @Test
    fun sirenTimeKeepsFiveMinutesFromTheOtherSlotsOnly() {
        // Slot 1 is at 07:00 and every other slot is empty, so the only time a new value can clash
        // with is slot 1's.
        val relay = open<PreferenceFragmentCompat>(3) { settings ->
            settings.sirenActivationTime = "07:00"
            settings.sirenActivationTime2 = ""
            settings.sirenActivationTime3 = ""; settings.sirenActivationTime4 = ""; settings.sirenActivationTime5 = ""
            settings.sirenActivationTime6 = ""; settings.sirenActivationTime7 = ""; settings.sirenActivationTime8 = ""
        }
        fun pick(key: String, hour: Int, minute: Int) {
            click(relay, key)
            (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
                updateTime(hour, minute)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            LauncherRun.idle()
        }
        // 07:03 is three minutes from slot 1's own old time, and it is accepted because a slot is
        // not compared with itself.
        pick("prefSirenActivationTime", 7, 3)  // near its own old time only
        assertEquals("07:03", settings.sirenActivationTime)
        // 07:06 is only three minutes after slot 1's 07:03, so it is refused and slot 2 stays
        // empty.
        pick("prefSirenActivationTime2", 7, 6)  // an empty slot opens its picker; 3 minutes from slot 1
        assertEquals("", settings.sirenActivationTime2)
    }

    // Data information

    @Test
    fun countsMatchTheData() {
        // Seeding runs inside configure, so the counts already exist when the screen first loads.
        val info = open<DataInformationFragment>(4) { runBlocking {
            repo.upsertEmployee(Employee(code = "1", name = "A", card = "111", password = "p1", photo = "x"))
            repo.upsertEmployee(Employee(code = "2", name = "B", card = "222"))
            repo.upsertEmployee(Employee(code = "3", name = "C", password = "p3"))
            repo.upsertAttendanceRecord(listOf(record(0.0), record(1.0)))
            repo.updateFingerprint(FingerPrint("1", 0, "tpl"))
        } }
        val adapter = info.requireView().findViewById<ListView>(R.id.data_info_list)!!.adapter
        // From the seed: three employees; cards 111 and 222 give 2; passwords p1 and p3 give 2;
        // only employee 1 has a photo; one fingerprint; no faces or palms; two punches.
        assertEquals(listOf("Employees 3", "Fingerprints 1", "Cards 2", "Passwords 2", "Faces 0", "Palms 0",
            "Attendance records 2", "Employee photos 1"),
            (0 until adapter.count).map { (adapter.getItem(it) as DataInfoHolder).dataCountText })
    }

    @Test
    fun tenQuickTapsOpenGeneratorsThatMakeTheNumberAsked() {
        // Index 4 is the data information screen.
        val info = open<DataInformationFragment>(4)
        val list = info.requireView().findViewById<ListView>(R.id.data_info_list)!!
        val adapter = list.adapter as DataInformationAdapter
        fun generate(prefix: Int, number: Int, count: () -> Int) {
            // Each row is found by its label prefix string, not by its position.
            val row = (0 until adapter.count).first { adapter.getItem(it).dataCountText.startsWith(activity.getString(prefix)) }
            val view = adapter.getView(row, null, list)
            // Ten clicks in a row on one row view, with no idling between them, open the
            // generator's input dialog.
            repeat(10) { view.performClick() }
            LauncherRun.idle()
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            dialog.getInputField().setText("$number")
            dialog.getActionButton(WhichButton.POSITIVE).performClick()
            // The repository count must reach exactly the number typed into the dialog.
            assertTrue(waitFor { count() == number })
        }
        generate(R.string.employees_prefix, 5) { repo.countsEmployees() }
        generate(R.string.att_log_prefix, 7) { repo.countsAttendanceRecords() }
        generate(R.string.employee_photo_prefix, 3) { repo.countsUserPhotos() }
        generate(R.string.fingerprint_prefix, 1) { repo.countsFingerprints() }
    }
}
