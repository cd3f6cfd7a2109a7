/*
 * Pairs the bytes of a palm template with its pin.
 */
package com.quanetia.android.lcdk.data

data class PalmTemplate(val pin: String, val template: ByteArray)
