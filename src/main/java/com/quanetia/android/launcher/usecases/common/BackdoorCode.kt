package com.quanetia.android.launcher.usecases.common

import com.quanetia.android.lcdk.ILcdk

/**
 * The backdoor login code of this device. Nothing in the code gives its value, so there is none
 * and no typed code matches it.
 */
class BackdoorCode(private val lcdk: ILcdk) {
    operator fun invoke(): String? = null
}
