/*
 * Wires the Zpad Plus shell helpers and device classes as lazily created Koin singletons.
 * RunCommand is built for the device that GetQuaneTiaDevice reports, and the command helpers are
 * bound to their interfaces. Later definitions then resolve those helpers by interface type
 * through get(). The four device classes are created only when first requested, each taking its
 * dependencies by type.
 */
package com.quanetia.android.lcdk.devices.zpadplus

import com.quanetia.android.core.sdk.provider.coreProvider
import com.quanetia.android.core.sdk.sources.HardwareSource
import com.quanetia.android.core.sdk.sources.IHardwareSource
import com.quanetia.android.lcdk.devices.zpadplus.fingerprint.FingerPrintZpadPlus
import com.quanetia.android.lcdk.devices.zpadplus.library.Provider
import com.quanetia.android.lcdk.devices.zpadplus.mifare.MifareZpadPlus
import com.quanetia.android.lcdk.devices.zpadplus.qr.QrZpadPlus
import com.quanetia.android.lcdk.devices.zpadplus.rfid.RfidZpadplus
import com.quanetia.android.shellutils.sources.IShellSource
import com.quanetia.android.shellutils.sources.ShellSource
import com.quanetia.android.shellutils.usecases.AndroidActionCommands
import com.quanetia.android.shellutils.usecases.GetQuaneTiaDevice
import com.quanetia.android.shellutils.usecases.KeyboardWedgeHelper
import com.quanetia.android.shellutils.usecases.PropertyCommands
import com.quanetia.android.shellutils.usecases.RunCommand
import com.quanetia.android.shellutils.usecases.VisibilityCommands
import com.quanetia.android.shellutils.usecases.interfaces.IAndroidActionCommands
import com.quanetia.android.shellutils.usecases.interfaces.IPropertyCommands
import com.quanetia.android.shellutils.usecases.interfaces.IRunCommand
import com.quanetia.android.shellutils.usecases.interfaces.IVisibilityCommands
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The Zpad Plus / C5000: its devices are services of the terminal's core app, reached through the
 * core provider and its broadcasts; the hardware source joins the core app's settings and the
 * model's shell commands.
 */
val zpadPlusModule = module {
    // Provider is bound to whatever coreProvider builds from the context, so the device classes
    // can take it by type.
    single<Provider> { coreProvider(androidContext()) }
    single { GetQuaneTiaDevice() }
    // GetQuaneTiaDevice is invoked once, when RunCommand is first needed, and RunCommand is built
    // from its result.
    single<IRunCommand> { RunCommand(get<GetQuaneTiaDevice>()()) }
    // Bound to IPropertyCommands, so get() in later definitions resolves this by its interface
    // type.
    single<IPropertyCommands> { PropertyCommands(get()) }
    single<IVisibilityCommands> { VisibilityCommands(androidApplication(), get()) }
    single<IAndroidActionCommands> { AndroidActionCommands(androidContext(), get(), get(), get()) }
    // ShellSource takes four dependencies resolved by type from the definitions above.
    single<IShellSource> { ShellSource(get(), get(), get(), get()) }
    // HardwareSource is reached only through IHardwareSource.
    single<IHardwareSource> { HardwareSource(androidContext(), get()) }
    single { KeyboardWedgeHelper(androidContext()) }
    single { FingerPrintZpadPlus(get()) }
    single { RfidZpadplus(get()) }
    single { QrZpadPlus(get(), get()) }
    // MifareZpadPlus takes nothing from Koin here.
    single { MifareZpadPlus() }
}
