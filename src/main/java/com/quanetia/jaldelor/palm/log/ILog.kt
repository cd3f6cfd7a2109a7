/*
 * Logs text at three levels, tagged with a class.
 */
package com.quanetia.jaldelor.palm.log

interface ILog {
    fun info(anyClass: Class<*>, text: String)
    fun warning(anyClass: Class<*>, text: String)
    fun error(anyClass: Class<*>, text: String)
}
