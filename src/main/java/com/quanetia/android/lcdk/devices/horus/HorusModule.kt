/*
 * Registers each Horus device class as a lazily created Koin singleton, so all users share one
 * instance; constructor arguments are resolved by type through get().
 */
package com.quanetia.android.lcdk.devices.horus

import com.quanetia.android.lcdk.androidenv.AndroidEnvHorus
import com.quanetia.android.lcdk.devices.horus_c1.rfid.NFCHorusManager
import com.quanetia.android.lcdk.devices.horus_c1.rfid.ParseNfcTag
import com.quanetia.android.lcdk.devices.horus_c1.rfid.RfidHorusC1
import com.quanetia.android.lcdk.mcu.McuHorus
import com.quanetia.android.lcdk.devices.horus_e1.face.FaceCameraManagerHorusE1
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The Horus models' device classes (H1, C1 with NFC, E1 with the face camera). */
val horusModule = module {
    single { ServicePackagesHorus() }
    // Takes six dependencies resolved by type, plus Dispatchers.IO.
    single { AndroidEnvHorus(androidContext(), get(), get(), get(), get(), get(), Dispatchers.IO) }
    // The service packages and the environment are requested by explicit type.
    single { McuHorus(get<ServicePackagesHorus>(), get<AndroidEnvHorus>()) }
    single { NFCHorusManager(androidContext()) }
    single { ParseNfcTag(get(), get()) }
    single { RfidHorusC1(get(), get(), get(), get()) }
    // The face camera manager needs only the Android context.
    single { FaceCameraManagerHorusE1(androidContext()) }
}
