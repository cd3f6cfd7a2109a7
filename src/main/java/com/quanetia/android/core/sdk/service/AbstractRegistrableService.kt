/*
 * Adds broadcast-receiver handling to a provider-backed service. setListener wraps a listener in a
 * receiver built by the subclass's getReceiver. register and unregister then attach or detach that
 * receiver using the Koin-injected Context. Calls are expected in the order setListener, register,
 * unregister; without a listener, register and unregister do nothing.
 */
package com.quanetia.android.core.sdk.service

import android.content.Context
import android.util.Log
import com.quanetia.android.core.interfaces.AbstractBroadcastReceiver
import com.quanetia.android.core.interfaces.AbstractProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class AbstractRegistrableService<R : AbstractProvider, T> : AbstractService<R>(), KoinComponent {

    private val context: Context by inject()
    private var receiver: AbstractBroadcastReceiver? = null

    abstract fun getReceiver(listener: T): AbstractBroadcastReceiver

    fun setListener(listener: T) {
        receiver = getReceiver(listener)
    }

    fun register() {
        try {
            receiver?.register(context)
        } catch (e: IllegalArgumentException) {
            Log.e(javaClass.simpleName, e.message.toString())
        }
    }

    fun unregister() {
        try {
            receiver?.unregister(context)
        } catch (e: IllegalArgumentException) {
            Log.e(javaClass.simpleName, e.message.toString())
        }
        // The receiver is cleared even when unregistering fails, so register does nothing until
        // setListener is called again.
        receiver = null
    }
}
