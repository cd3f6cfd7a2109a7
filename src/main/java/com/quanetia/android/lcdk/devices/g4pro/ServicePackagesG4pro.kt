package com.quanetia.android.lcdk.devices.g4pro

import com.quanetia.android.lcdk.devices.common.ILcdkServicePackages

/**
 * Package names of this device's per-function services. Each value is a fixed, non-empty string.
 */
class ServicePackagesG4pro : ILcdkServicePackages {
    override val faceServicePackageName: String = "com.quanetia.edk.face.service"

    override val fingerPrintServicePackageName: String = "com.quanetia.edk.finger.service"

    override val mcuServicePackageName: String = "com.quanetia.edk.mcu.service"

    override val qrServicePackageName: String = "com.quanetia.edk.qrcode.service"

    override val temperatureServicePackageName: String = "com.quanetia.edk.temperature.service"

    override val palmServicePackageName: String = "com.quanetia.edk.palm.service"

    override val cardServicePackageName: String = "com.quanetia.edk.card.service"
}
