/*
 * Drives the device's lock1 output as a timed relay or siren, launching each activation as a
 * coroutine on the injected dispatcher. Both paths share one scope whose parent job is lcdkJob, so
 * cancelling that job stops every pending activation. Delays and durations come from settings in
 * seconds and are converted to milliseconds.
 */
package com.quanetia.android.launcher.usecases.launcher

import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.log.ILog

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("EXPERIMENTAL_API_USAGE")
class ActivateRelay(
    private val settings: SettingPreferences,
    private val lcdk: ILcdk,
    private val log: ILog,
    private val ioDispatcher: CoroutineDispatcher
) {
    private val CLASS = this::class.java

    /**
     * Exposed so an owner can cancel all running relay and siren coroutines together.
     */
    val lcdkJob: CompletableJob = Job()
    val scope = CoroutineScope(ioDispatcher + lcdkJob)
    fun invokeRelay() {
        if (settings.isRelayEnabled) {
            scope.launch {
                if (settings.relayDelay > 0) {
                    log.info(CLASS, "Relay delay ${settings.relayDelay}")
                    // Settings are in seconds, so a relayDelay of 2 waits 2000 ms before the
                    // output opens.
                    delay(settings.relayDelay * 1000L)
                }
                lcdk.lock1(true)
                log.info(CLASS, "Relay open for ${settings.relayDuration} seconds")
                // The finally block releases lock1 even if the coroutine is cancelled while the
                // relay is held open.
                try {
                    delay(settings.relayDuration * 1000L)
                } finally {
                    lcdk.lock1(false)
                }
                log.info(CLASS, "Relay closed")
            }
        }
    }

    fun invokeSiren(activationTimeKey: String?) {
        // Rebuilt on each call so the current enabled flags and durations are read. Each key pairs
        // a siren slot with its enabled flag and its duration.
        val activationTimeMap: Map<String?, Pair<Boolean, Int>> = mapOf(
            "sirenActivationTime" to Pair(settings.isSirenEnabled, settings.sirenDuration),
            "sirenActivationTime2" to Pair(settings.isSirenEnabled2, settings.sirenDuration2),
            "sirenActivationTime3" to Pair(settings.isSirenEnabled3, settings.sirenDuration3),
            "sirenActivationTime4" to Pair(settings.isSirenEnabled4, settings.sirenDuration4),
            "sirenActivationTime5" to Pair(settings.isSirenEnabled5, settings.sirenDuration5),
            "sirenActivationTime6" to Pair(settings.isSirenEnabled6, settings.sirenDuration6),
            "sirenActivationTime7" to Pair(settings.isSirenEnabled7, settings.sirenDuration7),
            "sirenActivationTime8" to Pair(settings.isSirenEnabled8, settings.sirenDuration8)
        )

        // A null or unknown key, or a disabled slot, launches nothing and only logs.
        activationTimeMap[activationTimeKey]?.takeIf { it.first }?.let { (_, duration) ->
            scope.launch {
                lcdk.lock1(true)
                log.info(CLASS, "Siren relay open for $duration seconds")
                delay(duration * 1000L)
                lcdk.lock1(false)
                log.info(CLASS, "Siren relay closed")
            }
        } ?: log.info(CLASS, "Siren is not enabled or invalid activation key: $activationTimeKey")
    }
}
