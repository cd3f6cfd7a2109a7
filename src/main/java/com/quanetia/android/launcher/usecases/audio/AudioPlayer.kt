package com.quanetia.android.launcher.usecases.audio

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.lcdk.log.ILog

/**
 * Audible feedback of the terminal: an accepted punch, a failed verification and a key beep. No
 * voice recordings ship with the app, so each prompt is a system tone.
 */
class AudioPlayer(
    private val activity: Context,
    private val settingPreferences: SettingPreferences,
    private val log: ILog
) {
    private val CLASS = javaClass

    fun thankYou() = play(ToneGenerator.TONE_PROP_ACK, 300)

    fun tryAgain() = play(ToneGenerator.TONE_PROP_NACK, 500)

    fun beep() = play(ToneGenerator.TONE_PROP_BEEP, 150)

    private fun play(tone: Int, durationMs: Int) {
        try {
            val generator = ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
            generator.startTone(tone, durationMs)
            android.os.Handler(activity.mainLooper).postDelayed({ generator.release() }, durationMs + 100L)
        } catch (e: RuntimeException) {
            log.error(CLASS, "play $tone: ${e.message}")
        }
    }
}
