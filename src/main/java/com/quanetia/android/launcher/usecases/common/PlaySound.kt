/*
 * Hands the effect constant to the system AudioManager's playSoundEffect, with no check of the
 * value.
 */
package com.quanetia.android.launcher.usecases.common

import android.content.Context
import android.media.AudioManager

/**
 * Plays a system sound effect, e.g. 0 = AudioManager.FX_KEY_CLICK.
 */
class PlaySound(private val context: Context) {
    operator fun invoke(effect: Int) {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).playSoundEffect(effect)
    }
}
