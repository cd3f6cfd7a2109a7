/*
 * Describes the UNKNOWN device by reporting its enum value and constructor name, and answers "su"
 * with "-c" for the su settings.
 */
package com.quanetia.android.core.sdk.sources.domain

import com.quanetia.android.shellutils.domain.IZKTecoDevice

internal class QuaneTiaDeviceUnknown(private val name: String): IZKTecoDevice {
    override fun device(): QuaneTiaDevice = QuaneTiaDevice.UNKNOWN

    override fun name(): String = name

    override fun suShell(): String = "su"

    override fun suParam(): String = "-c"

    /**
     * Unlike the su pair, the normal shell and its parameter are both empty strings.
     */
    override fun normalShell(): String = ""

    override fun normalParam(): String = ""
}
