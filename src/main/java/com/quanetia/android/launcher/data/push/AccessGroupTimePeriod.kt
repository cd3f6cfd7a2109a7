/*
 * Holds three integer time-period values for an access group and builds them from a
 * semicolon-separated string through parse, which never throws.
 */
package com.quanetia.android.launcher.data.push

class AccessGroupTimePeriod {
    val  tperiod1 :Int
    val  tperiod2: Int
    val  tperiod3: Int
    constructor(tperiod1: Int, tperiod2: Int, tperiod3: Int) {
        this.tperiod1 =tperiod1
        this.tperiod2 =tperiod2
        this.tperiod3 =tperiod3

    }
    companion object {
        /**
         * Parses the first three ";"-separated fields and ignores any extra ones. A non-numeric
         * field becomes 0, so "1;abc;3" gives (1,0,3). Fewer than three fields makes list[2]
         * throw, and the catch returns (0,0,0); for example "5;6" yields all zeros.
         */
        fun parse(tz: String): AccessGroupTimePeriod {
            return try {
                val list = tz.split(";")
                val tperiod1 :Int=list[0].toIntOrNull() ?: 0
                val tperiod2 :Int=list[1].toIntOrNull() ?: 0
                val tperiod3 :Int=list[2].toIntOrNull() ?: 0

                AccessGroupTimePeriod(tperiod1, tperiod2, tperiod3)
            } catch (e: Exception) {
                AccessGroupTimePeriod(0, 0, 0)
            }
        }
    }
}
