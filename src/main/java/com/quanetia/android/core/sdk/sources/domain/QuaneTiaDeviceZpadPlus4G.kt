/*
 * Describes the ZPAD_PLUS_4G device by reporting its enum value and constructor name, and answers
 * "su" for both shells.
 */
package com.quanetia.android.core.sdk.sources.domain

import com.quanetia.android.shellutils.domain.IZKTecoDevice

internal class QuaneTiaDeviceZpadPlus4G(private val name: String): IZKTecoDevice {
    override fun device(): QuaneTiaDevice = QuaneTiaDevice.ZPAD_PLUS_4G

    override fun name(): String = name

    override fun suShell(): String = "su"

    /**
     * Both parameters here are "0" rather than the "-c" the other su devices return.
     */
    override fun suParam(): String = "0"

    override fun normalShell(): String = "su"

    override fun normalParam(): String = "0"
}
