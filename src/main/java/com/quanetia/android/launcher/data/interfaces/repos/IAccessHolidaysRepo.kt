/*
 * Declares suspending storage operations for access holidays: update one holiday, read the full
 * list, or remove them all.
 */
package com.quanetia.android.launcher.data.interfaces.repos

import com.quanetia.android.launcher.domain.model.AccessHoliday

interface IAccessHolidaysRepo {
    suspend fun updateAccessHolidays(item: AccessHoliday)
    suspend fun getAllAccessHolidays(): List<AccessHoliday>
    suspend fun clearAccessHolidays()
}
