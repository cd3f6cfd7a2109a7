/*
 * Collects name and version pairs for the launcher itself and for the device services reported by
 * the lcdk object, returning them as a list in a fixed order.
 */
package com.quanetia.android.launcher.usecases.settings

import android.content.Context
import com.quanetia.android.lcdk.ILcdk

class GetAppVersions(
        private val context: Context,
        private val lcdk: ILcdk) {

    operator fun invoke(): List<AppInfo> {

        val list = mutableListOf<AppInfo>()

        // The launcher entry pairs the running package name with a version string fixed in code,
        // not one read from the package manager.
        val name:String = context.packageName;
        val version = "1.0.6.0-global";

        list.add(AppInfo(name, version));

        // The remaining seven entries follow in this order: mcu, card, qr, fingerprint, face,
        // palm, push; each reads the package name and version from lcdk at call time, so the list
        // always has eight items.
        val mcuServiceName = lcdk.mcuServicePackageName;
        val mcuServiceVersion = lcdk.mcuServiceVersion;
        list.add(AppInfo(mcuServiceName, mcuServiceVersion));

        val cardServiceName = lcdk.cardServicePackageName;
        val cardServiceVersion = lcdk.cardServiceVersion;
        list.add(AppInfo(cardServiceName, cardServiceVersion));

        val qrServiceName = lcdk.qrServicePackageName;
        val qrServiceVersion = lcdk.qrServiceVersion;
        list.add(AppInfo(qrServiceName, qrServiceVersion));

        val fingerprintServiceName = lcdk.fingerPrintServicePackageName;
        val fingerprintServiceVersion = lcdk.fingerprintServiceVersion;
        list.add(AppInfo(fingerprintServiceName, fingerprintServiceVersion));

        val faceServiceName = lcdk.faceServicePackageName;
        val faceServiceVersion = lcdk.faceServiceVersion;
        list.add(AppInfo(faceServiceName, faceServiceVersion));

        val palmServiceName = lcdk.palmServicePackageName;
        val palmServiceVersion = lcdk.palmServiceVersion;
        list.add(AppInfo(palmServiceName, palmServiceVersion));

        val pushServiceName = lcdk.pushServicePackageName;
        val pushServiceVersion = lcdk.pushServiceVersion;
        list.add(AppInfo(pushServiceName, pushServiceVersion));

        return list
    }

    data class AppInfo(val name: String, val version: String)
    
}
