package com.quanetia.android.core.sdk.sources.domain

/** How adb is reachable: over USB only, over TCP, or not at all. */
enum class ADBState {
    USB,
    TCP,
    OFF
}
