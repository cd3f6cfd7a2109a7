package com.quanetia.android.launcher.domain.model

/**
 * Data class equality compares all six Int fields, including tperiod1 through tperiod3.
 */
data class AccessGroup (
        val groupId          : Int,
        val verify           : Int,
        val validHoliday     : Int,
        val tperiod1         : Int,
        val tperiod2         : Int,
        val tperiod3         : Int
) : IEntity()
