package com.quanetia.android.launcher

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.preference.Preference
import com.quanetia.android.launcher.ui.tnasettings.RelayPreferenceFragment
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.receivers.SirenBroadcastReceiver
import com.quanetia.android.launcher.ui.usecases.ScheduleAlarm
import com.quanetia.android.launcher.ui.usecases.SirenWorker
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.edk.mcu.lib.ZkMcuManager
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SirenTest {
    @After
    fun tearDown() = stopKoin()

    // Stored weekdays: 0 = Monday .. 6 = Sunday
    private val today = ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7).toString()
    private val mcu get() = ZkMcuManager.getInstance()

    /**
     * The relay is forced open after the start, so a closed relay seen later can only come from
     * this test's siren and not from an earlier one.
     */
    private fun start(configure: (SettingPreferences) -> Unit) {
        LauncherRun.start(configure)
        GlobalContext.get().get<ILcdk>().lock1(false)  // the MCU stand-in outlives a test
    }

    /**
     * Only requests still waiting are counted; cancelled or already-run requests under the slot's
     * tag "1" drop out, so a count of one means exactly one pending run.
     */
    private fun enqueued() = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        .getWorkInfosByTag("1").get().filter { it.state == WorkInfo.State.ENQUEUED }

    /** Runs slot 1's work as WorkManager would; true when the relay closes within half a second. */
    private fun runWork(): Boolean {
        // The input data names the setting that holds the activation time, the same key
        // SirenBroadcastReceiver gets in its intent extra; doWork must report success even when
        // the siren does not ring, which the weekday test relies on.
        val worker = TestListenableWorkerBuilder<SirenWorker>(RuntimeEnvironment.getApplication())
            .setInputData(workDataOf("activationTimeKey" to "sirenActivationTime")).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        return relayOnWithin()
    }

    private fun relayOnWithin(): Boolean {
        // Polls ten times at 50 ms, about half a second, and returns as soon as the relay reads
        // closed, since the siren switches it off the calling thread.
        repeat(10) { if (mcu.lock1()) return true; Thread.sleep(50) }
        return false
    }

    @Test
    fun slotSetAMinuteAheadRingsTheRelayForItsDurationAndIsScheduledAgain() {
        // The HH:mm format drops the seconds, which is why the slot lands anywhere from 30 to 90
        // seconds ahead rather than exactly 90.
        val at = SimpleDateFormat("HH:mm").format(Date(System.currentTimeMillis() + 90_000))  // 30 to 90 s ahead: the run stays before it
        start {
            it.isSirenEnabled = true; it.sirenDuration = 1; it.sirenActivationTime = at; it.sirenActivationWeekDays = setOf(today)
        }
        // ScheduleAlarm is invoked as a function object and should leave a single pending request
        // whose delay reaches the slot's minute.
        GlobalContext.get().get<ScheduleAlarm>()()  // as the Relay screen does on change
        // single() fails on zero or several requests, so this also checks that scheduling does not
        // enqueue duplicates.
        assertTrue(enqueued().single().initialDelayMillis in 1..90_000)
        // WorkManager consumes the request when it runs it.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWorkByTag("1").result.get()
        // Running the worker by hand after the cancel leaves it the only source of any new request
        // counted at the end.
        assertTrue(runWork())
        Thread.sleep(1500)  // the siren's duration runs on the IO dispatcher
        // With a duration of 1 and 1.5 s already waited, the relay is expected open again.
        assertFalse(mcu.lock1())
        LauncherRun.idle()
        // After idling, the run must have put slot 1 back in the queue exactly once for its next
        // occurrence.
        assertEquals(1, enqueued().size)
    }

    @Test
    fun slotRingsOnlyOnItsWeekdaysWhileEnabled() {
        // Every weekday but today is selected, so an enabled slot must not ring.
        start { it.isSirenEnabled = true; it.sirenActivationWeekDays = (0..6).map { "$it" }.toSet() - today }
        assertFalse(runWork())
        val settings = GlobalContext.get().get<SettingPreferences>()
        settings.sirenActivationWeekDays = setOf(today)
        settings.isSirenEnabled = false
        // Today is now selected but the slot is disabled, so it still must not ring.
        assertFalse(runWork())
        settings.isSirenEnabled = true
        // The receiver path is fed the same activation-time key as the worker and must close the
        // relay once the slot is enabled again.
        SirenBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent().putExtra("activationTimeKey", "sirenActivationTime"))
        assertTrue(relayOnWithin())
    }

    @Test
    fun slotTimesWithinFiveMinutesOfAnotherAreRefused() {
        // Slot 1 holds 08:00 and slot 2 holds 09:00, so any new slot 2 time is compared against
        // 08:00.
        val activity = LauncherRun.start { it.sirenActivationTime = "08:00"; it.sirenActivationTime2 = "09:00" }.get()
        val fragment = RelayPreferenceFragment()
        // commitNow attaches the fragment at once, so its preferences exist before pick looks them
        // up.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val settings = GlobalContext.get().get<SettingPreferences>()
        // Opens slot 2's time preference, sets the TimePickerDialog to the given time and confirms
        // it, as a user tapping OK would.
        fun pick(hour: Int, minute: Int) {
            val time = fragment.findPreference<Preference>("prefSirenActivationTime2")!!
            time.onPreferenceClickListener!!.onPreferenceClick(time)
            (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(hour, minute); onClick(this, DialogInterface.BUTTON_POSITIVE) }
        }
        // 08:04 is four minutes after slot 1, so it is refused and slot 2 keeps 09:00.
        pick(8, 4)
        assertEquals("09:00", settings.sirenActivationTime2)
        pick(8, 5)
        // 08:05 is five minutes after slot 1 and is accepted, so a gap of exactly five minutes is
        // allowed.
        assertEquals("08:05", settings.sirenActivationTime2)
    }
}
