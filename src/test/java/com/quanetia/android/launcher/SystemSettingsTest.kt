/*
 * Walks the system settings as a user would: each test starts MainActivity through LauncherRun,
 * enrolls an administrator, taps the apps tile to reach the dashboard and then its System settings
 * tile, and drives the settings pane through its list menu, preference clicks, dialogs and the
 * back key. The pane is the R.id.setting container in the nav host's child fragment manager, which
 * shown reads; every action helper idles the main looper afterwards so fragment transactions and
 * dialogs have settled before the asserts. Tests plant device state beforehand through Robolectric
 * shadows (StatFs, memory info, system properties, device policy owner, MCU serial) or through a
 * temporary-folder USB stick registered in Koin. tearDown restores the default Locale, which the
 * language tests change, and stops Koin.
 */
package com.quanetia.android.launcher

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Environment
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.launcher.DashboardFragment
import com.quanetia.android.launcher.ui.settings.system.DebugSettingFragment
import com.quanetia.android.launcher.ui.settings.system.SystemSettingsFragment
import com.quanetia.android.launcher.ui.settings.system.device.DeviceSettings
import com.quanetia.android.launcher.ui.settings.system.device.language.LanguageSettingFragment
import com.quanetia.android.launcher.ui.settings.system.device.logo.CustomLogoFragment
import com.quanetia.android.launcher.ui.settings.system.device.time.DateTimeSettingFragment
import com.quanetia.android.launcher.ui.settings.system.device.time.TimeZonePickerFragment
import com.quanetia.android.launcher.ui.settings.system.device.wallpaper.CustomWallpaperFragment
import com.quanetia.android.launcher.ui.settings.system.info.DataInformationFragment
import com.quanetia.android.launcher.ui.settings.system.info.DeviceInfoFragment
import com.quanetia.android.launcher.ui.settings.system.info.InfoSettings
import com.quanetia.android.launcher.ui.settings.system.network.NTPSettingFragment
import com.quanetia.android.launcher.ui.settings.system.network.NetworksSettings
import com.quanetia.android.launcher.ui.settings.system.network.remote.RemoteAccessPreference
import com.quanetia.android.launcher.usecases.network.GetIp
import com.quanetia.android.launcher.usecases.updater.DevAdminReceiver
import com.quanetia.android.launcher.usecases.wifi.WifiInfo
import com.quanetia.android.launcher.utils.gui.ArcProgress
import com.quanetia.android.lcdk.data.MountVolume
import com.quanetia.android.lcdk.usecases.android.GetUsbStoragePath
import com.quanetia.android.lcdk.usecases.android.IsUsbStorageConnected
import com.quanetia.android.shellutils.usecases.interfaces.IUsbStorageCommands
import com.quanetia.edk.mcu.lib.ZkMcuManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowSystemProperties
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

// Dashboard -> System settings: Device (language, date format, time zone, wallpaper, logo), Network, Info, Debug.
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SystemSettingsTest {
    /**
     * JUnit creates the folder fresh for each test and deletes it afterwards, so every test starts
     * with an empty USB stick.
     */
    @get:Rule
    val usb = TemporaryFolder()

    /**
     * Captured when the test object is built, before any language is chosen, so tearDown can put
     * it back.
     */
    private val locale: Locale = Locale.getDefault()
    /**
     * Set only by openSystemSettings; activity and the helpers that use it throw if a test reads
     * them before that.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller each time, so after the activity is recreated by a language
     * change this returns the new instance rather than the old one.
     */
    private val activity get() = controller.get()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The default shared preferences are where the wallpaper and logo tests look for the saved
     * file paths.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        stopKoin()
    }

    /**
     * Waits up to five seconds for the condition, for steps whose result arrives after the looper
     * has idled.
     */
    private fun settle(done: () -> Boolean) = LauncherRun.waitFor(5000, done = done)

    /** From the program's start: an administrator is enrolled, the apps tile opens the dashboard, its tile System settings. */
    private fun openSystemSettings(configure: (SettingPreferences) -> Unit = {}): SystemSettingsFragment {
        controller = LauncherRun.start(configure)
        // runBlocking makes the administrator insert finish before the taps that follow.
        runBlocking { GlobalContext.get().get<IRepo>().upsertEmployee(Employee(code = "6", name = "E6", role = ERole.ADMIN, password = "pw6")) }
        LauncherRun.screen(activity)!!.requireView().findViewById<View>(R.id.apps)!!.performClick()
        // The move to the dashboard does not finish within one idle, so the test waits until it is
        // the current screen.
        settle { LauncherRun.screen(activity) is DashboardFragment }
        LauncherRun.screen(activity)!!.requireView().findViewById<View>(R.id.layout3)!!.performClick()
        LauncherRun.idle()
        return LauncherRun.screen(activity) as SystemSettingsFragment
    }

    /**
     * The settings pane lives inside the nav host's child fragment manager, not the activity's, so
     * fragments in it must be found there.
     */
    private val hostFm
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .childFragmentManager

    /** The screen in the settings' pane. */
    private fun <T : Fragment> shown(): T {
        // T is erased, so a wrong type here only fails as a ClassCastException where the caller
        // uses the result.
        @Suppress("UNCHECKED_CAST")
        return hostFm.findFragmentById(R.id.setting) as T
    }

    /**
     * Indexes follow the menu order checked in the first test: 0 Device, 1 Network, 2 Info, 3
     * Debug.
     */
    private fun menu(index: Int) {
        LauncherRun.screen(activity)!!.requireView().findViewById<ListView>(R.id.list_settings)!!
            .performItemClick(null, index, index.toLong())
        LauncherRun.idle()
    }

    private fun PreferenceFragmentCompat.pref(key: String) = findPreference<Preference>(key)!!

    private fun PreferenceFragmentCompat.click(key: String) {
        pref(key).performClick()
        LauncherRun.idle()
    }

    private fun back(fragment: Fragment) {
        // Sends only the ACTION_UP of the back key to the fragment's own view; the tests expect
        // this to leave the settings for the dashboard.
        fragment.requireView().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        LauncherRun.idle()
    }

    /**
     * A negative index skips the item click, for dialogs that only need a button pressed; the
     * button defaults to positive.
     */
    private fun pick(index: Int, button: Int = AlertDialog.BUTTON_POSITIVE) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        if (index >= 0) shadowOf(dialog).clickOnItem(index)
        dialog.getButton(button).performClick()
        LauncherRun.idle()
    }

    /** The USB stick: a folder the kit's USB storage commands name while it is plugged in. */
    private fun plugUsb(vararg files: String): File {
        // newFolder fails if the folder already exists, so plugUsb can be called only once per
        // test.
        val stick = usb.newFolder("stick")
        // Each file's content is its own name, which lets the tests check a copy by reading it
        // back.
        files.forEach { File(stick, it).writeText(it) }
        val commands = object : IUsbStorageCommands {
            override fun getUsbStoragePath() = stick.absolutePath
            override fun isUsbStorageConnected() = true
            override fun getUsbVolume() = MountVolume().apply { pathFile = stick }
        }
        // These definitions are loaded after the app has started Koin, so the stick replaces
        // whatever USB commands the start registered.
        loadKoinModules(module {
            single<IUsbStorageCommands> { commands }
            single { IsUsbStorageConnected(get()) }
            single { GetUsbStoragePath(get()) }
        })
        return stick
    }

    /**
     * The app's external DCIM folder, where copied wallpapers and logos are expected to land.
     */
    private val dcim get() = app.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!

    // ---- System settings menu

    @Test
    fun menuListsTheFourScreensOpensDeviceAndBackReturnsToTheDashboard() {
        val settings = openSystemSettings()
        val list = settings.requireView().findViewById<ListView>(R.id.list_settings)!!
        // The menu adapter's items are the four screen names in this order.
        assertEquals(listOf(R.string.name_device_setting, R.string.name_network_setting, R.string.name_device_info_setting,
            R.string.name_debug_setting).map { app.getString(it) }, (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // Device is in the pane without any menu click, so it is the default.
        assertTrue(shown<Fragment>() is DeviceSettings)
        // Index i + 1 skips Device, which is already shown.
        listOf(NetworksSettings::class, InfoSettings::class, DebugSettingFragment::class).forEachIndexed { i, type ->
            menu(i + 1)
            assertTrue(type.isInstance(shown<Fragment>()))
        }
        // Back from the settings menu itself must return to the dashboard.
        activity.onBackPressedDispatcher.onBackPressed()
        LauncherRun.idle()
        assertTrue(LauncherRun.screen(activity) is DashboardFragment)
    }

    // ---- Device

    @Test
    fun choosingALanguageRecreatesTheScreensInIt() {
        openSystemSettings()
        shown<DeviceSettings>().click("LANGUAGE")
        val languages = shown<LanguageSettingFragment>().requireView().findViewById<ListView>(R.id.languages_list)!!
        // The current instance is kept so the recreation can be detected by identity.
        val before = activity
        languages.performItemClick(null, 1, 0) // es_ES
        LauncherRun.idle()
        assertTrue(activity !== before)
        assertEquals("es", GlobalContext.get().get<SettingPreferences>().systemLanguage)
        // The new activity's configuration must carry the chosen language, not only the stored
        // setting.
        assertEquals("es", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun choosingSpanishShowsTheLauncherInSpanish() {
        openSystemSettings()
        shown<DeviceSettings>().click("LANGUAGE")
        shown<LanguageSettingFragment>().requireView().findViewById<ListView>(R.id.languages_list)!!.performItemClick(null, 1, 0)
        LauncherRun.idle()
        // After the recreation the launcher screen is current and its attendance button text must
        // come from the Spanish resources.
        assertEquals("Entrada / Salida", LauncherRun.screen(activity)!!.requireView().findViewById<TextView>(R.id.attendanceButton)!!.text.toString())
    }

    /** No menu reaches DateTimeSettingFragment ("Date and time" opens Android's screen): it is put in the pane as DeviceSettings' map holds it. */
    private fun openDateTime(): DateTimeSettingFragment {
        // commit is asynchronous, so the idle is needed before the pane holds the fragment.
        hostFm.beginTransaction().replace(R.id.setting, DateTimeSettingFragment()).commit()
        LauncherRun.idle()
        return shown()
    }

    @Test
    fun dateAndTimeOpensAndroidsDateScreen() {
        openSystemSettings()
        shown<DeviceSettings>().click("DATE_AND_TIME")
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun aDateFormatChosenIsUsedByTheLaunchersDate() {
        openSystemSettings()
        val dateTime = openDateTime()
        dateTime.click(app.getString(R.string.date_format_key))
        pick(5) // yyyy-MM-dd
        // The chosen pattern is shown as the preference's summary.
        assertEquals("yyyy-MM-dd", dateTime.pref(app.getString(R.string.date_format_key)).summary)
        back(dateTime)
        // Leaving the date screen goes back to the dashboard, and one more back returns to the
        // launcher, whose date line is checked.
        assertTrue(LauncherRun.screen(activity) is DashboardFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        // Locale.US fixes the digits of the expected date string; the text updates after the
        // screen returns, hence the wait.
        val expected = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        settle { LauncherRun.screen(activity)?.view?.findViewById<TextView>(R.id.date)?.text?.toString() == expected }
        assertEquals(expected, LauncherRun.screen(activity)!!.requireView().findViewById<TextView>(R.id.date)!!.text.toString())
    }

    @Test
    fun aTimeZonePickedIsSetThroughTheDeviceAdmin() {
        // Automatic time is turned off for this run before the app starts.
        openSystemSettings { it.enableAutoTime = false }
        val dpm = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // Registering the app's admin receiver as device owner lets the shadow DevicePolicyManager
        // record the zone that is set.
        shadowOf(dpm).setDeviceOwner(ComponentName(app, DevAdminReceiver::class.java))
        openDateTime().click(app.getString(R.string.date_and_time_select_timezone_key))
        val picker = shown<TimeZonePickerFragment>()
        // The picker's rows follow DEFAULT_TIMEZONES, so the list position of Europe/Madrid there
        // is its row index.
        val index = GlobalContext.get().get<SettingPreferences>().DEFAULT_TIMEZONES.indexOf("Europe/Madrid")
        // A row view is built from the adapter because performItemClick is given the clicked view.
        picker.listView.performItemClick(picker.listAdapter!!.getView(index, null, picker.listView), index, 0)
        // The zone is set after the click has been handled, so the test waits until the shadow has
        // one.
        settle { shadowOf(dpm).timeZone != null }
        assertEquals("Europe/Madrid", shadowOf(dpm).timeZone)
        assertTrue(LauncherRun.screen(activity) is DashboardFragment)
    }

    @Test
    fun aWallpaperOnTheUsbStickIsCopiedAndItsNameSavedForTheButtonChosen() {
        openSystemSettings()
        // notes.txt is on the stick too, so the single entry checked below shows that only the
        // image is listed.
        plugUsb("beach.jpg", "notes.txt")
        shown<DeviceSettings>().click("CUSTOM_WALLPAPERS")
        val wallpaper = shown<CustomWallpaperFragment>()
        wallpaper.click(app.getString(R.string.load_from_usb))
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().listView.adapter.count)
        pick(0)
        // The second dialog asks which screen the wallpaper is for; its positive button stands for
        // the dashboard.
        pick(-1, AlertDialog.BUTTON_POSITIVE) // Dashboard
        val copy = File(dcim, "beach.jpg")
        assertEquals("beach.jpg", copy.readText())
        assertEquals(copy.absolutePath, prefs.getString("dashboard_wallpaper_name", null))
        // Only the dashboard's key is written; the main screen's stays absent.
        assertFalse(prefs.contains("main_wallpaper_name"))
        wallpaper.click(app.getString(R.string.load_from_usb))
        pick(0)
        // Loading the same file again for the main screen, through the neutral button, stores the
        // same copied path under the main key.
        pick(-1, AlertDialog.BUTTON_NEUTRAL) // Main
        assertEquals(copy.absolutePath, prefs.getString("main_wallpaper_name", null))
    }

    @Test
    fun aLogoOnTheUsbStickIsCopiedAndItsNameSaved() {
        openSystemSettings()
        plugUsb("logo.png")
        shown<DeviceSettings>().click("CUSTOM_LOGO")
        shown<CustomLogoFragment>().click(app.getString(R.string.load_from_usb))
        // The logo needs only the file choice; no second dialog follows.
        pick(0)
        val copy = File(dcim, "logo.png")
        assertEquals("logo.png", copy.readText())
        assertEquals(copy.absolutePath, prefs.getString("logo_wallpaper_name", null))
    }

    // ---- Network

    @Test
    fun networkShowsTheStateAndOpensAndroidsWifiScreen() {
        openSystemSettings()
        menu(1)
        val network = shown<NetworksSettings>()
        val wifi = network.pref(app.getString(R.string.wifi_key))
        // The Wi-Fi summary is filled in after the screen opens, so the test waits for it.
        settle { wifi.summary != null }
        assertEquals(GlobalContext.get().get<WifiInfo>()(), wifi.summary)
        // Under Robolectric the mobile-data entry shows the loopback address as its summary.
        assertEquals("127.0.0.1", network.pref(app.getString(R.string.three_g_key)).summary)
        network.click(app.getString(R.string.wifi_key))
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun remoteAccessAndNtpOpenFromTheirKeysAndBackLeavesTheSettings() {
        openSystemSettings()
        menu(1)
        shown<NetworksSettings>().click(app.getString(R.string.remote_access_key))
        assertTrue(shown<Fragment>() is RemoteAccessPreference)
        // Remote access replaced the pane, so the Network menu is chosen again before opening NTP.
        menu(1)
        shown<NetworksSettings>().click(app.getString(R.string.ntp_key))
        val ntp = shown<Fragment>()
        assertTrue(ntp is NTPSettingFragment)
        back(ntp)
        assertTrue(LauncherRun.screen(activity) is DashboardFragment)
    }

    // ---- Info

    @Test
    fun deviceInfoShowsTheSerialAndTheUptime() {
        ZkMcuManager.getInstance().setSerialNumber("SN-4711")
        openSystemSettings()
        menu(2)
        // 26 hours and 3 minutes of uptime is 1 day, 2 hours and 3 minutes, the three arguments of
        // the expected uptime string.
        ShadowSystemClock.advanceBy(Duration.ofHours(26).plusMinutes(3))
        shown<InfoSettings>().click(app.getString(R.string.info_key))
        val info = shown<DeviceInfoFragment>()
        assertEquals("SN-4711", info.pref(app.getString(R.string.key_serial_number)).summary)
        assertEquals(app.getString(R.string.uptime_format, 1, 2, 3), info.pref(app.getString(R.string.key_uptime)).summary)
        back(info)
        assertTrue(LauncherRun.screen(activity) is DashboardFragment)
    }

    @Test
    fun versionsListTheAppAndTheKitsServices() {
        openSystemSettings()
        menu(2)
        shown<InfoSettings>().click(app.getString(R.string.info_key))
        shown<DeviceInfoFragment>().click(app.getString(R.string.key_app_details))
        val list = shown<DeviceInfoFragment.AppDetailsFragment>().requireView().findViewById<ListView>(R.id.app_details_list)!!
        // Eight rows are expected: the app itself first, then the kit's services.
        assertEquals(8, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals(listOf(app.packageName, "1.0.6.0-global"),
            listOf(R.id.app_title, R.id.app_version).map { row.findViewById<TextView>(it)!!.text.toString() })
    }

    @Test
    fun dataInformationDrawsStorageAndMemoryArcs() {
        // 100 blocks with 75 free and 75 available leave 25 used, so the storage arc should read
        // 25.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 75, 75)
        // Total memory is the first line of the host's /proc/meminfo in kB times 1024; half of it
        // available makes the memory arc read 50.
        val total = File("/proc/meminfo").readLines().first().split(Regex("\\s+"))[1].toLong() * 1024
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = total / 2 })
        openSystemSettings()
        menu(2)
        shown<InfoSettings>().click(app.getString(R.string.data_key))
        val view = shown<DataInformationFragment>().requireView()
        // Lets delayed main-looper work of up to three seconds run, so the arcs hold their final
        // values when read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val storage = view.findViewById<ArcProgress>(R.id.arc_storage)!!
        val memory = view.findViewById<ArcProgress>(R.id.arc_memory)!!
        assertEquals(listOf(app.getString(R.string.storage_text), app.getString(R.string.memory_text)),
            listOf(storage.bottomText, memory.bottomText))
        assertEquals(listOf(25, 50), listOf(storage.progress, memory.progress))
    }

    // ---- Debug

    @Test
    fun adbSwitchGoesToTheKitAndAdbOverNetworkShowsItsAddress() {
        // adbd reported running with a TCP port makes both switches checked, while the
        // over-network box is shown disabled with the address and port in its summary.
        ShadowSystemProperties.override("init.svc.adbd", "running")
        ShadowSystemProperties.override("service.adb.tcp.port", "5555")
        openSystemSettings()
        menu(3)
        val debug = shown<DebugSettingFragment>()
        val adb = debug.findPreference<SwitchPreference>(app.getString(R.string.enable_adb_key))!!
        val overNetwork = debug.findPreference<CheckBoxPreference>(app.getString(R.string.enable_adb_over_network_key))!!
        assertEquals(listOf(true, true, false), listOf(adb.isChecked, overNetwork.isChecked, overNetwork.isEnabled))
        assertEquals(app.getString(R.string.enable_adb_over_network_summary, "${GlobalContext.get().get<GetIp>()()}:5555"),
            overNetwork.summary)
        // The first click turns ADB off in the global setting and the second turns it back on.
        debug.click(adb.key)
        assertEquals(0, Settings.Global.getInt(app.contentResolver, Settings.Global.ADB_ENABLED))
        debug.click(adb.key)
        assertEquals(1, Settings.Global.getInt(app.contentResolver, Settings.Global.ADB_ENABLED))
    }

    @Test
    fun goToAndroidOpensAndroidsLauncher() {
        openSystemSettings()
        menu(3)
        shown<DebugSettingFragment>().click(app.getString(R.string.go_to_android_key))
        // Going to Android must start the stock launcher3 activity by its component name.
        assertEquals(ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"),
            shadowOf(app).nextStartedActivity.component)
    }
}
