/*
 * Room entity stored in table message and keyed by messageId, with a duration that defaults to 60.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "message")
data class Message(
        @PrimaryKey var messageId: Int,
        var message: String,
        var duration: Int = 60,

        var startTime: Date,
        var isPublic: Boolean

) : IEntity() {
    /**
     * The no-arg constructor gives id 0, empty text, duration 60, the current time and public
     * true.
     */
    constructor() : this(0, "", 60,Date(), true)
}
