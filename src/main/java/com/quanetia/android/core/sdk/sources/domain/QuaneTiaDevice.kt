package com.quanetia.android.core.sdk.sources.domain

/**
 * Terminal models by board: a model matches when its board names Build.HARDWARE. ZPAD_PLUS_4G and
 * G4_PRO share a board (Build.DEVICE tells them apart); UNKNOWN names no board.
 */
enum class QuaneTiaDevice(val board: String, val naming: String) {
    RK3288("rk30board", "RK3288"),
    ZPAD("rk3368", "ZPAD"),
    ZPAD_PLUS("mt6580", "ZPAD_PLUS"),
    ZPAD_PLUS_4G("qcom", "ZPAD_PLUS_4G"),
    G4_PRO("qcom", "G4_PRO"),
    C5000("mt6735", "C5000"),
    ULTIMA("rk3399", "ULTIMA"),
    UNKNOWN("", "UNKNOWN")
}
