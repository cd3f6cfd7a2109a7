/*
 * Backs IAccessGroupsRepo with AccessGroupDao: each of the three methods forwards one call to the
 * DAO and returns its result unchanged, with no caching, mapping or checks.
 */
package com.quanetia.android.launcher.data.source

import com.quanetia.android.launcher.data.db.dao.AccessGroupDao
import com.quanetia.android.launcher.data.interfaces.repos.IAccessGroupsRepo
import com.quanetia.android.launcher.domain.model.AccessGroup

class AccessGroupSource(private val dao : AccessGroupDao) : IAccessGroupsRepo
{
    override suspend fun clearAccessGroups() = dao.clearTable()
    override suspend fun updateAccessGroup(item: AccessGroup) = dao.upserts(item)
    override suspend fun getAllAccessGroups(): List<AccessGroup> = dao.queryForAll()

}
