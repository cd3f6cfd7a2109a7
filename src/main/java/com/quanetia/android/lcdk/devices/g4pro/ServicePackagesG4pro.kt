/*
 * Lists the Android package names of the G4pro face, fingerprint, MCU, QR code, temperature, palm
 * and card services as fixed strings. Nothing is looked up at runtime, so a renamed service on the
 * device needs a change here.
 */
package com.quanetia.android.lcdk.devices.g4pro

import com.quanetia.android.lcdk.devices.common.ILcdkServicePackages

class ServicePackagesG4pro : ILcdkServicePackages {
    override fun getFaceServicePackageName(): String = "com.quanetia.edk.face.service"

    override fun getFingerPrintServicePackageName(): String = "com.quanetia.edk.finger.service"

    override fun getMcuServicePackageName(): String = "com.quanetia.edk.mcu.service"

    override fun getQrServicePackageName(): String = "com.quanetia.edk.qrcode.service"

    override fun getTemperatureServicePackageName(): String = "com.quanetia.edk.temperature.service"

    override fun getPalmServicePackageName(): String = "com.quanetia.edk.palm.service"

    override fun getCardServicePackageName(): String = "com.quanetia.edk.card.service"
}
