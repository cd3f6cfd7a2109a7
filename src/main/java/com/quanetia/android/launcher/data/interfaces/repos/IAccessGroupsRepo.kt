/*
 * Declares suspending storage operations for access groups: update one group, read the full list,
 * or remove them all.
 */
package com.quanetia.android.launcher.data.interfaces.repos

import com.quanetia.android.launcher.domain.model.AccessGroup

interface IAccessGroupsRepo {
    suspend fun updateAccessGroup(item: AccessGroup)
    suspend fun getAllAccessGroups(): List<AccessGroup>
    suspend fun clearAccessGroups()
}
