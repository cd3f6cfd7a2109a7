/*
 * Keeps the card reader's output options in the private "lcdk_settings" preferences file. Each
 * property reads its key with a default on every access and writes back with apply(), so nothing
 * is cached in this object.
 */
package com.quanetia.android.lcdk

import android.content.Context

/** The kit's own settings: how the card reader outputs a card number. */
class LcdkSettingPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("lcdk_settings", Context.MODE_PRIVATE)

    /**
     * On by default, unlike the other two flags.
     */
    var cardConfigEnabled: Boolean
        get() = prefs.getBoolean("cardConfigEnabled", true)
        set(value) = prefs.edit().putBoolean("cardConfigEnabled", value).apply()
    var cardConfigEnableRevert: Boolean
        get() = prefs.getBoolean("cardConfigEnableRevert", false)
        set(value) = prefs.edit().putBoolean("cardConfigEnableRevert", value).apply()
    var cardConfigEnableHex: Boolean
        get() = prefs.getBoolean("cardConfigEnableHex", false)
        set(value) = prefs.edit().putBoolean("cardConfigEnableHex", value).apply()
    /**
     * Both the start position and the length default to 0.
     */
    var cardConfigStartPosition: Int
        get() = prefs.getInt("cardConfigStartPosition", 0)
        set(value) = prefs.edit().putInt("cardConfigStartPosition", value).apply()
    var cardConfigLenght: Int
        get() = prefs.getInt("cardConfigLenght", 0)
        set(value) = prefs.edit().putInt("cardConfigLenght", value).apply()
}
