/*
 * Supplies the fixed Android package names of the finger, face, system, temperature and QR-code
 * services through the ILcdkServicePackages contract, while the card and palm lookups return empty
 * strings.
 */
package com.quanetia.android.lcdk.devices.horus

import com.quanetia.android.lcdk.devices.common.ILcdkServicePackages

class ServicePackagesHorus : ILcdkServicePackages {
    override fun getFingerPrintServicePackageName() = "com.quanetia.edk.finger.service"
    override fun getFaceServicePackageName() = "com.quanetia.edk.face.service"
    override fun getMcuServicePackageName() = "com.quanetia.edk.system.service"
    override fun getTemperatureServicePackageName() = "com.quanetia.edk.temperature.service"
    override fun getQrServicePackageName() = "com.quanetia.edk.qrcode.service"
    override fun getCardServicePackageName() = ""
    override fun getPalmServicePackageName() = ""
}
