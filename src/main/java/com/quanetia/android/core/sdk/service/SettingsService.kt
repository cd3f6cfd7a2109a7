/*
 * Acts as a process-wide key-value store: set, get and remove go straight to abstractProvider, and
 * each registered listener is wrapped in a SettingsReceiver.
 */
package com.quanetia.android.core.sdk.service

import com.quanetia.android.core.interfaces.AbstractBroadcastReceiver
import com.quanetia.android.core.interfaces.SettingsInterface
import com.quanetia.android.core.interfaces.SettingsListener
import com.quanetia.android.core.interfaces.SettingsProvider
import com.quanetia.android.core.interfaces.SettingsReceiver

object SettingsService : AbstractRegistrableService<SettingsProvider, SettingsListener>(),
    SettingsInterface {

    override fun set(key: String, value: Any?) {
        abstractProvider.set(key, value)
    }

    override fun get(key: String, defValue: Any?): Any? {
        // A null from the provider falls back to defValue, so get(key, false) yields false when
        // nothing is stored.
        return abstractProvider.get(key, defValue) ?: defValue
    }

    override fun remove(key: String) {
        abstractProvider.remove(key)
    }

    override fun getReceiver(listener: SettingsListener): AbstractBroadcastReceiver =
        SettingsReceiver(
            listener
        )
}
