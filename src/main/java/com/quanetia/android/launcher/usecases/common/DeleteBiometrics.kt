/*
 * Unregisters all biometrics of one employee from lcdk. The face is unregistered by user code, and
 * then each stored fingerprint and palm is unregistered by the id that BiometricId derives from
 * its row. Repository rows are only read here, never deleted.
 */
package com.quanetia.android.launcher.usecases.common

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.fingerprint.BiometricId
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk

class DeleteBiometrics(
    private val log: ICLog,
    private val lcdk: ILcdk,
    private val repo: IRepo,
    private val biometricId: BiometricId,
) {
    operator fun invoke(userCode: String) {
        log.info(this::class.java, "DeleteBiometrics")

        // Face
        lcdk.unregisterFace(userCode)

        // Fingerprints
        repo.getFingerprintsByEmployeeCode(userCode).forEach {
            // Null entries in the repository list are skipped instead of being passed to
            // biometricId.
            if (it == null) return@forEach

            val id = biometricId(it)
            lcdk.unregisterFingerPrint(id)
        }

        // Palms
        repo.getPalmsByEmployeeCode(userCode).forEach {
            if (it == null) return@forEach

            val id = biometricId(it)
            lcdk.unregisterPalm(id)
        }
    }
}
