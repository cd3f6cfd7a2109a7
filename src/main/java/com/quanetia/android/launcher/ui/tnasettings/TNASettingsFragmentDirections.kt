/*
 * Supplies the navigation action from this settings screen to the push preference screen; the
 * private constructor leaves only the companion function for use.
 */
package com.quanetia.android.launcher.ui.tnasettings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quanetia.android.launcher.R

class TNASettingsFragmentDirections private constructor() {
  companion object {
    fun actionTNASettingsFragmentToPushPreferenceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_TNASettingsFragment_to_PushPreferenceFragment)
  }
}
