/*
 * Callback that receives the raw bytes of a Wiegand read.
 */
package com.quanetia.android.lcdk.data

interface IWiegandListener {
    fun onWiegandRead(data: ByteArray)
}
