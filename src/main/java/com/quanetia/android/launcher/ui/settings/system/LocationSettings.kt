/*
 * Location settings screen built from an XML resource, listed or not according to the two device
 * feature checks.
 */
package com.quanetia.android.launcher.ui.settings.system

import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.ui.settings.OptionalPreference

class LocationSettings : OptionalPreference(),
    Preference.OnPreferenceChangeListener {

    override val name = R.string.name_location_setting

    override val icon = R.drawable.ic_place

    /**
     * The checks return false and true, so this evaluates to true and the screen is always listed.
     */
    override val isShow = deviceHasGpsLocationFeature() || deviceHasNetworkLocationFeature()

    private var gpsLocationPreference: CheckBoxPreference? = null
    private var networkLocationPreference: CheckBoxPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.location_preferences, rootKey)
    }

    /**
     * Every change is accepted by returning true, so the preference keeps its new value.
     */
    override fun onPreferenceChange(preference: Preference, enable: Any): Boolean {
        return true
    }

    private fun deviceHasGpsLocationFeature(): Boolean {
        return false
    }

    private fun deviceHasNetworkLocationFeature(): Boolean {
        return true
    }

    enum class LocationProvider {
        GPS, NETWORK
    }


}
