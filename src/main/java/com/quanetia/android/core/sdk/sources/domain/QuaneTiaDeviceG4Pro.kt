/*
 * Describes the G4_PRO device to the shell utilities by reporting its enum value and the name
 * given at construction, and returns empty strings for all four shell settings.
 */
package com.quanetia.android.core.sdk.sources.domain

import com.quanetia.android.shellutils.domain.IZKTecoDevice

internal class QuaneTiaDeviceG4Pro(private val name: String): IZKTecoDevice {
    override fun device(): QuaneTiaDevice = QuaneTiaDevice.G4_PRO

    override fun name(): String = name

    override fun suShell(): String = ""

    override fun suParam(): String = ""

    override fun normalShell(): String = ""

    override fun normalParam(): String = ""
}
