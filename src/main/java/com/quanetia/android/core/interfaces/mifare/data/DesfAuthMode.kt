package com.quanetia.android.core.interfaces.mifare.data

/** The mode of a DESFire authentication. No caller names a value yet. */
enum class DesfAuthMode
