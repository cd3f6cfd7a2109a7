/*
 * Keeps an ExportPunches instance and exposes an invoke that accepts a nullable employee.
 */
package com.quanetia.android.launcher.usecases.launcher

import com.quanetia.android.launcher.domain.model.Employee

class ProcessLoginExportPunches(
    private val exportPunches: ExportPunches
) {
    operator fun invoke(employee: Employee?) {
    }
}
