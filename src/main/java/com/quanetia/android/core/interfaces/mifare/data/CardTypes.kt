package com.quanetia.android.core.interfaces.mifare.data

/** The card types a reader reads: low-frequency and high-frequency. */
data class CardTypes(val lfCardTypes: List<ELFCardTypes>, val hfCardTypes: List<EHFCardTypes>)
