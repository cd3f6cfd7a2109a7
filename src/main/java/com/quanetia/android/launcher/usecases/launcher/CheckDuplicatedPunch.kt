/*
 * Remembers employee codes for the configured duplicate-punch period, so later punches can be
 * checked against them through contains.
 */
package com.quanetia.android.launcher.usecases.launcher

import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.utils.ConcurrentTemporarySet

class CheckDuplicatedPunch(
    private val settings: SettingPreferences
) {
    private val recentEmployees =
        ConcurrentTemporarySet<String>()

    operator fun invoke(employee: Employee) {
        val duplicatedPunchPeriod = settings.duplicatedPunchPeriod
        // A period of zero or less records nothing. Otherwise seconds become milliseconds, so 30
        // gives 30000.
        if (duplicatedPunchPeriod > 0) {
            recentEmployees.add(
                employee.code,
                duplicatedPunchPeriod.toLong() * 1000
            )

        }
    }

    fun contains(
        employee: Employee
    ): Boolean {
        return recentEmployees.contains(employee.code)
    }
}
