/*
 * Registers six UI use-case classes as Koin singletons, so each is built once on first request and
 * then shared; every get() is resolved by its parameter type from whichever modules are loaded.
 */
package com.quanetia.android.launcher.di

import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.ui.usecases.NavigationLauncher
import com.quanetia.android.launcher.ui.usecases.UICheckEmployeeCard
import com.quanetia.android.launcher.ui.usecases.UICheckEmployeeFaceDetected
import com.quanetia.android.launcher.ui.usecases.UICheckEmployeePassword
import com.quanetia.android.launcher.ui.usecases.UICheckSavingEmployee
import org.koin.dsl.module

val uiUseCaseModule = module {
    single { UICheckSavingEmployee(get()) }
    single { UICheckEmployeePassword( ) }
    // The trailing comma inside these argument lists is legal Kotlin and adds no extra argument.
    single { UICheckEmployeeCard(get(), get(), ) }
    single { UICheckEmployeeFaceDetected() }
    single { Navigate(get()) }
    single { NavigationLauncher(get(), get(), ) }
}
