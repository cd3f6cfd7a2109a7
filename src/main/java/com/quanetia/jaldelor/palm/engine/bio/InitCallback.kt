/*
 * Reports how algorithm initialisation ended, with a code on failure.
 */
package com.quanetia.jaldelor.palm.engine.bio

interface InitCallback {
    fun onSuccess()
    fun onFailed(code: Int)
}
