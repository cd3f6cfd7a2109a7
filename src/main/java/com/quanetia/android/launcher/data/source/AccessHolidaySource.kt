/*
 * Backs IAccessHolidaysRepo with AccessHolidayDao, forwarding each suspend call to one DAO method
 * and returning its result as is, with no state of its own between clearing, writing and reading.
 */
package com.quanetia.android.launcher.data.source

import com.quanetia.android.launcher.data.db.dao.AccessHolidayDao
import com.quanetia.android.launcher.data.interfaces.repos.IAccessHolidaysRepo
import com.quanetia.android.launcher.domain.model.AccessHoliday

class AccessHolidaySource(private val dao : AccessHolidayDao) : IAccessHolidaysRepo
{  
    override suspend fun clearAccessHolidays() = dao.clearTable()
    override suspend fun updateAccessHolidays(item: AccessHoliday) = dao.upserts(item)
    override suspend fun getAllAccessHolidays(): List<AccessHoliday> = dao.queryForAll()
}
