/*
 * Registers dialogs and click listeners with Koin for injection: the timer dialog and the named
 * listeners are built fresh on every request, while the remaining dialogs and the attendance
 * buttons are created once and shared.
 */
package com.quanetia.android.launcher.di

import com.quanetia.android.launcher.ui.dialogs.MDialogs
import com.quanetia.android.launcher.ui.dialogs.RemoveFingerDialog
import com.quanetia.android.launcher.ui.dialogs.RemovePalmDialog
import com.quanetia.android.launcher.ui.launcher.GuiAttButtons
import com.quanetia.android.launcher.ui.usecases.SirenWeeDaysDialog
import com.quanetia.android.launcher.usecases.dialogs.AllEventsDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialAttendanceEventDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialDateDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialDateRange
import com.quanetia.android.launcher.usecases.dialogs.MaterialKeyboardDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialLoginDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialMessagesDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialPunchDialog
import com.quanetia.android.launcher.usecases.dialogs.TimerDialog
import com.quanetia.android.launcher.usecases.utils.MultiClickListener

import org.koin.core.qualifier.named
import org.koin.dsl.module

val dialogModule = module {
    // A factory builds a new TimerDialog per injection, resolving its constructor argument from
    // the same container through get().
    factory { TimerDialog(get()) }
    // All four listeners share one type, so the qualifier name is what separates the bindings, and
    // a caller must request the matching name to get one.
    factory(named("MultiClickEmployee")) { MultiClickListener() }
    factory(named("MultiClickFingerprint")) { MultiClickListener() }
    factory(named("MultiClickAttLog")) { MultiClickListener() }
    factory(named("MultiClickEmployeePhotos")) { MultiClickListener() }
    // Each single is created lazily on first request and kept for the container's lifetime, so any
    // state a dialog holds is seen by every class that injects it.
    single { MaterialPunchDialog() }
    single { MaterialAttendanceEventDialog() }
    single { AllEventsDialog() }
    single { MaterialDateDialog() }
    single { MaterialKeyboardDialog() }
    single { MaterialLoginDialog() }
    single { MaterialMessagesDialog() }
    // This get() needs a binding for the constructor's parameter type in the loaded modules, or
    // resolution fails when the dialog is first requested.
    single { MaterialDateRange(get()) }
    single { MDialogs(get()) }
    single { RemovePalmDialog(get()) }
    single { RemoveFingerDialog(get()) }
    single { SirenWeeDaysDialog() }
    single { GuiAttButtons() }
}
