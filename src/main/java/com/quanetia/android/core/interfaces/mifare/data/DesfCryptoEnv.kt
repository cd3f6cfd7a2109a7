package com.quanetia.android.core.interfaces.mifare.data

/** The crypto environment of a DESFire reader. No caller names a value yet. */
enum class DesfCryptoEnv
