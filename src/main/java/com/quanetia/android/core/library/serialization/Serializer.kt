package com.quanetia.android.core.library.serialization

/** Turns the values passed to and from the core app into strings and back. */
interface Serializer {
    fun toString(value: Any?): String?
    fun getInstanceFromString(type: Class<*>, value: String?): Any?
}
