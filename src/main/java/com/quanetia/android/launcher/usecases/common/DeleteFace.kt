/*
 * Removes one employee's face inside Trying. The repository face record is deleted first, and then
 * the face is unregistered from lcdk by user code.
 */
package com.quanetia.android.launcher.usecases.common

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.fingerprint.BiometricId
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.usecases.android.Trying

class DeleteFace(
    private val lcdk: ILcdk,
    private val repo: IRepo,
    private val biometricId: BiometricId,
    private val trying: Trying,
) {
    operator fun invoke(userCode: String) {
        trying(javaClass, "DeleteFace, ${userCode}", true, { repo.deleteEmployeeFace(userCode); lcdk.unregisterFace(userCode) })
    }
}
