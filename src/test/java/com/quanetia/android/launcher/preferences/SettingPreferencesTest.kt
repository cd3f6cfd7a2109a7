/*
 * Checks that SettingPreferences reads the default SharedPreferences in the types preference
 * screens store: strings for edit and list entries, booleans for switches. Numeric properties are
 * parsed from those strings and written back as strings. The second test covers the fallback for
 * an unreadable entry and the limits AttendanceTimeout applies to the attendance timeout.
 */
package com.quanetia.android.launcher.preferences

import android.app.Application
import androidx.preference.PreferenceManager
import com.quanetia.android.launcher.usecases.preferences.AttendanceTimeout
import com.quanetia.android.lcdk.ILcdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingPreferencesTest {
    private val context = RuntimeEnvironment.getApplication()
    // SettingPreferences keeps no device state; the kit is only its constructor argument.
    private val lcdk = Proxy.newProxyInstance(ILcdk::class.java.classLoader, arrayOf(ILcdk::class.java)) { _, _, _ -> null } as ILcdk
    /**
     * JUnit creates a fresh test instance for each test, so each test also gets its own
     * SettingPreferences.
     */
    private val settings = SettingPreferences(context, lcdk)

    @Test
    fun valuesAPreferenceScreenPersistsAreReadBack() {
        // EditTextPreference and ListPreference persist Strings, switches persist Booleans.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("prefRelayDelay", "7")
            .putBoolean("prefSirenEnable3", true)
            .putBoolean("delete_entries_expired", true)
            .commit()

        // The stored string "7" is read back as the integer 7.
        assertEquals(7, settings.relayDelay)
        assertTrue(settings.isSirenEnabled3)
        assertTrue(settings.deleteExpiredEntries)

        settings.sirenDuration2 = 12
        // Setting an integer property stores its decimal string, so an EditTextPreference can show
        // it.
        assertEquals("12", PreferenceManager.getDefaultSharedPreferences(context).getString("prefSirenDuration2", null))
    }

    @Test
    fun unreadableEntryFallsBackAndTimeoutIsClamped() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefRelayDuration", "").commit()
        // An empty string cannot be parsed, so the duration falls back to 3.
        assertEquals(3, settings.relayDuration)

        val timeout = AttendanceTimeout(settings)
        // AttendanceTimeout takes the raw string. 999 is held to the maximum, and the empty string
        // below resets the timeout to the default.
        timeout("999")
        assertEquals(settings.MAX_ATTEVENT_TIMEOUT, settings.attEventTimeout)
        timeout("")
        assertEquals(settings.DEFAULT_ATTEVENT_TIMEOUT, settings.attEventTimeout)
    }
}
