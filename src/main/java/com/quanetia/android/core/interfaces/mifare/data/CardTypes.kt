package com.quanetia.android.core.interfaces.mifare.data

/** Low-frequency (125 kHz) card types. */
enum class ELFCardTypes { EM4100, HID_PROX, INDALA }

/** High-frequency (13.56 MHz) card types. */
enum class EHFCardTypes { MIFARE_CLASSIC, MIFARE_ULTRALIGHT, MIFARE_DESFIRE, ISO14443B, ISO15693 }

/** The card types of both bands. */
data class CardTypes(val lf: List<ELFCardTypes>, val hf: List<EHFCardTypes>)

/** The key a Mifare Classic block is opened with. */
enum class EMifareClassicKeyType { KEY_A, KEY_B }

/** DESFire cipher; the ordinal is the reader's crypto-environment code. */
enum class DesfCryptoEnv { DES, TDES, TKTDES, AES }

/** DESFire key kind; the ordinal is the reader's key-type code. */
enum class DesfAuthKeyType { DES, TDES, TKTDES, AES }

/** DESFire authentication command; the ordinal is the reader's mode code. */
enum class DesfAuthMode { NATIVE, ISO, AES }
