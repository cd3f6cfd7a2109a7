package com.quanetia.android.core.interfaces

import com.quanetia.android.core.library.serialization.SerializerFactory
import com.quanetia.android.lcdk.devices.zpadplus.library.Provider

/**
 * A typed view of the core app's provider: each call names one function of the core app, its
 * parameters and answer go through the default serializer.
 */
abstract class AbstractProvider(protected val provider: Provider) {
    private val serializer = SerializerFactory.defaultSerializer

    @Suppress("UNCHECKED_CAST")
    protected fun <T> call(type: Class<T>, function: String, vararg params: Any?): T? =
        serializer.getInstanceFromString(type, provider(function, *params.map { serializer.toString(it) }.toTypedArray())) as T?

    protected fun run(function: String, vararg params: Any?) {
        provider(function, *params.map { serializer.toString(it) }.toTypedArray())
    }
}
