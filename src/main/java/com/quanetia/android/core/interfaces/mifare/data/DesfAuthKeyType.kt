package com.quanetia.android.core.interfaces.mifare.data

/** The key type of a DESFire authentication. No caller names a value yet. */
enum class DesfAuthKeyType
