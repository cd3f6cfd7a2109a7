package com.quanetia.android.lcdk.devices.zpadplus.library

/** Calls one function of the core app with serialized parameters; the answer is serialized too. */
fun interface Provider {
    operator fun invoke(function: String, vararg params: String?): String?
}
