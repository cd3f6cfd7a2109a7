package com.quanetia.android.lcdk.usecases.android

import com.quanetia.android.lcdk.log.ILog

/**
 * Runs a device call that answers a Boolean and logs how long it took. An exception is logged and
 * gives false.
 */
class ExecGetBoolean(private val log: ILog) {
    operator fun invoke(name: String, getBoolean: () -> Boolean): Boolean {
        val start = System.currentTimeMillis()
        val result = try {
            getBoolean()
        } catch (e: Exception) {
            log.error(javaClass, "$name ${e.message}")
            false
        }
        log.debug(javaClass, "$name $result, time ${System.currentTimeMillis() - start}")
        return result
    }
}
