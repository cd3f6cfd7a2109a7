/*
 * Wires the launcher's use cases, push handlers, updater steps and verification managers into one
 * Koin module. Each single block runs lazily the first time its type is requested, and its result
 * is then shared by every later request in the same Koin container. The lone factory block instead
 * builds a fresh object per request. Constructor arguments come from get(), which looks each
 * needed type up among all loaded modules, so the order of blocks here is free but each requested
 * type must be bound somewhere or resolution throws. Types bound as single<T> are found only under
 * T, and the IO dispatcher is found only through its qualifier.
 */
package com.quanetia.android.launcher.di

import com.quanetia.android.launcher.App
import com.quanetia.android.launcher.PushListener
import com.quanetia.android.launcher.ui.usecases.MenuCloudIconStatus
import com.quanetia.android.launcher.ui.usecases.ScheduleAlarm
import com.quanetia.android.launcher.usecases.access.LoadAccessData
import com.quanetia.android.launcher.usecases.access.ParseTz
import com.quanetia.android.launcher.usecases.actions.DeleteEmployee
import com.quanetia.android.launcher.usecases.attendanceevent.GetAttEventName
import com.quanetia.android.launcher.usecases.audio.AudioPlayer
import com.quanetia.android.launcher.usecases.card.IsHexCard
import com.quanetia.android.launcher.usecases.card.NormalizeCardForPush
import com.quanetia.android.launcher.usecases.check.CheckFourCharHour
import com.quanetia.android.launcher.usecases.common.AskForPermission
import com.quanetia.android.launcher.usecases.common.BackdoorCode
import com.quanetia.android.launcher.usecases.common.BackdoorEmployee
import com.quanetia.android.launcher.usecases.common.BackdoorPassword
import com.quanetia.android.launcher.usecases.common.CopyFile
import com.quanetia.android.launcher.usecases.common.CreateTableWithDefaultValues
import com.quanetia.android.launcher.usecases.common.DeleteBiometrics
import com.quanetia.android.launcher.usecases.common.DeleteFace
import com.quanetia.android.launcher.usecases.common.DeleteFingerprint
import com.quanetia.android.launcher.usecases.common.DeletePalm
import com.quanetia.android.launcher.usecases.common.GetSystemLocale
import com.quanetia.android.launcher.usecases.common.LanguageContextWrapper
import com.quanetia.android.launcher.usecases.common.Measure
import com.quanetia.android.launcher.usecases.common.PlaySound
import com.quanetia.android.launcher.usecases.common.SetSystemLocale
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.data.ResetAllData
import com.quanetia.android.launcher.usecases.data.ResetBioData
import com.quanetia.android.launcher.usecases.dst.DstService
import com.quanetia.android.launcher.usecases.dst.IsAutoTimeEnabled
import com.quanetia.android.launcher.usecases.employee.PreEnrollFingerPrint
import com.quanetia.android.launcher.usecases.employee.SaveEmployee
import com.quanetia.android.launcher.usecases.event.GetDefaultAttendanceEvents
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.fingerprint.BiometricId
import com.quanetia.android.launcher.usecases.fingerprint.FingerPrintHasTemplate
import com.quanetia.android.launcher.usecases.launcher.ActivateRelay
import com.quanetia.android.launcher.usecases.launcher.AttendanceEventButtons
import com.quanetia.android.launcher.usecases.launcher.CheckDuplicatedPunch
import com.quanetia.android.launcher.usecases.launcher.ExportPunches
import com.quanetia.android.launcher.usecases.launcher.FailedVerification
import com.quanetia.android.launcher.usecases.launcher.GetSystemDate
import com.quanetia.android.launcher.usecases.launcher.GetSystemHour
import com.quanetia.android.launcher.usecases.launcher.IsLocationPushEnabled
import com.quanetia.android.launcher.usecases.launcher.IsLoginRequired
import com.quanetia.android.launcher.usecases.launcher.LaunchGoeLocationListener
import com.quanetia.android.launcher.usecases.launcher.OpenDashboardFragment
import com.quanetia.android.launcher.usecases.launcher.ProcessLogin
import com.quanetia.android.launcher.usecases.launcher.ProcessLoginExportPunches
import com.quanetia.android.launcher.usecases.launcher.ProcessPunch
import com.quanetia.android.launcher.usecases.launcher.ProcessSuccessfulPunch
import com.quanetia.android.launcher.usecases.launcher.ScheduleClockUpdater
import com.quanetia.android.launcher.usecases.launcher.SuccessfulVerification
import com.quanetia.android.launcher.usecases.launcher.verification.FaceManager
import com.quanetia.android.launcher.usecases.launcher.verification.FingerprintManager
import com.quanetia.android.launcher.usecases.launcher.verification.PalmJaldelorManager
import com.quanetia.android.launcher.usecases.launcher.verification.PasswordManager
import com.quanetia.android.launcher.usecases.launcher.verification.PhotoCameraMode
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import com.quanetia.android.launcher.usecases.launcher.verification.PunchManager
import com.quanetia.android.launcher.usecases.launcher.verification.QRManager
import com.quanetia.android.launcher.usecases.launcher.verification.RfidManager
import com.quanetia.android.launcher.usecases.lcdk.ShowSystemUi
import com.quanetia.android.launcher.usecases.location.GpsLocation
import com.quanetia.android.launcher.usecases.log.CLog
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.network.GetIp
import com.quanetia.android.launcher.usecases.preferences.GetWorkCodeStatus
import com.quanetia.android.launcher.usecases.push.GetUnsentItems
import com.quanetia.android.launcher.usecases.push.GpsPositionToPush
import com.quanetia.android.launcher.usecases.push.ParseAttendanceRecord
import com.quanetia.android.launcher.usecases.push.ParseDateValidity
import com.quanetia.android.launcher.usecases.push.ParseUrl
import com.quanetia.android.launcher.usecases.push.PushBuildResponses
import com.quanetia.android.launcher.usecases.push.PushDeleteFaces
import com.quanetia.android.launcher.usecases.push.PushDeleteFingerprints
import com.quanetia.android.launcher.usecases.push.PushDeleteMessages
import com.quanetia.android.launcher.usecases.push.PushDeletePalms
import com.quanetia.android.launcher.usecases.push.PushDeletePersonalMessages
import com.quanetia.android.launcher.usecases.push.PushDeleteUnifiedTemplates
import com.quanetia.android.launcher.usecases.push.PushDeleteUserPhotos
import com.quanetia.android.launcher.usecases.push.PushDeleteUsers
import com.quanetia.android.launcher.usecases.push.PushDeleteWorkcodes
import com.quanetia.android.launcher.usecases.push.PushOptions
import com.quanetia.android.launcher.usecases.push.PushQueryAttendancePhotos
import com.quanetia.android.launcher.usecases.push.PushQueryAttendanceRecords
import com.quanetia.android.launcher.usecases.push.PushQueryFingerprints
import com.quanetia.android.launcher.usecases.push.PushQueryUnifiedTmp
import com.quanetia.android.launcher.usecases.push.PushQueryUsers
import com.quanetia.android.launcher.usecases.push.PushReconnectFromSettings
import com.quanetia.android.launcher.usecases.push.PushServiceWatchDog
import com.quanetia.android.launcher.usecases.push.PushUpdateAccessGroups
import com.quanetia.android.launcher.usecases.push.PushUpdateAccessHolidays
import com.quanetia.android.launcher.usecases.push.PushUpdateAccessTimePeriods
import com.quanetia.android.launcher.usecases.push.PushUpdateFace
import com.quanetia.android.launcher.usecases.push.PushUpdateFingerprints
import com.quanetia.android.launcher.usecases.push.PushUpdateMessages
import com.quanetia.android.launcher.usecases.push.PushUpdatePalms
import com.quanetia.android.launcher.usecases.push.PushUpdatePersonalMessages
import com.quanetia.android.launcher.usecases.push.PushUpdateShortcutKeys
import com.quanetia.android.launcher.usecases.push.PushUpdateUnifiedTmp
import com.quanetia.android.launcher.usecases.push.PushUpdateUserPhotos
import com.quanetia.android.launcher.usecases.push.PushUpdateUsers
import com.quanetia.android.launcher.usecases.push.PushUpdateWorkcodes
import com.quanetia.android.launcher.usecases.push.ToPushDate
import com.quanetia.android.launcher.usecases.record.GetSystemDateFormatter
import com.quanetia.android.launcher.usecases.record.GetTimezoneFormattedDate
import com.quanetia.android.launcher.usecases.settings.ElapsedTime
import com.quanetia.android.launcher.usecases.settings.GetAppVersions
import com.quanetia.android.launcher.usecases.settings.GetTimeZoneText
import com.quanetia.android.launcher.usecases.settings.SetTime
import com.quanetia.android.launcher.usecases.timer.LifecycleTimer
import com.quanetia.android.launcher.usecases.ui.Dialogs
import com.quanetia.android.launcher.usecases.ui.GetStringById
import com.quanetia.android.launcher.usecases.ui.ObserveLifecycleEvents
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.usecases.updater.CheckSign
import com.quanetia.android.launcher.usecases.updater.DownloadFile
import com.quanetia.android.launcher.usecases.updater.DownloadUpdaterFileVersion
import com.quanetia.android.launcher.usecases.updater.InstallApk
import com.quanetia.android.launcher.usecases.updater.IsNewerVersion
import com.quanetia.android.launcher.usecases.updater.Json
import com.quanetia.android.launcher.usecases.updater.UpdateApks
import com.quanetia.android.launcher.usecases.updater.UpdateChecker
import com.quanetia.android.launcher.usecases.wifi.WifiInfo
import com.quanetia.android.launcher.usecases.worker.SetWorker
import com.quanetia.android.launcher.receivers.ConnectionStatusReceiver
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.usecases.android.GetUsbVolume
import com.quanetia.android.lcdk.usecases.android.IsUsbStorageConnected
import com.quanetia.android.lcdkpushaidl.ICallbackStatus
import com.quanetia.android.shellutils.usecases.interfaces.IUsbStorageCommands

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Building the module only registers the lambdas below; no use case is constructed until Koin
 * resolves its type, so constructor side effects happen at first use, not at startup.
 */
val useCaseModule = module {
    // Bound only as ICLog: every parameter typed ICLog, whether passed as log = get() or
    // positionally, receives this one CLog built with the "RL-" argument. A parameter typed as
    // CLog itself would not resolve from this line.
    single<ICLog> { CLog("RL-") }
    // Qualified definition: a plain get() for a CoroutineDispatcher finds nothing here, which is
    // why every consumer below asks with get(named("IODispatcher")). Renaming the qualifier string
    // means changing all of those call sites together.
    single<CoroutineDispatcher>(named("IODispatcher")) { Dispatchers.IO }

    // App.lcdk is read when ILcdk is first resolved, not when the module loads, so it must already
    // be assigned by then. The value read at that moment is cached by the single, and later
    // reassignments of App.lcdk are not seen by anything injected through Koin.
    single<ILcdk> { App.lcdk }
    single<CoroutineDispatcher>(named("IODispatcher")) { Dispatchers.IO }
    single { ShowSystemUi(lcdk = get()) }
    single { ParseUrl() }
    single { Trying(log = get()) }
    // Positional get() calls are matched to constructor parameters by declared type. Reordering
    // parameters of different types changes nothing here, but adding a parameter of a type with no
    // binding makes IsHexCard fail on first request.
    single { IsHexCard(get(), get()) }
    single { NormalizeCardForPush(get(), get(), get()) }
    single { Measure(get()) }
    // Because AudioPlayer is a single, the object resolved for activity on first use stays
    // referenced by it for the life of the container.
    single { AudioPlayer(activity = get(), settingPreferences = get(), log = get()) }
    single { GetAttEventName(get()) }
    single { GetStringById(context = get()) }
    single { PhotoBase64Bitmap(get()) }
    single { FingerPrintHasTemplate(get()) }
    single { BiometricId(get()) }
    // Seven dependencies resolved by type. If two parameters share a type, both receive the same
    // single, since get() can tell definitions apart only by type and qualifier.
    single { SaveEmployee(get(), get(),
            get(), get(), get(), get(), get()) }
    single { AskForPermission(get(), get()) }
    // The only factory here: each class that injects a LifecycleTimer gets its own instance, so
    // one owner's timer fields are not shared with another's.
    factory { LifecycleTimer(log = get()) }
    // One SendEventBus instance is shared by every consumer, including FaceManager and
    // PalmJaldelorManager below, which take it by name.
    single { SendEventBus() }
    single { PhotoCameraMode(
        get(),
        get(),
        get()
    ) }
    single { ParseTz(get()) }
    single { LoadAccessData(get(),
        get(),
        get(),
        get(),
        get()) }
    single { DeleteEmployee(get(),
        get(),
        get(),
        get())}
    single { GetIp(get())}
    single { GpsLocation(context = get()) }
    single { PreEnrollFingerPrint(get(), get()) }
    // The registered object is the return value of init(), not the constructed DstService itself.
    // init() therefore runs exactly once, on the first request, and consumers must ask for the
    // type init() returns.
    single { DstService(get(), get()).init() }
    single { ObserveLifecycleEvents() }
    single { IsAutoTimeEnabled(context = get()) }
    single { GetSystemHour(
        get(),
        get(),
        get(),
        get(),
        get()
    ) }
    single { GetSystemDate(get()) }
    // ioDispatcher must stay qualified; a plain get() there would fail because no unqualified
    // CoroutineDispatcher is bound.
    single { ScheduleClockUpdater(
        log = get(),
        ioDispatcher = get(named("IODispatcher"))
    ) }
    single { AttendanceEventButtons(get(),
        get()) }
    single { PlaySound(context = get()) }
    // Of these three, only BackdoorCode takes a dependency, the hardware layer through ILcdk. The
    // next two are built by direct no-argument constructor calls.
    single { BackdoorCode(lcdk = get()) }
    single { BackdoorPassword() }
    single { BackdoorEmployee() }
    single { GetUnsentItems(
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    ) }
    // Named arguments pin each dependency to its parameter, so reordering the ActivateRelay
    // constructor does not silently swap values of the same type.
    single { ActivateRelay(
        settings = get(),
        lcdk = get(),
        log = get(),
        ioDispatcher = get(named("IODispatcher"))
    ) }
    single { CheckDuplicatedPunch(get()) }
    single { ExportPunches() }
    single { FailedVerification(
        get(),
        get(),
        get()
    ) }
    single { IsLocationPushEnabled(get()) }
    single { IsLoginRequired(settings = get(), repo = get()) }
    single { LaunchGoeLocationListener() }
    single {
        OpenDashboardFragment(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        ProcessLogin(
            get(),
            get()
        )
    }
    single {
        ProcessLoginExportPunches(
            get()
        )
    }
    // Nine positional dependencies; the same sharing rule holds, so any parameter typed ICLog or
    // ILcdk receives the singles defined at the top of this module.
    single {
        ProcessPunch(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Twelve positional dependencies, each resolved the first time ProcessSuccessfulPunch is
    // requested. A missing binding surfaces only then, not at module load.
    single {
        ProcessSuccessfulPunch(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single { SuccessfulVerification(get()) }
    single { GetDefaultAttendanceEvents() }
    single { CreateTableWithDefaultValues(
        get(),
        get(),
        get()
    ) }
    single { SplashSnackBar() }
    single { IsUsbStorageConnected(get()) }
    // Bound only under IUsbStorageCommands: a request for GetUsbVolume by its own class finds no
    // definition.
    single<IUsbStorageCommands> {
        GetUsbVolume(get())
    }
    single { MenuCloudIconStatus() }
    // A single, so one ConnectionStatusReceiver object is handed to everyone who injects it.
    single { ConnectionStatusReceiver(
        get(),
        get()
    ) }
    single { SetWorker(context = get()) }
    single { IsNewerVersion(get()) }
    // UpdateChecker through UpdateApks below form the updater group. Each is a single, so any
    // state they keep in fields persists between update runs.
    single { UpdateChecker(
        get(),
        get()
    ) }
    single { DownloadFile() }
    single { InstallApk(
        get(),
        get(),
        get()
    ) }
    single { CheckSign(get()) }
    single { UpdateApks(
        get(),
        get(),
        get(),
        get(),
        get()
    ) }
    // One Json instance is shared; DownloadUpdaterFileVersion receives it through its json
    // parameter.
    single { Json() }
    single { DownloadUpdaterFileVersion(json = get()) }
    single { GetWorkCodeStatus(
        get(),
        get(),
        get(),
        get()
    ) }
    single { GetSystemDateFormatter(get()) }
    single { GetTimezoneFormattedDate(get()) }
    single { LanguageContextWrapper(get()) }
    single { GetSystemLocale(context = get()) }
    single { SetSystemLocale(get()) }
    single { GetTimeZoneText() }
    single { GetAppVersions(get(), get()) }
    single { ElapsedTime() }
    single { SetTime(
        get(),
        get()
    ) }
    // Eight ScheduleAlarm singles differ only in their fourth, string argument. This first one is
    // unqualified, so a plain get() or inject() for ScheduleAlarm returns it. The other seven are
    // reachable only through named("scheduleAlarm2") to named("scheduleAlarm8").
    single { ScheduleAlarm(
        get(),
        get(),
        get(),
        "sirenActivationTime"
    ) }
    // Each qualifier and its string are paired by hand, for example scheduleAlarm2 with
    // "sirenActivationTime2". A mismatch would not fail; it would just attach that qualifier to
    // another instance's string.
    single(qualifier = named("scheduleAlarm2")) { ScheduleAlarm(
        get(),
        get(),
        get(),
        "sirenActivationTime2"
    ) }
    single(qualifier = named("scheduleAlarm3")) { ScheduleAlarm(
        get(),
        get(),
        get(),
        "sirenActivationTime3"
    ) }
    single(qualifier = named("scheduleAlarm4")) { ScheduleAlarm(
        get(),
        get(),
        get(),
        "sirenActivationTime4"
    ) }
    single(qualifier = named("scheduleAlarm5")) { ScheduleAlarm(
        get(),
        get(),
        get(),
        "sirenActivationTime5"
    ) }
    single(qualifier = named("scheduleAlarm6")) { ScheduleAlarm(
        get(),
        get(),
        get(),
        "sirenActivationTime6"
    ) }
    single(qualifier = named("scheduleAlarm7")) { ScheduleAlarm(
        get(),
        get(),
        get(),
        "sirenActivationTime7"
    ) }
    // Adding another alarm needs both a new qualifier and a new string, and callers must inject it
    // by that qualifier.
    single(qualifier = named("scheduleAlarm8")) { ScheduleAlarm(
        get(),
        get(),
        get(),
        "sirenActivationTime8"
    ) }
    // The four biometric deletion use cases each resolve their own dependencies by type, so they
    // share whichever repository and hardware singles those types map to.
    single { DeleteBiometrics(
        get(),
        get(),
        get(),
        get()
    ) }
    single { DeleteFingerprint(
        get(),
        get(),
        get(),
        get(),
        get()
    ) }
    single { DeleteFace(
        get(),
        get(),
        get(),
        get()
    ) }
    single { DeletePalm(
        get(),
        get(),
        get()
    ) }
    // ToPushDate, GpsPositionToPush and ParseAttendanceRecord are helpers that can be injected by
    // type into the push handlers below.
    single { ToPushDate(get()) }
    single { GpsPositionToPush(
        get(),
        get()
    ) }
    single { ParseAttendanceRecord(
        get(),
        get()
    ) }
    // From here to PushUpdateAccessTimePeriods, each push handler is a single, so any state a
    // handler keeps in its fields lasts across every push command it processes.
    single { PushUpdateUsers(
        get(),
        get(),
        get(),
        get(),
        get()
    ) }
    single { PushUpdateFingerprints(
        get(),
        get(),
        get(),
        get(),
        get()
    ) }
    // PushUpdateFace takes its dependencies by name, including the qualified IO dispatcher and the
    // shared PhotoBase64Bitmap.
    single {
        PushUpdateFace(
            context = get(),
            repo = get(),
            trying = get(),
            lcdk = get(),
            photoBase64Bitmap = get(),
            ioDispatcher = get(named("IODispatcher")),
            log = get()
        )
    }
    single {
        PushUpdatePersonalMessages(
            get(),
            get()
        )
    }
    single {
        PushUpdateMessages(
            get(),
            get(),
            get()
        )
    }
    single {
        PushUpdatePalms(
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        PushUpdateWorkcodes(
            get(),
            get(),
            get()
        )
    }
    single {
        PushUpdateUnifiedTmp(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        PushUpdateShortcutKeys(
            get(),
            get()
        )
    }
    single {
        PushOptions(
            get(),
            get(),
            get()
        )
    }
    // The delete handlers follow; PushDeleteUsers needs a single dependency, while the others need
    // two to four.
    single {
        PushDeleteUsers(get())
    }
    single {
        PushDeleteMessages(
            get(),
            get()
        )
    }
    single {
        PushDeleteFingerprints(
            get(),
            get()
        )
    }
    single {
        PushDeleteUnifiedTemplates(
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        PushDeleteFaces(
            get(),
            get(),
            get()
        )
    }
    single {
        PushDeleteUserPhotos(
            get(),
            get()
        )
    }
    single {
        PushDeletePalms(
            get(),
            get(),
            get()
        )
    }
    single {
        PushDeletePersonalMessages(
            get(),
            get()
        )
    }
    single {
        PushDeleteWorkcodes(
            get(),
            get()
        )
    }
    // ParseDateValidity takes no dependencies and is built by a direct constructor call.
    single { ParseDateValidity() }
    // The query handlers resolve four to six dependencies each by type.
    single {
        PushQueryAttendancePhotos(
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        PushQueryAttendanceRecords(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        PushQueryFingerprints(
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        PushQueryUnifiedTmp(
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        PushQueryUsers(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        PushUpdateUserPhotos(
            get(),
            get()
        )
    }
    // PushBuildResponses is built by a direct no-argument constructor call and shared like the
    // rest.
    single { PushBuildResponses() }
    single { CheckFourCharHour(get(), get()) }
    single { PushUpdateAccessGroups(get(), get()) }
    single { PushUpdateAccessHolidays(get(), get(), get()) }
    single { PushUpdateAccessTimePeriods(get(), get(), get()) }
    // Bound only as ICallbackStatus, so consumers of that callback interface all receive this one
    // PushListener; asking for PushListener directly does not resolve.
    single<ICallbackStatus> {
        PushListener(ioDispatcher = get(named("IODispatcher")), log = get())
    }
    // The reconnect and watchdog use cases are singles too, so a second request returns the same
    // object rather than starting a new one.
    single {
        PushReconnectFromSettings(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        PushServiceWatchDog(
            get(),
            get(),
            get(),
            get()
        )
    }
    single { ResetAllData(
        get(),
        get(),
        get(),
        get(),
        get()
    ) }
    // pushManager = get() is resolved by its parameter type; that type has no definition in this
    // module, so it must be supplied by another loaded module.
    single {
        ResetBioData(
            log = get(),
            lcdk = get(),
            repo = get(),
            pushManager = get(),
            ioDispatcher = get(named("IODispatcher"))
        )
    }
    // Dialogs and CopyFile are built by direct no-argument constructor calls.
    single { Dialogs() }
    single { CopyFile() }
    single { WifiInfo(context = get()) }
    // One ProcessAuth is shared by FaceManager and PalmJaldelorManager, which receive it as
    // processAuth, and by any other manager whose positional parameters include its type.
    single {
        ProcessAuth(
            get(),
            get(),
            get()
        )
    }
    // PunchManager takes seven positional dependencies, all resolved on first request.
    single {
        PunchManager(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // FaceManager takes every dependency by name, including the qualified IO dispatcher.
    single {
        FaceManager(
            context = get(),
            log = get(),
            sendEventBus = get(),
            settings = get(),
            lcdk = get(),
            repo = get(),
            processAuth = get(),
            ioDispatcher = get(named("IODispatcher"))
        )
    }
    // lcdkManager = get() is resolved from that parameter's declared type, not from its name.
    single {
        PalmJaldelorManager(
            processAuth = get(),
            lcdkManager = get(),
            repo = get(),
            sendEventBus = get(),
            ioDispatcher = get(named("IODispatcher"))
        )
    }
    // FingerprintManager, PasswordManager, QRManager and RfidManager take six to eight positional
    // dependencies each. Singles they have in common, such as the logger, are the same objects
    // across all four.
    single {
        FingerprintManager(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        PasswordManager(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        QRManager(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        RfidManager(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
