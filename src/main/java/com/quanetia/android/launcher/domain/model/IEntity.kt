/*
 * Base class that gives each subclass a create_time column, set to the time the object is
 * constructed.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.ColumnInfo
import java.util.Date

abstract class IEntity
(@ColumnInfo(name = "create_time") var createTime: Date = Date(System.currentTimeMillis()))
