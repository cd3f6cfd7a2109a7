/*
 * Implements the IMcu contract without driving any MCU hardware. The serial number comes from
 * androidEnv, and the SDK version is the installed version name of the package that
 * servicePackages names as the MCU service. The MCU version is a fixed string. Registering a
 * listener reports a connection at once, and every serial, Wiegand, relay, light and input call
 * reports failure. Only getMcuSDKVersion reaches into the dependency graph, through the lazily
 * injected use case.
 */
package com.quanetia.android.lcdk.mcu

import com.quanetia.android.lcdk.data.IMcuServiceListener
import com.quanetia.android.lcdk.data.IRs232Listener
import com.quanetia.android.lcdk.data.IRs485Listener
import com.quanetia.android.lcdk.data.IWiegandListener
import com.quanetia.android.lcdk.devices.common.ILcdkAndroidEnv
import com.quanetia.android.lcdk.devices.common.ILcdkServicePackages
import com.quanetia.android.lcdk.devices.common.IMcu
import com.quanetia.android.lcdk.usecases.android.GetPackageVersionName
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class McuHorus(
    private val servicePackages: ILcdkServicePackages,
    private val androidEnv: ILcdkAndroidEnv
) : IMcu, KoinComponent {

    private val CLASS: Class<McuHorus> = javaClass
    /**
     * Koin's inject() is lazy, so this is resolved on first access from getMcuSDKVersion, and a
     * GetPackageVersionName definition must be registered by then.
     */
    protected val getPackageVersionName: GetPackageVersionName by inject()

    override fun getSerialNumber() = androidEnv.getSerialNumber()

    /**
     * The listener is not stored, so it receives this one connection callback and nothing
     * afterwards; a null listener is simply ignored.
     */
    override fun setMcuListener(listener: IMcuServiceListener?) {
        listener?.onServiceMcuConnected()
    }

    override fun getMcuSDKVersion(): String {
        // A null package name is passed on as an empty string, which matches no installed package,
        // so the lookup fails inside GetPackageVersionName and yields an empty version.
        return getPackageVersionName(servicePackages.getMcuServicePackageName() ?: "")
    }

    /**
     * Fixed value, not read from any device.
     */
    override fun getMCUVersion() = "1.2.4.4"

    /**
     * Nothing to reconnect, because no connection is ever held.
     */
    override fun reconnectMcu() {
    }

    /**
     * Reporting false tells callers that none of the hardware operations below are available. Each
     * of them returns false or does nothing, whatever arguments it gets.
     */
    override fun isMcuInitAndSupported(): Boolean {
        return false
    }

    override fun setRS232Properties(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean {
        return false
    }

    override fun sentRS232Data(data: ByteArray): Boolean {
        return false
    }

    override fun setRs232Listener(listener: IRs232Listener?) {

    }

    override fun setWiegandOutProperty(bitsCount: Int, pulseWidth: Int, pulseInterval: Int): Boolean {
        return false
    }

    override fun sentWiegandData(data: ByteArray): Boolean {
        return false
    }

    override fun setWiegandListener(listener: IWiegandListener?) {
    }

    override fun setRS485Properties(baudrate: Int, databits: Int, stopbits: Int, parity: Int): Boolean {
        return false
    }

    override fun sentRS485Data(data: ByteArray): Boolean {
        return false
    }

    override fun setRs485Listener(listener: IRs485Listener?) {
    }

    override fun setUSBPower(state: Boolean): Boolean {
        return false
    }

    override fun alarm(enabled: Boolean): Boolean {
        return false
    }

    override fun alarm(): Boolean {
        return false
    }

    override fun ledLight(enabled: Boolean): Boolean {
        return false
    }

    override fun infraredLight(enabled: Boolean): Boolean {
        return false
    }

    override fun lock1(): Boolean {
        return false
    }

    override fun lock1(enabled: Boolean): Boolean {
        return false
    }

    override fun getAuxInputStatus(): Boolean {
        return false
    }

    override fun getButton1Status(): Boolean {
        return false
    }

    override fun getButton2Status(): Boolean {
        return false
    }

    override fun alarmKey(): Boolean {
        return false
    }

    override fun getSensor1Status(): Boolean {
        return false
    }
}
