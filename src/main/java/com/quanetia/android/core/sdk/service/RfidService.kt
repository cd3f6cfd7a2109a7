/*
 * Delivers card numbers from RFID broadcasts: each listener gets an RfidReceiver, and NoProvider
 * fills the provider slot because no core function is called.
 */
package com.quanetia.android.core.sdk.service

import com.quanetia.android.core.interfaces.AbstractBroadcastReceiver
import com.quanetia.android.core.interfaces.RfidListener
import com.quanetia.android.core.interfaces.RfidReceiver

object RfidService : AbstractRegistrableService<NoProvider, RfidListener>() {
    override fun getReceiver(listener: RfidListener): AbstractBroadcastReceiver = RfidReceiver(listener)
}
