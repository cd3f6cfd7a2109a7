/*
 * A settings screen for the device clock: it switches automatic date and time on or off, sets the
 * date and time through picker dialogs, opens a time zone picker, toggles 12 or 24 hour display
 * and stores a chosen date format. onCreatePreferences loads the XML and binds the preference
 * fields, and every later callback depends on that. onResume registers a shared-preference
 * listener and a clock broadcast receiver, and onPause removes both, so the summaries refresh only
 * while the screen is visible. Picked times and dates go to SetSystemTime on an IO coroutine
 * scope, the auto switch goes through SetGlobalSetting, and the 24 hour flag is written to
 * Settings.System once write permission is confirmed.
 */
package com.quanetia.android.launcher.ui.settings.system.device.time

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker

import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.settings.GetTimeZoneText
import com.quanetia.android.launcher.usecases.ui.Dialogs
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.usecases.updater.DevAdminReceiver
import com.quanetia.android.launcher.utils.setBackPressedListener
import com.quanetia.android.launcher.utils.showPermissionRequestExplanation
import com.quanetia.android.lcdk.usecases.android.SetGlobalSetting
import com.quanetia.android.lcdk.usecases.android.SetSystemTime

import java.util.Calendar

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class DateTimeSettingFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener,
    TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Parent job of every coroutine started through scope.
     */
    val lcdkJob = Job()
    val ioDispatcher: CoroutineDispatcher by inject(named("IODispatcher"))

    /**
     * Work launched here runs on the injected IO dispatcher, which keeps system time writes off
     * the main thread.
     */
    val scope = CoroutineScope(ioDispatcher + lcdkJob)

    /**
     * Bound in initializeView from onCreatePreferences; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var autoTimePreference: SwitchPreference
    private lateinit var setDatePreference: Preference
    private lateinit var setTimePreference: Preference
    private lateinit var selectTimeZonePreference: Preference
    private lateinit var set24hFormatPreference: CheckBoxPreference
    private lateinit var selectDateFormatPreference: Preference

    /**
     * The two values set24hFormat writes to Settings.System.TIME_12_24.
     */
    private val HOURS_12 = "12"
    private val HOURS_24 = "24"

    private val dialogs: Dialogs by inject()
    private val settings: SettingPreferences by inject()
    private val setGlobalSetting: SetGlobalSetting by inject()
    private val getTimeZoneText: GetTimeZoneText by inject()
    private val splashSnackBar: SplashSnackBar by inject()

    private val setSystemTime: SetSystemTime by inject()

    private val CLASS = javaClass
    private val log: ICLog by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackPressedListener(parentFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // Lets a toggle of the auto time switch reach onSharedPreferenceChanged; onPause removes
        // it so registrations stay paired.
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        // Reloads the checkbox from the real system value, so a toggle that was never written
        // because permission was missing is put back when the screen resumes.
        set24hFormatPreference.isChecked = DateFormat.is24HourFormat(requireContext())

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        // Registered with no permission and no handler, so onReceive runs on the main thread;
        // ACTION_TIME_TICK arrives once a minute.
        requireActivity().registerReceiver(intentReceiver, filter, null, null)
        // Broadcasts report only later changes, so the summaries are filled once right away.
        updateDisplay(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        requireActivity().unregisterReceiver(intentReceiver)
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Order matters: the fields must be found before listeners and initial states are set on them.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.date_and_time_preferences, rootKey)
        initializeView()
        initializeListener()
        initializePreferences()
    }

    /**
     * Returning true marks the click as handled. The auto time switch is not listed; its change
     * arrives through onSharedPreferenceChanged. A checkbox has already flipped its own state
     * before this listener runs.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        return when (preference) {
            setDatePreference -> {
                showSetDateDialog()
                true
            }
            setTimePreference -> {
                showSetTimeDialog()
                true
            }
            set24hFormatPreference -> {
                checkWriteSettingsPermission()
                true
            }
            selectTimeZonePreference -> {
                showTimeZoneList()
                true
            }
            selectDateFormatPreference -> {
                showDateFormatList()
                true
            }
            else -> false
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        sharedPreferences?.let { sharedPref ->
            key?.let {
                // Only the auto time key triggers work; the 24 hour checkbox key is ignored here.
                if (key == resources.getString(R.string.date_and_time_autotime_key)) {
                    // A missing value reads as true, meaning automatic time.
                    setAutoState(sharedPref.getBoolean(key, true))
                    updateDisplay(requireActivity())
                }
            }
        }
    }

    /**
     * hourOfDay is 0 to 23 whatever the dialog's display mode.
     */
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        setSystemTime(hourOfDay, minute)
        // The write runs asynchronously, so this refresh can still show the old time; the
        // ACTION_TIME_CHANGED broadcast refreshes it again.
        activity?.let { updateDisplay(it) }
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it passes through unchanged.
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        setSystemDate(year, monthOfYear, dayOfMonth)
        activity?.let { updateDisplay(it) }
    }

    private fun checkWriteSettingsPermission() {
        // Without permission the flag is not written; the explanation's confirm action opens the
        // system write-settings page for this package.
        if (Settings.System.canWrite(requireContext())) {
            set24hFormat()
        } else {
            requireActivity().showPermissionRequestExplanation(
                getString(R.string.write_setting_permission),
                getString(R.string.write_setting_permission_explanation)
            ) {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                    data = Uri.parse("package:${requireContext().packageName}")
                }
                startActivity(intent)
            }
        }
    }

    private fun initializeView() {
        // The !! throws if the preference XML lacks one of these keys.
        autoTimePreference = findPreference(getString(R.string.date_and_time_autotime_key))!!
        setDatePreference = findPreference(getString(R.string.date_and_time_set_date_key))!!
        setTimePreference = findPreference(getString(R.string.date_and_time_set_time_key))!!
        selectTimeZonePreference = findPreference(getString(R.string.date_and_time_select_timezone_key))!!
        set24hFormatPreference =
            findPreference(getString(R.string.date_and_time_24hour_format_key))!!
        selectDateFormatPreference = findPreference(getString(R.string.date_format_key))!!
    }

    private fun initializeListener() {
        setDatePreference.onPreferenceClickListener = this
        setTimePreference.onPreferenceClickListener = this
        set24hFormatPreference.onPreferenceClickListener = this
        selectTimeZonePreference.onPreferenceClickListener = this
        selectDateFormatPreference.onPreferenceClickListener = this
    }

    /**
     * Manual date, time and zone are editable only when the stored flag is off, so enableAutoTime
     * true disables all three.
     */
    private fun initializePreferences() {
        val enableAutoTime = settings.enableAutoTime
        autoTimePreference.isChecked = enableAutoTime
        setDatePreference.isEnabled = !enableAutoTime
        setTimePreference.isEnabled = !enableAutoTime
        selectTimeZonePreference.isEnabled = !enableAutoTime
        selectDateFormatPreference.summary = settings.systemDateFormat
    }

    private fun showSetDateDialog() {
        // The dialog opens on the current date and reports the pick to onDateSet.
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            this,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ).show()
    }

    private fun showSetTimeDialog() {
        val calendar = Calendar.getInstance()
        // Opens on the current time, in 24 hour mode only if the system setting says so.
        TimePickerDialog(
            requireContext(),
            this,
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            DateFormat.is24HourFormat(requireContext())
        ).show()
    }

    private fun setSystemTime(hourOfDay: Int, minute: Int) {
        log.debug(CLASS, "setSystemTime: $hourOfDay:$minute")
        // Today's date and time zone are kept and only the clock fields change: picking 14:05 at
        // 09:30:47.123 gives today at 14:05:00.000.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        log.debug(CLASS, "setSystemTime: ${calendar.time}")
        scope.launch() {
            setSystemTime.invoke(requireContext(), DevAdminReceiver::class.java, calendar.timeInMillis)
        }
    }

    private fun setSystemDate(year: Int, month: Int, day: Int) {
        // Only the date changes; the current time of day, seconds and milliseconds are kept.
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        scope.launch() {
            setSystemTime.invoke(requireContext(), DevAdminReceiver::class.java, calendar.timeInMillis)
        }
    }

    private fun set24hFormat() {
        log.debug(CLASS, "set24hFormat")
        val contentResolver = requireContext().contentResolver
        // The click has already toggled isChecked, so checking writes "24" and unchecking writes
        // "12".
        Settings.System.putString(
            contentResolver, Settings.System.TIME_12_24,
            if (set24hFormatPreference.isChecked) HOURS_24.also { log.debug(CLASS, "set24hFormat HOURS_24") } else HOURS_12.also { log.debug(CLASS, "set24hFormat HOURS_12") }
        )
        // getTimeFormat reads the new 12/24 setting, so the summaries switch between forms such as
        // 14:05 and 2:05 PM.
        updateDisplay(requireContext())
    }

    // Refreshes the summaries when the clock ticks or the time or time zone changes
    private val intentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The receiver is registered only between onResume and onPause, while the fragment has an
        // activity.
        override fun onReceive(context: Context, intent: Intent) {
            updateDisplay(requireActivity())
        }
    }

    /**
     * Summaries use the system locale patterns from DateFormat, not settings.systemDateFormat. The
     * 24 hour checkbox shows the current time as a sample of the active format.
     */
    private fun updateDisplay(context: Context) {
        val calendar = Calendar.getInstance()

        val dataFormat = DateFormat.getDateFormat(context).format(calendar.time)
        val timeFormat = DateFormat.getTimeFormat(context).format(calendar.time)
        setDatePreference.summary = dataFormat
        setTimePreference.summary = timeFormat
        set24hFormatPreference.summary = timeFormat
        selectTimeZonePreference.summary = getTimeZoneText(calendar.timeZone)
    }

    private fun setAutoState(autoTimeStatus: Boolean) {
        // The same "1" or "0" also drives AUTO_TIME_ZONE, so zone detection follows the one
        // switch.
        setGlobalSettings(if (autoTimeStatus) "1" else "0")
        // Stored so initializePreferences restores the switch and enabled states the next time the
        // screen is created.
        settings.enableAutoTime = autoTimeStatus
        autoTimePreference.isChecked = autoTimeStatus
        // Manual date, time and zone entry is disabled while automatic time is on.
        setDatePreference.isEnabled = !autoTimeStatus
        setTimePreference.isEnabled = !autoTimeStatus
        selectTimeZonePreference.isEnabled = !autoTimeStatus
    }

    private fun setGlobalSettings(newValue: String) {
        // Both global writes pass DevAdminReceiver as the component and receive the same value.
        setGlobalSetting.invoke(requireContext(), DevAdminReceiver::class.java, Settings.Global.AUTO_TIME, newValue)
        setGlobalSetting.invoke(requireContext(), DevAdminReceiver::class.java, Settings.Global.AUTO_TIME_ZONE, newValue)
    }

    private fun showDateFormatList() {
        val list = settings.DEFAULT_DATE_FORMATS
        // indexOf gives -1 when the stored format is not in the list, and that -1 goes to the
        // dialog as the initial index.
        val index = list.indexOf(settings.systemDateFormat)
        dialogs.invokeSingleChoiceDialog(requireActivity(), R.string.date_format_title, list, index) { selectedIndex ->
            if (selectedIndex < 0) {
                activity?.let {
                    splashSnackBar.invoke(it, getString(R.string.must_select))
                }
            } else {
                // Storing the format updates the summary right away, since the format is not part
                // of updateDisplay.
                val selectedDateFormat = list[selectedIndex]
                settings.systemDateFormat = selectedDateFormat
                selectDateFormatPreference.summary = selectedDateFormat
                log.debug(CLASS, "Set date format as $selectedDateFormat")
            }
        }
    }

    private fun showTimeZoneList() {
        // The time zone picker replaces this screen in R.id.setting. The four animations are
        // enter, exit, pop enter and pop exit. The zone summary is refreshed by onResume or the
        // ACTION_TIMEZONE_CHANGED broadcast.
        parentFragmentManager.beginTransaction().apply {
            val timezoneFragment = TimeZonePickerFragment()
            setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            replace(R.id.setting, timezoneFragment)
            commit()
        }
    }
}
