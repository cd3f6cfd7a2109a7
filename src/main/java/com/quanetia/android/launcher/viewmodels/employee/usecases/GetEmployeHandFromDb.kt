/*
 * Builds a VHand from the fingerprints the repository holds for an employee code, skipping null
 * entries and keeping only the first template seen for each finger index.
 */
package com.quanetia.android.launcher.viewmodels.employee.usecases

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.data.ui.employee.VHand

class GetEmployeHandFromDb(private val repo: IRepo)  {

    operator fun invoke(code: String): VHand {
        val vhand = VHand()
        val f = repo.getFingerprintsByEmployeeCode(code)
        for (finger in f) {
            if (finger != null) {
                if (vhand.getFinger(finger.index) == null)
                    vhand.addFinger(finger.index, finger.template)
            }
        }
        return vhand
    }
}
