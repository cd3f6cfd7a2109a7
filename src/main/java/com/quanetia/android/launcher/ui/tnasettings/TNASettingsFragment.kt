/*
 * Shows a list of five settings screens and swaps the chosen one into the R.id.setting container.
 * onViewCreated builds the screen list before initView derives names and icons from it in the same
 * order, so a click at position i opens settingsFragment[i]. Each entry must be both a
 * NameAndIconPreference and a Fragment, because it is cast when opened.
 */
package com.quanetia.android.launcher.ui.tnasettings

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.ui.settings.NameAndIconPreference
import com.quanetia.android.launcher.ui.settings.SettingsAdapter

class TNASettingsFragment : Fragment() {

    private lateinit var listSettings: ListView
    private lateinit var settingsFragment: List<NameAndIconPreference>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tna_settings, container, false)
    }

    /**
     * Fresh screen instances are built on every call; list order sets both the display order and
     * which screen opens by default.
     */
    private fun getSettingsList(): List<NameAndIconPreference> {
        return listOf(
            PushPreferenceFragment(),
            PunchPreferenceFragment(),
            DataManagementFragment(),
            RelayPreferenceFragment(),
            DataInformationFragment()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listSettings = view.findViewById(R.id.list_settings)!!
        settingsFragment = getSettingsList()
        initView()
    }

    private fun initView() {
        val context = requireContext()
        val settingIcons = getSettingIcons()
        val settingName = getSettingNames()
        listSettings.adapter = SettingsAdapter(context, settingIcons, settingName)
        // Position i is always valid for settingsFragment because the adapter was built from that
        // same list.
        listSettings.setOnItemClickListener { _, _, i, _ -> changeFragment(settingsFragment[i] as Fragment) }
        // The first setting is opened by default
        changeFragment(settingsFragment[0] as Fragment)
    }

    private fun getSettingNames(): List<String> = settingsFragment.map { getString(it.name) }

    /**
     * A drawable that does not resolve makes the !! throw, so every icon resource must exist.
     */
    private fun getSettingIcons(): List<Drawable> =
        settingsFragment.map { ContextCompat.getDrawable(requireContext(), it.icon)!! }

    /**
     * The parent's fragment manager replaces whatever occupies R.id.setting, so the previous
     * screen is removed rather than stacked.
     */
    private fun changeFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up)
            .replace(R.id.setting, fragment)
            .commit()
    }
}
