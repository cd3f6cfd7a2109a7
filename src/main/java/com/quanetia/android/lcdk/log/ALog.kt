package com.quanetia.android.lcdk.log

import android.util.Log

/**
 * Logs to logcat with the log name as tag; the message starts with the caller's class name.
 */
open class ALog(private val name: String? = null) : ILog {
    fun getNameLog(): String = name ?: ""

    override fun <T : Any> verbose(anyClass: Class<T>, text: String?) {
        Log.v(getNameLog(), "${anyClass.name} - $text")
    }

    override fun <T : Any> debug(anyClass: Class<T>, text: String?) {
        Log.d(getNameLog(), "${anyClass.name} - $text")
    }

    override fun <T : Any> info(anyClass: Class<T>, text: String?) {
        Log.i(getNameLog(), "${anyClass.name} - $text")
    }

    override fun <T : Any> warn(anyClass: Class<T>, text: String?) {
        Log.w(getNameLog(), "${anyClass.name} - $text")
    }

    override fun <T : Any> error(anyClass: Class<T>, text: String?) {
        Log.e(getNameLog(), "${anyClass.name} - $text")
    }
}
