/*
 * Holds the database file name and the table names that the launcher's local storage is built on.
 */
package com.quanetia.android.launcher.common

object Constants {
    const val LAUNCHER_DATABASE_NAME= "launcher.db"

    /**
     * Being const, these values are inlined at each use site and can appear in annotation
     * arguments; changing one renames that table everywhere it is referenced.
     */
    const val EMPLOYEE_TABLE_NAME = "employee"
    const val ROLE_TABLE_NAME = "role"
    const val PALM_TABLE_NAME = "palm"
    const val FINGER_PRINT_TABLE_NAME = "finger_print"
    const val FACE_TABLE_NAME = "face"
    const val ACCESS_TIME_PERIOD_TABLE_NAME = "access_time_period"
    const val ACCESS_HOLIDAY_TABLE_NAME = "access_holiday"
    const val ACCESS_GROUP_TABLE_NAME = "access_group"
    const val ATTENDANCE_EVENT_TABLE_NAME = "attendance_event"
    const val ATTENDANCE_RECORD_TABLE_NAME = "attendance_record"
    const val MESSAGE_TABLE_NAME = "message"
    const val MESSAGES_EMPLOYEE_TABLE_NAME = "messages_employee"
}
