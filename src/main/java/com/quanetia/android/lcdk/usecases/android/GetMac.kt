/*
 * Maps network interface display names to MAC address strings and returns the entry for a
 * requested MacInterface. The map is filled once, when each instance is constructed, by walking
 * NetworkInterface. Because the map lives in the companion object, every instance shares it, and
 * each new instance clears and rebuilds it.
 */
package com.quanetia.android.lcdk.usecases.android

import com.quanetia.android.lcdk.data.MacInterface
import com.quanetia.android.lcdk.log.ILog
import java.net.NetworkInterface
import java.net.SocketException

class GetMac(private val log: ILog) {

    init {
        getMacInterfaces()
    }

    /**
     * A name that is not in the map gives an empty string, as does any exception during the
     * lookup, so callers cannot tell a missing interface from a failure.
     */
    operator fun invoke(macInterface: MacInterface): String {
        return try {
            if (mapMacs.containsKey(macInterface.iface)) {
                mapMacs[macInterface.iface]!!
            } else ""
        } catch (e: Exception) {
            log.error(this.javaClass, e.message)
            ""
        }
    }

    private fun getMac(macBytes: ByteArray): String {
        val macAddress = StringBuilder()
        for (b in macBytes) {
            // The %02X format on a Byte prints it as unsigned, so the bytes -1 and 10 become
            // "FF:0A:"; the trailing colon is then stripped to give "FF:0A".
            macAddress.append(String.format("%02X:", b))
        }
        return macAddress.removeSuffix(":").toString()
    }

    private fun getMacInterfaces() {
        try {
            // Clearing first drops interfaces from an earlier scan that no longer exist.
            mapMacs.clear()
            log.info(this.javaClass, "Trying to load mac interfaces")
            val interfaces = NetworkInterface.getNetworkInterfaces()
            for (ni in interfaces?.asSequence() ?: emptySequence()) {
                // Interfaces without a hardware address, such as loopback, are left out of the
                // map.
                if (ni.hardwareAddress == null) continue
                val mString = ni.displayName
                val mMac = ni.hardwareAddress
                mapMacs[mString] = getMac(mMac)
            }
        } catch (e: SocketException) {
            log.error(this.javaClass, e.message ?: "")
        }
    }

    companion object {
        /**
         * Shared by all instances, so one instance's rescan changes what the others return.
         */
        private val mapMacs = mutableMapOf<String, String>()
    }
}
