/*
 * Describes the RK3288 device to the shell utilities by reporting its enum value and the name
 * given at construction, and returns empty strings for all four shell settings.
 */
package com.quanetia.android.core.sdk.sources.domain

import com.quanetia.android.shellutils.domain.IZKTecoDevice

internal class QuaneTiaDeviceRk3288(private val name: String): IZKTecoDevice {
    override fun device(): QuaneTiaDevice = QuaneTiaDevice.RK3288

    override fun name(): String = name

    override fun suShell(): String = ""

    override fun suParam(): String = ""

    override fun normalShell(): String = ""

    override fun normalParam(): String = ""
}
