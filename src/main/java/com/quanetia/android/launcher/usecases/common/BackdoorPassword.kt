package com.quanetia.android.launcher.usecases.common

/**
 * The backdoor login password. Nothing in the code gives its value, so there is none and no typed
 * password matches it.
 */
class BackdoorPassword {
    operator fun invoke(): String? = null
}
