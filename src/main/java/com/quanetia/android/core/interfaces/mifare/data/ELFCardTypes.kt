package com.quanetia.android.core.interfaces.mifare.data

/** A low-frequency card type. No caller names a value yet. */
enum class ELFCardTypes
