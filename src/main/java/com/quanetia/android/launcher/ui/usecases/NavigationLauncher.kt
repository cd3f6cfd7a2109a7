/*
 * Sends navigation from the launcher to its targets, picking the launcher variant from the
 * forcePunchOneOne setting on every call. Each fragment-based method builds its action from the
 * Directions class of the matching launcher fragment and hands it to Navigate. Because of that,
 * the setting has to match the launcher currently on screen.
 */
package com.quanetia.android.launcher.ui.usecases

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.launcher.LauncherFragmentOneNDirections
import com.quanetia.android.launcher.ui.launcher.LauncherFragmentOneOneDirections

class NavigationLauncher(
    private val navigate: Navigate,
    private val settings: SettingPreferences
) {
    private val CLASS = javaClass

    /**
     * Uses destination ids rather than actions, so it can open either launcher from the activity's
     * main nav host whatever is shown.
     */
    fun toLauncher(activity: FragmentActivity) {
        if (settings.forcePunchOneOne) {
            navigate(activity, R.id.nav_host_fragment_content_main, R.id.LauncherFragmentOneOne)
        } else {
            navigate(activity, R.id.nav_host_fragment_content_main, R.id.LauncherFragmentOneN)
        }
    }

    fun toEmployeeFingerEnrollFragment(
        fragment: Fragment,
        index: Int = 0,
        code: String = "",
        create: Boolean = true
    ) {
        // Index, code and create are passed as action arguments unchanged; the defaults 0, an
        // empty code and true go through as well.
        val directions = if (settings.forcePunchOneOne) {
            LauncherFragmentOneOneDirections
                .actionLauncherToEmployeeFingerEnrollFragment(index, code, create)
        } else {
            LauncherFragmentOneNDirections
                .actionLauncherToEmployeeFingerEnrollFragment(index, code, create)
        }

        navigate(fragment, directions)
    }

    fun toCardFragment(
        fragment: Fragment,
        code: String? = "",
        create: Boolean = true
    ) {
        // code is nullable for this route, so a null is forwarded as the action argument when
        // given.
        val directions = if (settings.forcePunchOneOne) {
            LauncherFragmentOneOneDirections
                .actionLauncherFragmentToCardFragment(code, create)
        } else {
            LauncherFragmentOneNDirections
                .actionLauncherFragmentToCardFragment(code, create)
        }

        navigate(fragment, directions)
    }

    fun toDashboardFragment(
        fragment: Fragment,
        employeeCode: String? = null,
        userPin: Int = 0
    ) {
        // employeeCode defaults to null and userPin to 0, and both are forwarded as given.
        val directions = if (settings.forcePunchOneOne) {
            LauncherFragmentOneOneDirections
                .actionLauncherFragmentToDashboardFragment(employeeCode, userPin)
        } else {
            LauncherFragmentOneNDirections
                .actionLauncherFragmentToDashboardFragment(employeeCode, userPin)
        }

        navigate(fragment, directions)
    }
}
