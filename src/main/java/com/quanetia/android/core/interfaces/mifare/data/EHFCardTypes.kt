package com.quanetia.android.core.interfaces.mifare.data

/** A high-frequency card type. No caller names a value yet. */
enum class EHFCardTypes
