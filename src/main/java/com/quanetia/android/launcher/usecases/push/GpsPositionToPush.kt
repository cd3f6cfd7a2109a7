/*
 * Turns a GPS fix into the one string a push record carries: latitude, longitude, accuracy and the
 * ToPushDate text of its time, joined by semicolons, or "0" when there is no usable fix.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.location.GpsPosition
import com.quanetia.android.launcher.usecases.log.ICLog
import java.util.Date

class GpsPositionToPush (
    private val log: ICLog,
    private val toPushDate: ToPushDate
) {

    operator fun invoke(position: GpsPosition?) : String {
        // Written as a negation so a NaN accuracy, which fails every comparison, also gives "0",
        // as do zero and negative accuracy.
        if (position == null || !(position.accuracy > 0))
            return "0"

        return "${position.latitude};${position.longitude};${position.accuracy};${toPushDate.invoke(Date(position.time))}"
    }

    /**
     * Same format built from loose fields; any null field also counts as no fix.
     */
    operator fun invoke(latitude: Double?, longitude: Double?, accuracy : Float?, time: Long?) : String {
        if (latitude == null || longitude == null || accuracy == null || time == null || !(accuracy > 0))
            return "0"

        val strDate = toPushDate.invoke(Date(time))
        return "${latitude};${longitude};${accuracy};$strDate"
    }
}
