package com.quanetia.android.launcher.domain.model

import java.util.Date

data class Message(
        var messageId: Int,
        var message: String,
        var duration: Int = 60,

        var startTime: Date,
        var isPublic: Boolean

) : IEntity() {
    /**
     * No-arg form keeps the 60 default duration and stamps startTime with the creation moment.
     */
    constructor() : this(0, "", 60,Date(), true)
}
