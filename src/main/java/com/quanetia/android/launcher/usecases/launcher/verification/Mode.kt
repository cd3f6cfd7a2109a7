/*
 * Names three modes: punching, logging in, and logging in to export punches.
 */
package com.quanetia.android.launcher.usecases.launcher.verification

enum class Mode {
    PUNCH,
    LOGIN,
    LOGIN_EXPORT_PUNCHES
}
