/*
 * Runs a block, logging any Exception as an error for the given class instead of rethrowing it,
 * and returns an optional fallback's value in its place.
 */
package com.quanetia.android.launcher.usecases.common

import com.quanetia.android.launcher.usecases.log.ICLog

class Trying(private val log: ICLog) {

  /**
   * Yields the block's value, else the fallback's value, else null; the debug line records only
   * whether the result was non-null, e.g. "Load true".
   */
  operator fun <T : Any, U> invoke(anyClass: Class<T>, text: String, debugInfo: Boolean = true,
                             block: () -> U?, except: ((Exception) -> U?)? = null): U? {
    return try {
      val result = block()
      if (debugInfo)
        log.debug(anyClass, "$text ${result != null}")
      result
    } catch (e: Exception) {
      log.error(anyClass, "$text ${e.message}")
      except?.invoke(e)
    }
  }

  /**
   * Same contract as invoke, but the block may suspend; the fallback may not.
   */
  suspend fun <T : Any, U> invokeSpend(anyClass: Class<T>, text: String, debugInfo: Boolean = true,
                                 block: suspend () -> U?, except: ((Exception) -> U?)? = null): U? {
    return try {
      val result = block()
      if (debugInfo)
        log.debug(anyClass, "$text ${result != null}")
      result
    } catch (e: Exception) {
      log.error(anyClass, "$text ${e.message}")
      except?.invoke(e)
    }
  }

  fun <T : Any, U> invokeFinally(anyClass: Class<T>, text: String, block: () -> U?, except: (Exception) -> U?): U? {
    var result: U? = null
    try {
      result = try {
        block()
      } catch (e: Exception) {
        log.error(anyClass, "$text ${e.message}")
        except(e)
      }
      return result
    } finally {
      // Logs on both paths, so after a failure it shows the fallback's value.
      log.info(anyClass, "$text -> $result")
    }
  }
}
