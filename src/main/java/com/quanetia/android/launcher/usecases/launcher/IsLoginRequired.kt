package com.quanetia.android.launcher.usecases.launcher

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.preferences.SettingPreferences

class IsLoginRequired(
    private val settings: SettingPreferences,
    private val repo: IRepo
) {
    /**
     * A stored role of 3 (queryIsAnySuperAdmins) forces login, even with push off or no employees.
     */
    operator fun invoke() = (settings.isPushEnabled() && repo.countsEmployees() > 0)
            || repo.queryIsAnySuperAdmins()
}
