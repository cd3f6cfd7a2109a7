/*
 * Callback that receives raw bytes read from the RS-232 port.
 */
package com.quanetia.android.lcdk.data

interface IRs232Listener {
    fun onRs232Read(data: ByteArray)
}
