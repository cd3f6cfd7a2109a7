/*
 * Builds NormalizeCardForPush from real SettingPreferences, IsHexCard and CLog, after writing
 * cb_hexaDecimal to choose the stored card format. invokeFromReader takes text as the terminal's
 * reader gives it, and invokeFromPush takes a card sent by the push server. The two tests trace
 * the same card, hex 0A1B (decimal 2587), through both paths in each format.
 */
package com.quanetia.android.launcher.usecases.card

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.log.CLog
import com.quanetia.android.lcdk.LcdkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A card read at the terminal and the same card sent by the push server must be stored alike,
// or the employee is never found by card.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NormalizeCardForPushTest {
    private fun normalize(hexFormat: Boolean): NormalizeCardForPush {
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the format is stored before the objects below are built.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cb_hexaDecimal", hexFormat).commit()
        val settings = SettingPreferences(context, LcdkManager())
        val log = CLog("RL-")
        return NormalizeCardForPush(settings, IsHexCard(settings, log), log)
    }

    @Test
    fun decimalFormatStoresReaderHexAndPushBracketsAsDecimal() {
        val normalize = normalize(false)
        // Spaces are dropped and the text is read as hex: 0A1B is 10×256 + 27 = 2587.
        assertEquals("2587", normalize.invokeFromReader("0a 1B"))
        // A value that is already decimal passes through unchanged.
        assertEquals("12345", normalize.invokeFromReader("12345"))
        // Bracketed push values are hex with the byte order reversed: 1B0A becomes 0A1B, which is
        // 2587.
        assertEquals("2587", normalize.invokeFromPush("[1B0A]"))
        // Surrounding whitespace is trimmed.
        assertEquals("2587", normalize.invokeFromPush(" 2587 "))
        // A null card yields null.
        assertNull(normalize.invokeFromPush(null))
    }

    @Test
    fun hexFormatStoresReaderAndPushCardsAsReaderHex() {
        val normalize = normalize(true)
        // In hex format, reader text is only upper-cased: 0a1b becomes 0A1B.
        assertEquals("0A1B", normalize.invokeFromReader("0a1b"))
        assertEquals("0A1B", normalize.invokeFromPush("[1B0A]"))
        // A decimal push value is converted to hex: 2587 becomes 0A1B.
        assertEquals("0A1B", normalize.invokeFromPush("2587"))
        // reverseEndianness swaps the byte pairs, giving the bracketed form that invokeFromPush
        // turns back into 0A1B.
        assertEquals("[1B0A]", "[${"0A1B".reverseEndianness()}]")
    }
}
