/*
 * Names the package of each device service; card, fingerprint and face are non-null, four others
 * may be null, and push has an overridable default.
 */
package com.quanetia.android.lcdk.devices.common

interface ILcdkServicePackages {
    fun getCardServicePackageName(): String
    fun getFingerPrintServicePackageName(): String
    fun getFaceServicePackageName(): String
    fun getMcuServicePackageName(): String?
    fun getTemperatureServicePackageName(): String?
    fun getPalmServicePackageName(): String?
    fun getQrServicePackageName(): String?
    fun getPushServicePackageName() = "com.quanetia.android.lcdkpushservice"
}
