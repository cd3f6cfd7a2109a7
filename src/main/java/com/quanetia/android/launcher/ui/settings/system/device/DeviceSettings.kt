/*
 * Builds the device settings screen from the devices_settings preference XML and routes taps on
 * its keyed entries. Language, wallpaper and logo taps swap in a matching fragment, and date and
 * time taps open the Android time settings instead. onCreatePreferences must run before any click
 * or resume, because it sets every lateinit key, the DST preference and the fragment map. onResume
 * hides the system UI and rebuilds the DST title and summary each time the screen returns.
 */
package com.quanetia.android.launcher.ui.settings.system.device

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.quanetia.android.launcher.App
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.ui.settings.OptionalPreference
import com.quanetia.android.launcher.ui.settings.system.device.language.LanguageSettingFragment
import com.quanetia.android.launcher.ui.settings.system.device.logo.CustomLogoFragment
import com.quanetia.android.launcher.ui.settings.system.device.time.DateTimeSettingFragment
import com.quanetia.android.launcher.ui.settings.system.device.wallpaper.CustomWallpaperFragment
import com.quanetia.android.launcher.usecases.common.GetSystemLocale
import com.quanetia.android.launcher.usecases.dst.DstService
import com.quanetia.android.launcher.usecases.lcdk.ShowSystemUi
import org.koin.android.ext.android.inject

class DeviceSettings : OptionalPreference(), Preference.OnPreferenceClickListener {
    private val lcdk = App.lcdk
    override val name: Int = R.string.name_device_setting
    override val icon: Int = R.drawable.ic_settings
    override val isShow: Boolean = true

    private val getSystemLocale: GetSystemLocale by inject()
    private val dst: DstService by inject()
    private val showSystemUi: ShowSystemUi by inject()

    private lateinit var keyDateTime: String
    private lateinit var keyLanguage: String
    private lateinit var customWallpapers: String
    private lateinit var customLogo: String
    private lateinit var dstPreference: Preference

    /**
     * Maps each preference key to its fragment, kept in insertion order by linkedMapOf. Each
     * fragment is created once and reused on every tap.
     */
    private lateinit var settings: Map<String, Fragment>

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.devices_settings, rootKey)

        keyDateTime = "DATE_AND_TIME"
        keyLanguage = "LANGUAGE"
        customWallpapers = "CUSTOM_WALLPAPERS"
        customLogo = "CUSTOM_LOGO"
        // The !! throws at creation if the XML has no preference keyed "DST".
        dstPreference = findPreference("DST")!!

        settings = linkedMapOf(
                keyLanguage to LanguageSettingFragment(),
                keyDateTime to DateTimeSettingFragment(),
                customWallpapers to CustomWallpaperFragment(),
                customLogo to CustomLogoFragment()
        )

        // A key missing from the XML is skipped by the safe call, so it gets no click listener.
        settings.forEach { (key, _) ->
            findPreference<Preference>(key)?.onPreferenceClickListener = this
        }

        displaySummaryLanguage()
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        Log.d(tag, "key:" + preference.key)
        // The date-time key is matched first, so its mapped fragment is never shown. Every other
        // key reaching here came from the map, which lets the lookup's !! hold.
        when(preference.key) {
            keyDateTime -> {
                lcdk.openAndroidTimeSettings()
                // Shows the system UI while the Android time settings are open; onResume hides it
                // again on return.
                showSystemUi(true)
            }
            else -> changeFragment(settings[preference.key]!!)
        }

        return true
    }

    private fun displaySummaryLanguage() {
        findPreference<Preference>(keyLanguage)?.summary = getSystemLocale().displayLanguage
    }

    override fun onResume() {
        super.onResume()
        showSystemUi(false)

        // When DST is enabled, the title shows the offset in hours and the summary shows the start
        // and end dates. When it is disabled, the summary is cleared.
        if(dst.enabled) {
            dstPreference.title = "${getString(R.string.dst_tittle)} - Enabled: ${dst.enabled} - Offset: ${dst.getDstOffsetInHour("SYSTEMSETTINGS")}"
            val systemLocale = getSystemLocale()
            dstPreference.summary = "${dst.getStartDate(systemLocale)} - ${dst.getEndDate(systemLocale)}"
            Log.d(tag, "dsk1")
        } else {
            Log.d(tag, "dsk")
            dstPreference.title = getString(R.string.dst_tittle)
            dstPreference.summary = ""
        }
    }


    /**
     * Replaces the content of R.id.setting with a slide-in animation. The transaction is committed
     * without a back stack entry.
     */
    private fun changeFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            replace(R.id.setting, fragment)
            commit()
        }
    }
}
