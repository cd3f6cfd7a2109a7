/*
 * Backs IAccessTimePeriodsRepo with AccessTimePeriodDao. The clear, write and read-all calls each
 * map to one DAO method, so this class adds no ordering, conflict handling or validation of its
 * own.
 */
package com.quanetia.android.launcher.data.source

import com.quanetia.android.launcher.data.db.dao.AccessTimePeriodDao
import com.quanetia.android.launcher.data.interfaces.repos.IAccessTimePeriodsRepo
import com.quanetia.android.launcher.domain.model.AccessTimePeriod

class AccessTimePeriodSource(private val dao : AccessTimePeriodDao) : IAccessTimePeriodsRepo
{
    override suspend fun clearAccessTimePeriods() = dao.clearTable()
    override suspend fun updateAccessTimePeriods(item: AccessTimePeriod) = dao.upserts(item)
    override suspend fun getAllAccessTimePeriods(): List<AccessTimePeriod> = dao.queryForAll()
   
}
