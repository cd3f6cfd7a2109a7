/*
 * Extends ILog with five level methods, each taking the caller's class, a Category and nullable
 * text; CLog implements them by writing to Logcat.
 */
package com.quanetia.android.launcher.usecases.log

import com.quanetia.android.lcdk.log.ILog

interface ICLog: ILog {

    fun <T : Any> verbose(anyClass: Class<T>, cat: Category, text: String?)

    fun <T : Any> debug(anyClass: Class<T>, cat: Category, text: String?)

    fun <T : Any> info(anyClass: Class<T>, cat: Category, text: String?)

    fun <T : Any> warn(anyClass: Class<T>, cat: Category, text: String?)

    fun <T : Any> error(anyClass: Class<T>, cat: Category, text: String?)
}
