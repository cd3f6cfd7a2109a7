package com.quanetia.android.lcdk.domain

/** Result codes sent back to the push server in a command's response. */
enum class ErrorCode(val code: Int) {
    SUCCESS(0),
    NOT_SUPPORTED(-1),
    PARAMETER_INCORRECT(-3),
    UNKNOWN_PIN(-4),
    MEMORY_ERROR(-12)
}
