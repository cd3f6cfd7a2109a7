/*
 * Registers SettingPreferences and AttendanceTimeout as Koin singletons, each get() filled by type
 * from the loaded modules.
 */
package com.quanetia.android.launcher.di

import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.preferences.AttendanceTimeout
import org.koin.dsl.module

val preferenceModule = module {
    single { SettingPreferences(get(), get())}
    single { AttendanceTimeout(get())}
}
