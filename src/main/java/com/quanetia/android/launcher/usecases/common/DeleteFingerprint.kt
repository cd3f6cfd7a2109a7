/*
 * Deletes an employee's fingerprints from both lcdk and the repository, unregistering each by the
 * id that BiometricId derives from its stored row. The single-argument form runs inside Trying and
 * clears every row. The indexed form logs, then clears all rows when index is -1 or targets one
 * index otherwise.
 */
package com.quanetia.android.launcher.usecases.common

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.usecases.fingerprint.BiometricId
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.usecases.android.Trying

class DeleteFingerprint(
    private val log: ICLog,
    private val lcdk: ILcdk,
    private val repo: IRepo,
    private val biometricId: BiometricId,
    private val trying: Trying,
) {
    operator fun invoke(userCode: String) {
        trying(javaClass, "DeleteFingerprint, ${userCode}", true, {
            repo.getFingerprintsByEmployeeCode(userCode).forEach {
                if (it == null) return@forEach

                val id = biometricId(it)

                lcdk.unregisterFingerPrint(id)
            }

            // Rows are deleted only after the loop has unregistered each one, because the loop
            // reads those rows to build the ids.
            repo.deleteFingerPrints(userCode)
        })
    }


    /**
     * @param index -1 will delete all the fingerprints
     */
    operator fun invoke(userCode: String, index: Int) {
        log.info(this::class.java, "DeleteFingerprint ${userCode}, ${index}")

        val fingerprints = mutableListOf<FingerPrint>()

        // Only -1 means all fingerprints, and any other value is passed through as a single index.
        // For example, 0 targets only the row at index 0.
        if (index == -1) {
            fingerprints.addAll(repo.getFingerprints(userCode))

            // remove all from lcdk
            fingerprints.forEach {
                val id = biometricId(it)
                lcdk.unregisterFingerPrint(id)
            }

            // remove from database
            if (fingerprints.isNotEmpty()) {
                repo.deleteFingerPrints(userCode)
            }
        } else {
            fingerprints.addAll(repo.getFingerprints(userCode, index))

            fingerprints.forEach {
                val id = biometricId(it)
                lcdk.unregisterFingerPrint(id)

                // Runs once per row returned for that index, so when the index has no rows nothing
                // is unregistered or deleted.
                repo.deleteFingerprint(userCode, index)
            }
        }


    }
}
