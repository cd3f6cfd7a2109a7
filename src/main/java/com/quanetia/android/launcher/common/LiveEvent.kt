/*
 * Wraps a value so that it is consumed once, while peekContent reads it without marking it
 * handled.
 */
package com.quanetia.android.launcher.common

open class LiveEvent<out T>(val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled)
            null
        else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * JvmName keeps this getter from clashing on the JVM with getContentIfNotHandled().
     */
    val contentIfNotHandled: T?
        @JvmName("contentIfNotHandledValue") get() = getContentIfNotHandled()

    fun peekContent(): T = content
}
