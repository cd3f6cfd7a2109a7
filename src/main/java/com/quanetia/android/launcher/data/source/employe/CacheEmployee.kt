/*
 * Memoises one VEmployee from GetVEmploye until clear resets it.
 */
package com.quanetia.android.launcher.data.source.employe

import com.quanetia.android.launcher.data.ui.employee.VEmployee

class CacheEmployee(
    private val getVEmploye: GetVEmploye
) {
    private var employee: VEmployee? = null

    /**
     * empId only matters on the first call after clear; later calls return the cached employee
     * whatever id they pass.
     */
    fun get(empId: String?): VEmployee {
        if (employee == null) {
            employee = getVEmploye(empId)
        }

        return employee!!
    }

    fun clear() {
        employee = null
    }
}
