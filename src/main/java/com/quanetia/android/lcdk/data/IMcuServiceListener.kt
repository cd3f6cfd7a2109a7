/*
 * Callbacks for the MCU service connecting and then disconnecting.
 */
package com.quanetia.android.lcdk.data

interface IMcuServiceListener {
    fun onServiceMcuConnected()
    fun onServiceMcuDisconnected()
}
