/*
 * Describes the ZPAD_PLUS device to the shell utilities by reporting its enum value and
 * constructor name, and answers "su" with "-c" for both the su and the normal shell settings.
 */
package com.quanetia.android.core.sdk.sources.domain

import com.quanetia.android.shellutils.domain.IZKTecoDevice

internal class QuaneTiaDeviceZpadPlus(private val name: String): IZKTecoDevice {
    override fun device(): QuaneTiaDevice = QuaneTiaDevice.ZPAD_PLUS

    override fun name(): String = name

    override fun suShell(): String = "su"

    override fun suParam(): String = "-c"

    override fun normalShell(): String = "su"

    override fun normalParam(): String = "-c"
}
