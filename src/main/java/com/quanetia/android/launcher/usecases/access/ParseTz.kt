/*
 * Splits a 16-character access code into four 4-character numeric fields and builds a `Tz` from
 * them in order. Any other length gives `Tz(0, 0, 0, 0)` and logs a warning.
 */
package com.quanetia.android.launcher.usecases.access

import com.quanetia.android.launcher.domain.access.Tz
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog

class ParseTz(private val log: ICLog) {
    private val CLASS = ParseTz::class.java

    operator fun invoke(tzStr: String): Tz {
        return if (tzStr.length == 16) {
            val tzList = tzStr.chunked(4)
            // A chunk that is not a number becomes 0, so "0012abcd00000005" gives 12, 0, 0, 5.
            Tz(
                tzList.getOrNull(0)?.toIntOrNull() ?: 0,
                tzList.getOrNull(1)?.toIntOrNull() ?: 0,
                tzList.getOrNull(2)?.toIntOrNull() ?: 0,
                tzList.getOrNull(3)?.toIntOrNull() ?: 0
            )
        } else {
            val tz = Tz(0, 0, 0, 0)
            log.warn(CLASS, Category.ACCESS, "Error parsing TZ: $tzStr")
            tz
        }
    }
}
