package com.quanetia.android.shellutils.domain

import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice

/** A terminal model with the shells its commands run through ("" = none). */
interface IZKTecoDevice {
    fun device(): QuaneTiaDevice
    fun name(): String
    fun suShell(): String
    fun suParam(): String
    fun normalShell(): String
    fun normalParam(): String
}
