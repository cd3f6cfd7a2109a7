package com.quanetia.android.lcdk.data

/** The terminal's general purpose inputs. */
enum class Gpio {
    BUTTON1,
    BUTTON2,
    SENSOR1,
    AUX_INPUT
}
