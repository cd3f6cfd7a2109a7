/*
 * Collects the repository's palm records for an employee code into a new VPalms, skipping null
 * entries; with no palms, the VPalms is returned with nothing added.
 */
package com.quanetia.android.launcher.viewmodels.employee.usecases

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.data.ui.employee.VPalms

class GetEmployePalmsFromDb(private val repo: IRepo)  {
    operator fun invoke(code: String) : VPalms {
        val vpalms = VPalms()
        val f = repo.getPalmsByEmployeeCode(code)
        for (palm in f) {
            if (palm != null) {
                vpalms.addPalm(palm)
            }
        }
        return vpalms
    }
}
