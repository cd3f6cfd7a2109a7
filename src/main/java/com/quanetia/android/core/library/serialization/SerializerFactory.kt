/*
 * Holds the serializer that AbstractProvider uses for every core-app call and answer, one Gson
 * instance shared by all providers.
 */
package com.quanetia.android.core.library.serialization

import com.google.gson.Gson

object SerializerFactory {
    /** JSON through Gson; null stays null both ways. */
    val defaultSerializer: Serializer = object : Serializer {
        private val gson = Gson()

        override fun toString(value: Any?): String? = value?.let { gson.toJson(it) }

        override fun getInstanceFromString(type: Class<*>, value: String?): Any? =
            value?.let { gson.fromJson(it, type) }
    }
}
