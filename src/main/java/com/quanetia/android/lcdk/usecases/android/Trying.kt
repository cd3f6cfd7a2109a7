/*
 * Runs a caller's block inside try/catch so that any Exception is logged and swallowed rather than
 * propagated, and returns a fallback chosen by the variant. A successful run logs at verbose level
 * with the result, or with only whether it is non-null in the generic variants. A failure logs at
 * error level with the caller's text followed by the exception message. With no ILog supplied,
 * nothing is logged, but the exceptions are still caught.
 */
package com.quanetia.android.lcdk.usecases.android

import com.quanetia.android.lcdk.log.ILog

class Trying(private val log: ILog? = null) {

    operator fun invoke(anyClass: Class<*>, text: String, block: () -> Unit) {
        try {
            block()
            log?.verbose(anyClass, text)
        } catch (e: Exception) {
            log?.error(anyClass, "$text ${e.message}")
        }
    }

    /**
     * Null is returned both when the block yields null and when it throws, so a caller cannot tell
     * these two cases apart.
     */
    fun <U> invokeo(anyClass: Class<*>, text: String, debugInfo: Boolean = true, block: () -> U?): U? {
        try {
            return block().also { r -> if (debugInfo) log?.verbose(anyClass, "$text ${r != null}") }
        } catch (e: Exception) {
            log?.error(anyClass, "$text ${e.message}")
            return null
        }
    }

    fun invokeb(anyClass: Class<*>, text: String, block: () -> Boolean): Boolean {
        return try {
            block().also { r ->  log?.verbose(anyClass, "$text $r") }
        } catch (e: Exception) {
            log?.error(anyClass, "$text ${e.message}")
            false
        }
    }

    /**
     * A failure gives an empty string, which an empty successful result also gives.
     */
    fun invokes(anyClass: Class<*>, text: String, block: () -> String): String {
        return try {
            block().also { r -> log?.verbose(anyClass, "$text $r") }
        } catch (e: Exception) {
            log?.error(anyClass, "$text ${e.message}")
            ""
        }
    }

    /**
     * On failure the caller gets defaultReturn, which is -1 unless overridden.
     */
    fun invokei(anyClass: Class<*>, text: String, defaultReturn: Int = -1, action: () -> Int): Int {
        return try {
            action().also { r -> log?.verbose(anyClass, "$text $r") }
        } catch (e: Exception) {
            log?.error(anyClass, "$text ${e.message}")
            defaultReturn
        }
    }

    /**
     * Unlike invokeo, the failure result here comes from except given the exception, and is null
     * when except is absent.
     */
    operator fun <U> invoke(anyClass: Class<*>, text: String, debugInfo: Boolean = true, block: () -> U?, except: ((e: Exception) -> U?)? = null): U? {
        try {
            return block().also { r -> if (debugInfo) { log?.verbose(anyClass, "$text ${r != null}") } }
        } catch (e: Exception) {
            log?.error(anyClass, "$text ${e.message}")
            return except?.invoke(e)
        }
    }

}
