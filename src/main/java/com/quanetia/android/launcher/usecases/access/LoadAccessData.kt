/*
 * Loads access groups, holidays and time periods from three repositories into in-memory lists and
 * checks a 16-character access code against them. `invoke` must run before `checkAccess`, because
 * `checkAccess` searches only the cached lists; `clear` empties those lists until the next
 * `invoke`. `checkAccess` parses the code with `ParseTz`. It then collects the time periods of the
 * matching group and up to three personal time periods, and logs how many of each it found. A zero
 * in any parsed field means the slot is unused, so that lookup is skipped.
 */
package com.quanetia.android.launcher.usecases.access

import com.quanetia.android.launcher.data.interfaces.repos.IAccessGroupsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAccessHolidaysRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAccessTimePeriodsRepo
import com.quanetia.android.launcher.domain.model.AccessGroup
import com.quanetia.android.launcher.domain.model.AccessHoliday
import com.quanetia.android.launcher.domain.model.AccessTimePeriod
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog

class LoadAccessData(
    private val accessGroupRepo: IAccessGroupsRepo,
    private val accessHolidayRepo: IAccessHolidaysRepo,
    private val accessTimePeriodsRepo: IAccessTimePeriodsRepo,
    private val parseTz: ParseTz,
    private val log: ICLog
) {
    private val CLASS = LoadAccessData::class.java

    /**
     * `invoke` replaces each list with a new copy made by `toMutableList`, so `clear` empties only
     * the current copies and never the repository results.
     */
    private var accessGroups = mutableListOf<AccessGroup>()
    private var accessHolidays = mutableListOf<AccessHoliday>()
    private var accessTimePeriods = mutableListOf<AccessTimePeriod>()

    suspend operator fun invoke() {
        log.info(CLASS, Category.ACCESS, "LoadAccessData")
        // The loads run one after another, so if a later repository call throws, the earlier lists
        // have already been replaced.
        accessGroups = accessGroupRepo.getAllAccessGroups().toMutableList()
        accessHolidays = accessHolidayRepo.getAllAccessHolidays().toMutableList()
        accessTimePeriods = accessTimePeriodsRepo.getAllAccessTimePeriods().toMutableList()
        log.info(CLASS, Category.ACCESS, "accessGroups size ${accessGroups.size}")
        log.info(CLASS, Category.ACCESS, "accessHolidays size ${accessHolidays.size}")
        log.info(CLASS, Category.ACCESS, "accessTimePeriods size ${accessTimePeriods.size}")
    }

    fun clear() {
        log.info(CLASS, Category.ACCESS, "clear")
        accessGroups.clear()
        accessHolidays.clear()
        accessTimePeriods.clear()
    }

    fun checkAccess(tzStr: String) {
        log.info(CLASS, Category.ACCESS, "checkAccess $tzStr")

        val tz = parseTz(tzStr)

        var groupTimePeriods = listOf<AccessTimePeriod>()
        val personalTimePeriods = mutableListOf<AccessTimePeriod>()

        if (tz.groupTimePeriod != 0) {
            log.info(CLASS, Category.ACCESS, "Search for TimeGroup ${tz.groupTimePeriod}")
            // Only the first group with a matching `groupId` is used; if none matches,
            // `groupTimePeriods` stays empty.
            val group = accessGroups.filter { it.groupId == tz.groupTimePeriod }.firstOrNull()
            if (group != null) {
                log.info(CLASS, Category.ACCESS, "TimeGroup has been found $group")

                // A period is kept when its `uid` equals any of the group's three slots, in the
                // order of `accessTimePeriods`, so a `uid` repeated across two slots still yields
                // that period once.
                groupTimePeriods = accessTimePeriods.filter { (it.uid == group.tperiod1) || (it.uid == group.tperiod2) || (it.uid == group.tperiod3) }
            }
        }

        // Each personal slot adds at most one period, and repeated slots add it again: slots 5, 0,
        // 5 with period 5 loaded give two entries.
        getPersonalTimePeriod(tz.timePeriod1)?.let { personalTimePeriods.add(it) }
        getPersonalTimePeriod(tz.timePeriod2)?.let { personalTimePeriods.add(it) }
        getPersonalTimePeriod(tz.timePeriod3)?.let { personalTimePeriods.add(it) }

        log.info(CLASS, Category.ACCESS, "groupTimePeriods size ${groupTimePeriods.size}")
        log.info(CLASS, Category.ACCESS, "personalTimePeriods size ${personalTimePeriods.size}")


    }

    /**
     * Returns null for slot 0 and for a `uid` that is not loaded.
     */
    private fun getPersonalTimePeriod(timePeriod: Int): AccessTimePeriod? {
        if (timePeriod != 0) {
            return accessTimePeriods.filter { it.uid == timePeriod }.firstOrNull()
        }
        return null
    }
}
