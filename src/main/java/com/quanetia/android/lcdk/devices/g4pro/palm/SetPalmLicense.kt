/*
 * Reads the license file at the given path and passes its contents to the palm device, returning
 * false and logging an error only when nothing could be read.
 */
package com.quanetia.android.lcdk.devices.g4pro.palm

import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdk.usecases.android.ReadFile

class SetPalmLicense(
    private val palm: PalmG4pro,
    private val readFile: ReadFile,
    private val log: ILog
) {

    suspend operator fun invoke(licensePath: String): Boolean {
        val licenseBuffer = readFile(licensePath)
        return if (licenseBuffer != null) {
            log.info(this.javaClass, "Set license file")
            // The result of setLicenseData is not checked, so true only means the file was read.
            palm.setLicenseData(1, licenseBuffer)
            true
        } else {
            log.error(this.javaClass, "The license file can not be load")
            false
        }
    }
}
