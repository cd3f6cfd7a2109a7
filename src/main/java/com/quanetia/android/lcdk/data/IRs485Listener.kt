/*
 * Callback that receives raw bytes read from the RS-485 port.
 */
package com.quanetia.android.lcdk.data

interface IRs485Listener {
    fun onRs485Read(data: ByteArray)
}
