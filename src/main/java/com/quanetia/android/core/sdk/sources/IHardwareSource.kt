/*
 * Gathers in one contract what the app can ask of the terminal: whether each part is fitted, the
 * names and versions of some parts, and system actions such as adb control, custom shell commands
 * and reboot. These sit on top of the action and visibility commands it extends.
 */
package com.quanetia.android.core.sdk.sources

import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice
import com.quanetia.android.shellutils.usecases.interfaces.IAndroidActionCommands
import com.quanetia.android.shellutils.usecases.interfaces.IVisibilityCommands

/** What the terminal has (from the core app's settings) and its system actions. */
interface IHardwareSource : IAndroidActionCommands, IVisibilityCommands {
    fun areLightsSupported(): Boolean
    fun deviceHasMobileNetwork(): Boolean
    fun deviceHasFP(): Boolean
    fun getFPName(): String
    fun deviceHasRFID(): Boolean
    fun getRFIDName(): String
    fun deviceHasGpsLocationFeature(): Boolean
    fun deviceHasNetworkLocationFeature(): Boolean
    fun deviceHasRelay(): Boolean
    fun deviceHasFaceRecognition(): Boolean
    fun serialNumber(): String
    fun getSkilIdVersion(): String?
    fun getMcuVersion(): String?
    fun getRFIDModuleVersion(): String?
    fun getCoreServiceVersion(): String?
    fun deviceHasMifareMoudle(): Boolean
    fun deviceHasIRModule(): Boolean
    fun deviceHasQRBarReader(): Boolean
    fun deviceHasTemperatureSensor(): Boolean
    fun deviceHasPalmReader(): Boolean
    fun deviceHasFaceMaskDetection(): Boolean
    fun stopAdb()
    fun startAdb()
    /**
     * UNKNOWN is among the QuaneTiaDevice values, so a caller must handle it.
     */
    fun getDevice(): QuaneTiaDevice
    fun executeCustomCommand(command: String): String
    fun isAdbRunning(): Boolean
    fun getAdbPort(): Int
    fun enableAdbOverTcp()
    fun disableAdbOverTcp()
    fun reboot()
}
