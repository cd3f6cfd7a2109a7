/*
 * Room link entity; the employee code and message id pair is the key, so each pair is stored once.
 */
package com.quanetia.android.launcher.domain.model

import androidx.room.Entity

@Entity(tableName = "messages_employee", primaryKeys = ["employeeCode", "msgId"])
data class MessagesEmployee (
    val employeeCode: String,
    val msgId: Int
) : IEntity()
