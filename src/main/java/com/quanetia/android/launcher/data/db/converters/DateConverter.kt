package com.quanetia.android.launcher.data.db.converters

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores a Date as its epoch milliseconds and reads it back the same way; null stays null.
 */
class DateConverter {
    @TypeConverter fun toDate(value: Long?): Date? = value?.let { Date(it) }
    @TypeConverter fun fromDate(date: Date?): Long? = date?.time
}
