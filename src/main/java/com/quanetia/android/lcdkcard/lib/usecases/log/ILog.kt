/*
 * Two-level logger used by the card library.
 */
package com.quanetia.android.lcdkcard.lib.usecases.log

interface ILog {
    fun info(anyClass: Class<*>, text: String)
    fun error(anyClass: Class<*>, text: String)
}
