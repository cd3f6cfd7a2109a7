/*
 * Base for settings screens that supply a string resource for their name and a drawable resource
 * for their icon.
 */
package com.quanetia.android.launcher.ui.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.preference.PreferenceFragmentCompat

abstract class NameAndIconPreference : PreferenceFragmentCompat() {
    @get:StringRes
    abstract val name: Int

    @get:DrawableRes
    abstract val icon: Int
}
