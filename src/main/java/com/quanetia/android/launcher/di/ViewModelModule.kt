/*
 * Registers the Koin bindings that build the app's view models and three employee lookup use
 * cases. Each get<T>() is resolved from the Koin graph when the enclosing definition is
 * instantiated, so every requested type must be bound by some module loaded into the same Koin
 * application, or resolution fails on first request. The view models are declared as factories, so
 * each request yields a new instance. The three use cases are singles, shared by every consumer.
 */
package com.quanetia.android.launcher.di

import android.app.Application
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.data.source.employe.CacheEmployee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.usecases.UICheckEmployeeCard
import com.quanetia.android.launcher.ui.usecases.UICheckEmployeeFaceDetected
import com.quanetia.android.launcher.ui.usecases.UICheckEmployeePassword
import com.quanetia.android.launcher.ui.usecases.UICheckSavingEmployee
import com.quanetia.android.launcher.usecases.actions.DeleteEmployee
import com.quanetia.android.launcher.usecases.card.NormalizeCardForPush
import com.quanetia.android.launcher.usecases.common.PlaySound
import com.quanetia.android.launcher.usecases.employee.PreEnrollFingerPrint
import com.quanetia.android.launcher.usecases.employee.SaveEmployee
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.launcher.AttendanceEventButtons
import com.quanetia.android.launcher.usecases.launcher.GetSystemDate
import com.quanetia.android.launcher.usecases.launcher.GetSystemHour
import com.quanetia.android.launcher.usecases.launcher.ScheduleClockUpdater
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import com.quanetia.android.launcher.usecases.launcher.verification.PunchManager
import com.quanetia.android.launcher.usecases.location.GpsLocation
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.ui.GetStringById
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import com.quanetia.android.launcher.viewmodels.MainViewModel
import com.quanetia.android.launcher.viewmodels.employee.EmployeeViewModel
import com.quanetia.android.launcher.viewmodels.employee.SharedEmployeeViewModel
import com.quanetia.android.launcher.viewmodels.employee.usecases.GetEmployeHandFromDb
import com.quanetia.android.launcher.viewmodels.employee.usecases.GetEmployePalmsFromDb
import com.quanetia.android.launcher.viewmodels.employee.usecases.GetEmployeeEvent
import com.quanetia.android.launcher.viewmodels.launcher.LauncherViewModel
import com.quanetia.android.launcher.viewmodels.record.RecordsViewModel
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.usecases.android.GrantPermission
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * viewModelModule - Liaisons de dépendances pour les ViewModels
 *
 * Utilise des factory {} pour que chaque ViewModel soit créé à la demande.
 * Les dépendances sont injectées automatiquement via get().
 */
val viewModelModule = module {
    // MainViewModel takes no constructor arguments, so building it resolves nothing from the
    // graph.
    factory { MainViewModel() }

    factory {
        // The seventeen dependencies are passed positionally, so their order must match
        // LauncherViewModel's constructor parameters. Any new constructor parameter needs a
        // matching get() here.
        LauncherViewModel(
            get<Application>(),
            get<ILcdk>(),
            get<AttendanceEventButtons>(),
            get<ScheduleClockUpdater>(),
            get<GetSystemDate>(),
            get<GetSystemHour>(),
            get<IRepo>(),
            get<SendEventBus>(),
            get<PlaySound>(),
            get<GetStringById>(),
            get<ProcessAuth>(),
            get<PunchManager>(),
            get<ICLog>(),
            get<GrantPermission>(),
            get<PhotoBase64Bitmap>(),
            get<GpsLocation>(),
            get<SettingPreferences>()
        )
    }

    factory {
        // The dispatcher is looked up by the "IODispatcher" name, so an unqualified
        // CoroutineDispatcher binding does not satisfy it.
        EmployeeViewModel(
            get<IRepo>(),
            get<DeleteEmployee>(),
            get<CoroutineDispatcher>(qualifier = named("IODispatcher"))
        )
    }

    // Declared single, so every SharedEmployeeViewModel built by the factory below receives the
    // same GetEmployeeEvent instance.
    single { GetEmployeeEvent() }

    // Built once, on first request, with the IRepo resolved at that moment. Later consumers reuse
    // that same instance and repository.
    single { GetEmployeHandFromDb(get<IRepo>()) }

    // Like the hand lookup above, this is a single created lazily with the IRepo resolved on its
    // first request.
    single { GetEmployePalmsFromDb(get<IRepo>()) }

    factory {
        // Arguments are positional and must follow the constructor order. GetEmployeeEvent comes
        // from the single above, and the dispatcher uses the same "IODispatcher" qualifier as
        // EmployeeViewModel.
        SharedEmployeeViewModel(
            get<Application>(),
            get<ILcdk>(),
            get<SaveEmployee>(),
            get<IRepo>(),
            get<PhotoBase64Bitmap>(),
            get<UICheckSavingEmployee>(),
            get<UICheckEmployeeFaceDetected>(),
            get<UICheckEmployeePassword>(),
            get<GetEmployeeEvent>(),
            get<UICheckEmployeeCard>(),
            get<SendEventBus>(),
            get<ICLog>(),
            get<CacheEmployee>(),
            get<PreEnrollFingerPrint>(),
            get<SettingPreferences>(),
            get<NormalizeCardForPush>(),
            get<CoroutineDispatcher>(qualifier = named("IODispatcher"))
        )
    }

    // Each request creates a fresh RecordsViewModel wired to the IRepo binding.
    factory { RecordsViewModel(get<IRepo>()) }
}
