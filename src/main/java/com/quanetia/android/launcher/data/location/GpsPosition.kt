package com.quanetia.android.launcher.data.location

/**
 * A position fix: degrees, accuracy in metres and the fix time in ms since the epoch.
 */
data class GpsPosition(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val time: Long
)
