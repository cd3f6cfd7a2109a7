/*
 * Reads and writes Android system properties for ADB, hostname and power-off settings. Reads and
 * most writes use android.os.SystemProperties, found by reflection when the object is built.
 * enablePowerOff instead runs setprop as su through the injected IRunCommand. If the reflection
 * lookup fails, getProp and setProp return null, so the getters fall back to defaults and the
 * setters do nothing.
 */
package com.quanetia.android.shellutils.usecases

import com.quanetia.android.shellutils.usecases.interfaces.IPropertyCommands
import com.quanetia.android.shellutils.usecases.interfaces.IRunCommand
import java.lang.reflect.Method

class PropertyCommands(private val exec: IRunCommand) : IPropertyCommands {
  /**
   * adbPort and both ADB-over-TCP toggles share this key, so they all touch the same property.
   */
  private val serviceAdbPortProp = "service.adb.tcp.port"
  /**
   * These are public and mutable. They stay null when reflection fails, which turns the wrappers
   * below into no-ops.
   */
  var clazz: Class<*>? = null
  var setMethod: Method? = null
  var getMethod: Method? = null

  init {
    try {
      clazz = Class.forName("android.os.SystemProperties")
      // Both methods are static, so they are later invoked with a null receiver. Because get is
      // looked up before set, a failed get lookup leaves set null too.
      getMethod = clazz?.getDeclaredMethod("get", String::class.java)
      setMethod = clazz?.getDeclaredMethod("set", String::class.java, String::class.java)
    } catch (e: Exception) {
      // reflection lookup failed; unresolved members stay null
    }
  }

  override fun enablePowerOff(enable: Boolean) {
    if (enable)
      exec.runCommandAsSu("setprop android.os.poweroff enable")
    else
      exec.runCommandAsSu("setprop android.os.poweroff disable")
  }

  /**
   * If getMethod is null, the call short-circuits to null without invoking anything.
   */
  private fun getProp(property: String): String? = getMethod?.invoke(null, property) as String?

  private fun setProp(property: String, value: String): String? = setMethod?.invoke(null, property, value) as String?

  override val isAdbRunning: Boolean
    get() = getProp("init.svc.adbd")?.equals("running") ?: false
  /**
   * -1 when the lookup yields null or an empty string. A non-numeric value throws NumberFormatException.
   */
  override val adbPort: Int
    get() = getProp(serviceAdbPortProp)?.takeIf { it.isNotEmpty() }?.toInt() ?: -1

  /**
   * Both a null and an empty value give "Unknown".
   */
  override val hostName: String
    get() = getProp("net.hostname")?.takeIf { it.isNotEmpty() } ?: "Unknown"

  /**
   * Both toggles only write the port property, using constants from IPropertyCommands, and run
   * nothing else.
   */
  override fun enableAdbOverTcp() {
    setProp(serviceAdbPortProp, IPropertyCommands.DEFAULT_ADB_PORT)
  }

  override fun disableAdbOverTcp() {
    setProp(serviceAdbPortProp, IPropertyCommands.DISABLE_ADB_PORT)
  }

  /**
   * The value returned by the set is discarded.
   */
  override fun setHostName(hostName: String) {
    setProp("net.hostname", hostName)
  }
}
