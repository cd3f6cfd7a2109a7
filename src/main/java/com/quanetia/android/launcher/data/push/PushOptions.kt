/*
 * Maps each option constant to the external name string it is known by. toOption turns a received
 * name back into a constant, or null when none matches.
 */
package com.quanetia.android.launcher.data.push

enum class PushOptions(val optionName: String) {
    DLST_On("DaylightSavingTimeOn"),
    DLST_Mode("DLSTMode"),

    DLST1_StartMonth("WeekOfMonth1"),
    DLST1_StartWeek("WeekOfMonth2"),
    DLST1_StartDay("WeekOfMonth3"),
    DLST1_StartHour("WeekOfMonth4"),
    DLST1_StartMin("WeekOfMonth5"),

    DLST1_EndMonth("WeekOfMonth6"),
    DLST1_EndWeek("WeekOfMonth7"),
    DLST1_EndDay("WeekOfMonth8"),
    DLST1_EndHour("WeekOfMonth9"),
    DLST1_EndMin("WeekOfMonth10"),

    DLST0_Forward("DaylightSavingTime"),
    DLST0_BackToStandard("StandardTime"),

    CAMERA_MODE("CapturePic"),

    DUPLICATE_PUNCH_PERIOD("AlarmReRec");

    companion object {
        /**
         * Scans values() in declaration order and compares names exactly and case-sensitively. For
         * example, "AlarmReRec" returns DUPLICATE_PUNCH_PERIOD, while "alarmrerec" or an unknown
         * name returns null.
         */
        fun toOption(optionName: String): PushOptions? {
            for (options in values()) {
                if (options.optionName == optionName) return options
            }
            return null
        }
    }
}
