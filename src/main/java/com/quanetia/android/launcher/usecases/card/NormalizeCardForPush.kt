package com.quanetia.android.launcher.usecases.card

import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.log.ICLog
import java.math.BigInteger
import java.util.Locale

/**
 * Brings a card number to the one form the launcher stores and looks cards up by: upper-case hex
 * when the hex card format is on, decimal otherwise. The push server writes a hex card as
 * "[hex]" in the reversed byte order (see GetUnsentItems, PushQueryUsers, SaveEmployee).
 */
class NormalizeCardForPush(
    private val settings: SettingPreferences,
    private val isHexCard: IsHexCard,
    private val log: ICLog
) {
    private val CLASS = javaClass

    fun invokeFromReader(card: String): String {
        val read = card.replace("\\s".toRegex(), "").uppercase(Locale.ROOT)
        val normalized = toLauncherFormat(read, isHexCard(read))
        log.debug(CLASS, "invokeFromReader $card -> $normalized")
        return normalized
    }

    fun invokeFromPush(card: String?): String? {
        val pushed = card?.trim() ?: return null
        val normalized = if (pushed.startsWith("[") && pushed.endsWith("]"))
            toLauncherFormat(reverseEndianness(pushed.substring(1, pushed.length - 1)).uppercase(Locale.ROOT), true)
        else
            toLauncherFormat(pushed, false)
        log.debug(CLASS, "invokeFromPush $card -> $normalized")
        return normalized
    }

    private fun toLauncherFormat(card: String, hex: Boolean): String {
        if (card.isEmpty()) return card
        return when {
            hex && !settings.hexCarFormatInLauncher -> BigInteger(card, 16).toString()
            !hex && settings.hexCarFormatInLauncher && card.all { it.isDigit() } -> {
                val h = BigInteger(card).toString(16).uppercase(Locale.ROOT)
                if (h.length % 2 == 0) h else "0$h"
            }
            else -> card
        }
    }
}

/**
 * Reverses the byte order of a hex number, e.g. "0A1B2C" gives "2C1B0A"; an odd length is first
 * padded with a leading zero.
 */
fun reverseEndianness(hex: String): String =
    (if (hex.length % 2 == 0) hex else "0$hex").chunked(2).reversed().joinToString("")

@JvmName("reverseEndiannessOf")
fun String.reverseEndianness(): String = reverseEndianness(this)
