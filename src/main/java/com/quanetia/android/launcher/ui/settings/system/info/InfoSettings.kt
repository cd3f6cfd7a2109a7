/*
 * Provides the device info entry of the settings list. The entry is always shown, with a fixed
 * name and icon. Its preference screen maps two preference keys to target fragments and registers
 * itself as the click listener for each of them. A click replaces the R.id.setting container in
 * the parent fragment manager with the mapped fragment, using slide animations.
 */
package com.quanetia.android.launcher.ui.settings.system.info

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.preference.Preference
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.ui.settings.OptionalPreference

class InfoSettings : OptionalPreference(),
    Preference.OnPreferenceClickListener {

    override val name: Int
        get() = R.string.name_device_info_setting

    override val icon: Int
        get() = R.drawable.ic_device_info

    override val isShow: Boolean
        get() = true

    /**
     * Keyed by preference key. The fragment instances are created once per onCreatePreferences
     * call and are reused on every click of the same entry.
     */
    private lateinit var settings: HashMap<String, Fragment>

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.info_settings, rootKey)
        settings = hashMapOf(
            getString(R.string.info_key) to DeviceInfoFragment(),
            getString(R.string.data_key) to DataInformationFragment()
        )

        for (pref in settings) {
            // The ?. skips any key that has no preference in info_settings, so that entry just
            // gets no listener.
            findPreference<Preference>(pref.key)?.onPreferenceClickListener = this
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // The !! holds because this listener is attached only to preferences whose keys come from
        // settings.
        val fragment = settings[preference.key]!!
        changeFragment(fragment)
        return true
    }

    private fun changeFragment(fragment: Fragment) {
        parentFragmentManager.commit {
            val anim1 = R.anim.enter_from_right
            val anim2 = R.anim.exit_to_left
            val anim3 = R.anim.enter_from_left
            val anim4 = R.anim.exit_to_right
            // The order is enter, exit, pop-enter, pop-exit. The new screen slides in from the
            // right, and the reverse pair plays if the transaction is popped.
            setCustomAnimations(anim1, anim2, anim3, anim4)
            replace(R.id.setting, fragment)
        }
    }
}
