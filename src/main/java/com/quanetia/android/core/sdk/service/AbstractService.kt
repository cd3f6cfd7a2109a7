/*
 * Gives each service a Koin-injected Provider and a lazily built, typed provider wrapper. The
 * wrapper is created by reflection from the service's type argument, and any failure is logged and
 * replaced by NoProvider.
 */
package com.quanetia.android.core.sdk.service

import android.util.Log
import com.quanetia.android.core.interfaces.AbstractProvider
import com.quanetia.android.lcdk.devices.zpadplus.library.Provider
import java.lang.reflect.ParameterizedType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class AbstractService<T : AbstractProvider> : KoinComponent {

    protected val provider: Provider by inject()

    val abstractProvider: T by lazy {
        try {
            // For FingerprintService the generic superclass is
            // AbstractRegistrableService<FingerprintAlgorithmProvider, FingerprintListener>, so
            // index 0 yields FingerprintAlgorithmProvider.
            val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
            type.getConstructor(Provider::class.java).newInstance(provider) as T
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, e.message.toString())
            NoProvider() as T
        }
    }
}
