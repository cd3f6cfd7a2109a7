/*
 * Maps integer mask codes to mask categories.
 */
package com.quanetia.android.lcdk.face

/**
 * The constructor value is not kept as a property, so parse is the only link from numbers to
 * constants.
 */
enum class FaceMask (value: Int) {
    NO_MASK(0),
    MEDICAL(1),
    HAZE(2),
    ORDINARY(3),
    TRANSPARENT(4),
    UNKNOWN(5),
    INVALID(6);

    companion object {
        /**
         * Null, 6 or any unlisted number yields INVALID.
         */
        fun parse(num: Int?): FaceMask =
            when (num) {
                0 -> NO_MASK
                1 -> MEDICAL
                2 -> HAZE
                3 -> ORDINARY
                4 -> TRANSPARENT
                5 -> UNKNOWN
                else -> INVALID
            }
    }
}
