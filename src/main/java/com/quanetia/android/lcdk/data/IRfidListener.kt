/*
 * Callback that receives the text of a card read.
 */
package com.quanetia.android.lcdk.data

interface IRfidListener {
    fun onRfidRead(text: String)
}
