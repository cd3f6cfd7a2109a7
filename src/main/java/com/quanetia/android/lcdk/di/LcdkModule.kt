/*
 * Registers the kit's Koin definitions and pulls in the card, palm, Horus and Zpad Plus modules so
 * that one startKoin call loads them all. Each `single` is built once per Koin container, on first
 * request, and then shared by every consumer. Each `factory` builds a fresh object on every
 * request. Each `get()` resolves a constructor argument by its parameter type, so every type asked
 * for must be defined in one of the loaded modules, or resolution fails when that object is first
 * requested.
 */
package com.quanetia.android.lcdk.di

import com.quanetia.android.lcdk.LcdkSettingPreferences
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.androidenv.AndroidEnv
import com.quanetia.android.lcdk.androidenv.PropertyCommands
import com.quanetia.android.lcdk.androidenv.RunCommand
import com.quanetia.android.lcdk.androidenv.SecureSettings
import com.quanetia.android.lcdk.devices.common.ILcdkAndroidEnv
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.devices.common.MifareEmpty
import com.quanetia.android.lcdk.devices.g4pro.ServicePackagesG4pro
import com.quanetia.android.lcdk.devices.g4pro.face.EnrollFace
import com.quanetia.android.lcdk.devices.g4pro.face.FaceCameraManagerG4Pro
import com.quanetia.android.lcdk.devices.g4pro.face.RecognizeFace
import com.quanetia.android.lcdk.devices.g4pro.facepalm.FacePalmCameraManager
import com.quanetia.android.lcdk.devices.g4pro.fingerprint.FingerManagerG4pro
import com.quanetia.android.lcdk.devices.g4pro.palm.EnrollPalm
import com.quanetia.android.lcdk.devices.g4pro.palm.PalmCameraManager
import com.quanetia.android.lcdk.devices.g4pro.palm.PalmG4pro
import com.quanetia.android.lcdk.devices.g4pro.palm.SetPalmLicense
import com.quanetia.android.lcdk.devices.g4pro.fingerprint.FingerPrintG4pro
import com.quanetia.android.lcdk.devices.g4pro.gpio.GPIOManagerG4pro
import com.quanetia.android.lcdk.devices.g4pro.mcu.McuG4pro
import com.quanetia.android.lcdk.devices.g4pro.qr.QrG4pro
import com.quanetia.android.lcdk.devices.g4pro.rfid.RfidG4pro
import com.quanetia.android.lcdk.log.ALog
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdk.usecases.android.ExecGetBoolean
import com.quanetia.android.lcdk.usecases.android.GetMac
import com.quanetia.android.lcdk.usecases.android.GetPackageVersionName
import com.quanetia.android.lcdk.usecases.android.GetQuaneTiaDevice
import com.quanetia.android.lcdk.usecases.android.GetUsbStoragePath
import com.quanetia.android.lcdk.usecases.android.GrantPermission
import com.quanetia.android.lcdk.usecases.android.Install
import com.quanetia.android.lcdk.usecases.android.ReadFile
import com.quanetia.android.lcdk.usecases.android.Reboot
import com.quanetia.android.lcdk.usecases.android.SetGlobalSetting
import com.quanetia.android.lcdk.usecases.android.SetSystemTime
import com.quanetia.android.lcdk.usecases.android.SetSystemTimeZone
import com.quanetia.android.lcdk.usecases.android.Trying
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetAttPhotoByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetAttRecordsByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetBiophosByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetFingerprintsByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetUnifiedTemplatesByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetUserPhotosByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetUsersByWindowSize
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import com.quanetia.android.lcdkcard.lib.di.lcdkCardModule
import com.quanetia.jaldelor.palm.di.palmJaldelorModule
import com.quanetia.android.lcdk.devices.horus.horusModule
import com.quanetia.android.lcdk.devices.zpadplus.zpadPlusModule

/**
 * The kit's definitions: its log, use cases, the Android environment and each model's device
 * classes (LcdkManager.connect() takes those of the model found).
 */
val lcdkModule = module {
    // The card module binds its own ILog interface from another package, so its logger and the one
    // below are separate bindings and do not collide.
    includes(lcdkCardModule, palmJaldelorModule, horusModule, zpadPlusModule)
    // Every class asking for ILog receives this one ALog, so its messages go to logcat under the
    // "LCDK" tag, prefixed with the caller's class name.
    single<ILog> { ALog("LCDK") }
    single { Trying(get()) }
    // Its get() resolves to the ALog above, so timings and errors of Boolean device calls land
    // under the same tag.
    single { ExecGetBoolean(get()) }
    single { ReadFile() }
    // No argument is passed, so the class falls back to its default shell-utilities device lookup.
    single { GetQuaneTiaDevice() }
    single { GetMac(get()) }
    // androidContext() throws unless startKoin was given an Android context, and this applies to
    // every definition here that uses it.
    single { GetPackageVersionName(androidContext(), get()) }
    // Its get() needs an IUsbStorageCommands definition somewhere in the loaded modules.
    single { GetUsbStoragePath(get()) }
    single { Reboot() }
    // The time, time zone, global setting and permission use cases have no constructor
    // dependencies, because the Context and the admin class are passed on each call.
    single { SetSystemTime() }
    single { SetSystemTimeZone() }
    single { SetGlobalSetting() }
    single { GrantPermission() }
    // Install keeps the context given here and uses it for every later installation.
    single { Install(androidContext()) }
    single { LcdkSettingPreferences(androidContext()) }

    // Android environment
    single { RunCommand(get()) }
    single { PropertyCommands(get()) }
    single { SecureSettings(androidContext()) }
    // Callers ask for the ILcdkAndroidEnv interface, and the four get() calls are filled from the
    // singles just above, matched by parameter type.
    single<ILcdkAndroidEnv> { AndroidEnv(androidContext(), get(), get(), get(), get()) }

    // Push service link
    single<IPushManager> { PushManager(androidContext(), get()) }
    // These window-size readers are factories, so each request gets a new instance and no paging
    // state is shared between callers.
    factory { GetFingerprintsByWindowSize() }
    factory { GetUserPhotosByWindowSize() }
    factory { GetUsersByWindowSize() }
    factory { GetAttRecordsByWindowSize() }
    factory { GetUnifiedTemplatesByWindowSize() }
    factory { GetAttPhotoByWindowSize() }
    factory { GetBiophosByWindowSize() }

    // Models without a Mifare reader
    single { MifareEmpty() }

    // G4 Pro
    single { ServicePackagesG4pro() }
    // The MCU singleton gets Dispatchers.IO, and the G4 Pro classes below that depend on it share
    // this one instance.
    single { McuG4pro(androidContext(), Dispatchers.IO, get(), get()) }
    single { FingerPrintG4pro(get()) }
    // The type is named explicitly, so the GPIO manager receives the same McuG4pro singleton as
    // the other G4 Pro classes.
    single { GPIOManagerG4pro(get<McuG4pro>(), Dispatchers.IO) }
    single { FingerManagerG4pro(get(), get(), get()) }
    // Like the MCU and QR classes, the RFID class is handed Dispatchers.IO as its coroutine
    // dispatcher.
    single { RfidG4pro(get(), get(), Dispatchers.IO, get()) }
    single { QrG4pro(androidContext(), get(), Dispatchers.IO) }
    single { RecognizeFace(get()) }
    single { EnrollFace(get()) }
    single { FaceCameraManagerG4Pro(androidContext()) }
    single { PalmG4pro(get()) }
    single { EnrollPalm(get()) }
    single { SetPalmLicense(get(), get(), get()) }
    // The palm and face-palm camera managers are separate singletons, each built from its own
    // resolved dependencies.
    single { PalmCameraManager(androidContext(), get(), get(), get()) }
    single { FacePalmCameraManager(androidContext(), get(), get(), get()) }
}
