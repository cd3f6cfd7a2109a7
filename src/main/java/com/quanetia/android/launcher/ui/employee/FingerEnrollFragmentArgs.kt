/*
 * Carries the finger enrol screen's three arguments, under the keys "index", "code" and
 * "autoSave", to and from a Bundle or a SavedStateHandle. Each reader falls back to the
 * constructor default when a key is absent, so an empty bundle gives index 0, code "" and autoSave
 * false.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Arguments of FingerEnrollFragment: the finger index, the employee code (null when none was
 * given) and whether the template is saved as soon as it is read.
 */
data class FingerEnrollFragmentArgs(
  val index: Int = 0,
  val code: String? = "",
  val autoSave: Boolean = false
) : NavArgs {
  /**
   * Writes all three keys, code included when it is null, so fromBundle reads that null back
   * instead of turning it into "".
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("index", this.index)
    result.putString("code", this.code)
    result.putBoolean("autoSave", this.autoSave)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("index", this.index)
    result.set("code", this.code)
    result.set("autoSave", this.autoSave)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FingerEnrollFragmentArgs {
      // The bundle's class loader is set to this class's loader before any key is read.
      bundle.classLoader = FingerEnrollFragmentArgs::class.java.classLoader
      val __index : Int = if (bundle.containsKey("index")) bundle.getInt("index") else 0
      // Only an absent key gives ""; a key that is present but holds null gives null, because code
      // is nullable here.
      val __code : String? = if (bundle.containsKey("code")) bundle.getString("code") else ""
      val __autoSave : Boolean = if (bundle.containsKey("autoSave")) bundle.getBoolean("autoSave") else false
      return FingerEnrollFragmentArgs(__index, __code, __autoSave)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FingerEnrollFragmentArgs {
      val __index : Int = if (savedStateHandle.contains("index")) {
        // Index and autoSave have non-null types, so a key that is present but holds null throws
        // IllegalArgumentException instead of falling back to the default.
        savedStateHandle["index"] ?: throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
      } else 0
      val __code : String? = if (savedStateHandle.contains("code")) savedStateHandle["code"] else ""
      val __autoSave : Boolean = if (savedStateHandle.contains("autoSave")) {
        savedStateHandle["autoSave"] ?: throw IllegalArgumentException("Argument \"autoSave\" of type boolean does not support null values")
      } else false
      return FingerEnrollFragmentArgs(__index, __code, __autoSave)
    }
  }
}
