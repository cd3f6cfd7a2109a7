package com.quanetia.android.lcdk.data

/** The terminal models the kit knows; UNKNOWN gets no devices. */
enum class ZKDevice {
    G4_PRO,
    ZPAD_PLUS,
    HORUS_H1,
    HORUS_C1,
    HORUS_E1,
    UNKNOWN
}
