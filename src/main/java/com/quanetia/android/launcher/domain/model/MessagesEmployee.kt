package com.quanetia.android.launcher.domain.model

/**
 * One row per employee code and message id pair; equality compares both.
 */
data class MessagesEmployee (
    val employeeCode: String,
    val msgId: Int
) : IEntity()
