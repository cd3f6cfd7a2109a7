package com.quanetia.android.core.interfaces.mifare.data

/** The key a Mifare Classic sector is opened with. No caller names a value yet. */
enum class EMifareClassicKeyType
