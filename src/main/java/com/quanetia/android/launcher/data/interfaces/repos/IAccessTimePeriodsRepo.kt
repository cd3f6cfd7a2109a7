/*
 * Declares suspending storage operations for access time periods: update one period, read the full
 * list, or remove them all.
 */
package com.quanetia.android.launcher.data.interfaces.repos

import com.quanetia.android.launcher.domain.model.AccessTimePeriod

interface IAccessTimePeriodsRepo {
    suspend fun updateAccessTimePeriods(item: AccessTimePeriod)
    suspend fun getAllAccessTimePeriods(): List<AccessTimePeriod>
    suspend fun clearAccessTimePeriods()
}
