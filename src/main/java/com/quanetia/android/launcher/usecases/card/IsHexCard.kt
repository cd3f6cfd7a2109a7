package com.quanetia.android.launcher.usecases.card

import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.log.ICLog

/**
 * Tells whether a card number is written in hex: any of the letters A-F proves it; a number of
 * digits only is hex when the launcher uses the hex card format.
 */
class IsHexCard(private val settings: SettingPreferences, private val log: ICLog) {
    private val CLASS = javaClass

    operator fun invoke(card: String): Boolean {
        val hex = card.isNotEmpty() && card.all { it.isDigit() || it.uppercaseChar() in 'A'..'F' } &&
                (settings.hexCarFormatInLauncher || card.any { !it.isDigit() })
        log.debug(CLASS, "isHexCard $card: $hex")
        return hex
    }
}
