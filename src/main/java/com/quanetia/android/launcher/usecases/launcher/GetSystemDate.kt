/*
 * Formats the current date with the pattern stored in settings, always in the US locale whatever
 * the device language.
 */
package com.quanetia.android.launcher.usecases.launcher

import com.quanetia.android.launcher.preferences.SettingPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GetSystemDate(
    private val settings: SettingPreferences
) {
    operator fun invoke() = SimpleDateFormat(settings.systemDateFormat, Locale.US).format(Date())
}
