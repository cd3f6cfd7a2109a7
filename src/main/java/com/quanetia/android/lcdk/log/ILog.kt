/*
 * Five-level logging contract in which each call passes the caller's class and a message that may
 * be null.
 */
package com.quanetia.android.lcdk.log

interface ILog {
    fun <T : Any> verbose(anyClass: Class<T>, text: String?)
    fun <T : Any> debug(anyClass: Class<T>, text: String?)
    fun <T : Any> info(anyClass: Class<T>, text: String?)
    fun <T : Any> warn(anyClass: Class<T>, text: String?)
    fun <T : Any> error(anyClass: Class<T>, text: String?)
}
