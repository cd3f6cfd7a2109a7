/*
 * Reads and writes Android system properties through reflection on the hidden SystemProperties
 * class, and builds ADB and host-name operations on top of that. The reflected methods are looked
 * up once, at construction. If the lookup fails they stay null, so reads return an empty string
 * and writes do nothing.
 */
package com.quanetia.android.lcdk.androidenv

import com.quanetia.android.lcdk.usecases.android.Trying

import java.lang.reflect.Method

class PropertyCommands(
    private val trying: Trying,
) {

    companion object {
        const val PROP_ADB_PORT = "service.adb.tcp.port"
        const val PROP_ADB_RUNNING = "init.svc.adbd"
        const val PROP_HOST_NAME = "net.hostname"
        const val DEFAULT_ADB_PORT = "5555"
        const val DISABLE_ADB_PORT = "-1"
    }

    var clazz: Class<*>? = null
    var getMethod: Method? = null
    var setMethod: Method? = null

    init {
        try {
            clazz = Class.forName("android.os.SystemProperties")
            getMethod = clazz?.getDeclaredMethod("get", String::class.java)
            setMethod = clazz?.getDeclaredMethod(
                "set",
                String::class.java,
                String::class.java
            )
        } catch (_: Exception) {
        }
    }

    private fun getProp(property: String): String = trying.invokes(javaClass, "getProp $property") { getMethod?.invoke(null, property) as String? ?: "" }

    private fun setProp(property: String, value: String) {
        trying.invokes(javaClass, "setProp $property") { setMethod?.invoke(null, property, value) as String? ?: "" }
    }


    fun isAdbRunning(): Boolean = getProp(PROP_ADB_RUNNING)?.equals("running") ?: false

    /**
     * An empty property gives -1, which matches DISABLE_ADB_PORT. A non-numeric value throws
     * NumberFormatException from toInt, outside trying.
     */
    fun getAdbPort(): Int = getProp(PROP_ADB_PORT)?.ifEmpty { null }?.toInt() ?: -1

    fun enableAdbOverTcp() = setProp(PROP_ADB_PORT, DEFAULT_ADB_PORT)

    fun disableAdbOverTcp() = setProp(PROP_ADB_PORT, DISABLE_ADB_PORT)

    fun setHostName(hostName: String) = setProp(PROP_HOST_NAME, hostName)

    /**
     * Falls back to ro.product.name and then to Unknown, each time the earlier property is empty.
     */
    fun getHostName(): String = getProp(PROP_HOST_NAME).ifEmpty { null } ?: getProp("ro.product.name").ifEmpty { null } ?: "Unknown"
}
