/*
 * Handles siren alarm broadcasts. The intent's activationTimeKey extra selects one of eight siren
 * slots in SettingPreferences. The relay fires only when that slot is enabled and today is one of
 * its stored week days. Koin supplies the logger, settings and relay use case on first use. A
 * missing or unknown key counts as disabled with no days, so nothing is activated.
 */
package com.quanetia.android.launcher.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.launcher.ActivateRelay
import com.quanetia.android.lcdk.log.ILog
import java.util.Calendar
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SirenBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    private val log: ILog by inject()
    private val setting: SettingPreferences by inject()
    private val activateRelay: ActivateRelay by inject()
    /**
     * Class tag passed with every log line from this receiver.
     */
    private val CLASS = SirenBroadcastReceiver::class.java


    override fun onReceive(context: Context, intent: Intent) {
        log.info(CLASS, "SirenBroadcastReceiver onReceive alarm")
        // Null when the intent carries no such extra; both when blocks below then take their else
        // branch.
        val activationTimeKey = intent.getStringExtra("activationTimeKey")

        val isEnabled = when (activationTimeKey) {
            "sirenActivationTime" -> setting.isSirenEnabled
            "sirenActivationTime2" -> setting.isSirenEnabled2
            "sirenActivationTime3" -> setting.isSirenEnabled3
            "sirenActivationTime4" -> setting.isSirenEnabled4
            "sirenActivationTime5" -> setting.isSirenEnabled5
            "sirenActivationTime6" -> setting.isSirenEnabled6
            "sirenActivationTime7" -> setting.isSirenEnabled7
            "sirenActivationTime8" -> setting.isSirenEnabled8
            else -> false
        }

        val activationDays = when (activationTimeKey) {
            "sirenActivationTime" -> setting.sirenActivationWeekDays
            "sirenActivationTime2" -> setting.sirenActivationWeekDays2
            "sirenActivationTime3" -> setting.sirenActivationWeekDays3
            "sirenActivationTime4" -> setting.sirenActivationWeekDays4
            "sirenActivationTime5" -> setting.sirenActivationWeekDays5
            "sirenActivationTime6" -> setting.sirenActivationWeekDays6
            "sirenActivationTime7" -> setting.sirenActivationWeekDays7
            "sirenActivationTime8" -> setting.sirenActivationWeekDays8
            else -> setOf()
        }

        // Both checks must pass; a disabled slot or a day outside its set only writes a log line.
        if (isEnabled && isScheduledWeekDay(activationDays)) {
            log.info(CLASS,"Activating siren for $activationTimeKey at ${Date()}")
            activateRelay.invokeSiren(activationTimeKey)
        } else {
            log.info(CLASS, "Activating siren for1 $activationTimeKey at ${Date()}")
        }
    }

    /**
     * Converts Calendar's day numbering, Sunday 1 through Saturday 7, into the stored Monday-first
     * range 0 to 6 and tests membership. For example, Saturday is 7, and (7 + 5) % 7 gives 5.
     * Calendar.getInstance uses the default time zone, so this is the device's local day. Matching
     * is by string, so stored entries must be the plain digits "0" to "6".
     */
    private fun isScheduledWeekDay(activationDays: Set<String>): Boolean {

        // Get today's day of the week
        val currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Example: Monday is 2 and matches stored "0"; Sunday is 1 and matches "6".
        log.info(CLASS, "Checking if day $currentDayOfWeek is in $activationDays")

        // Stored week days are Monday .. Sunday (0 .. 6)
        val isScheduledWeekDay = activationDays.contains(((currentDayOfWeek + 5) % 7).toString())
        return isScheduledWeekDay
    }
}
