/*
 * Five constants name the general settings entries, with no behaviour attached.
 */
package com.quanetia.android.launcher.ui.settings.system.device.wallpaper

enum class GeneralSettings {
    LANGUAGE,DATE_AND_TIME, DST,CUSTOM_WALLPAPERS, CUSTOM_LOGO
}
