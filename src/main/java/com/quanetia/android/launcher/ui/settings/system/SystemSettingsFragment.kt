/*
 * Hosts the system settings as a ListView of the visible setting screens next to a container that
 * shows the chosen one. Names and icons are mapped from the same filtered list, so a clicked row's
 * position indexes that list directly. The first screen appears once the view exists, and each
 * switch replaces the container content with a slide animation.
 */
package com.quanetia.android.launcher.ui.settings.system

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.ui.settings.OptionalPreference
import com.quanetia.android.launcher.ui.settings.SettingsAdapter
import com.quanetia.android.launcher.ui.settings.system.device.DeviceSettings
import com.quanetia.android.launcher.ui.settings.system.info.InfoSettings
import com.quanetia.android.launcher.ui.settings.system.network.NetworksSettings

class SystemSettingsFragment : Fragment() {

    private lateinit var listSettings: ListView

    /**
     * This order is the menu order, and screens whose isShow is false are dropped.
     * DebugSettingFragment always shows, so the list is never empty.
     */
    private val settingsFragment: List<OptionalPreference> = listOf(
        DeviceSettings(),
        NetworksSettings(),
        InfoSettings(),
        DebugSettingFragment()
    ).filter { f ->
        f.isShow
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_system_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listSettings = view.findViewById(R.id.list_settings)!!

        initView()
    }

    private fun initView() {
        val context = requireContext()

        listSettings.adapter = SettingsAdapter(context, getSettingIcons(), getSettingNames())
        listSettings.setOnItemClickListener { _, _, i, _ ->
            changeFragment(settingsFragment[i])
        }

        // Shows the first listed screen by default, for example DeviceSettings if it is visible.
        changeFragment(settingsFragment[0])
    }

    private fun getSettingNames(): List<String> {
        return settingsFragment.map {
            getString(it.name)
        }
    }

    private fun getSettingIcons(): List<Drawable> {
        return settingsFragment.map {
            ContextCompat.getDrawable(requireContext(), it.icon)!!
        }
    }

    private fun changeFragment(fragment: Fragment) {
        val transaction = parentFragmentManager.beginTransaction()

        transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up)
        // Replace swaps out whatever screen currently occupies the setting container in the
        // parent's layout.
        transaction.replace(R.id.setting, fragment)
        transaction.commit()
    }

}
