/*
 * Carries two navigation arguments, a nullable code and an autoSave flag, and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "code" and "autoSave". When a key is absent,
 * it falls back to the constructor defaults.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CardFragmentArgs(
  val code: String? = "",
  val autoSave: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("code", this.code)
    result.putBoolean("autoSave", this.autoSave)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("code", this.code)
    result.set("autoSave", this.autoSave)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CardFragmentArgs {
      bundle.classLoader = CardFragmentArgs::class.java.classLoader
      val __code : String?
      if (bundle.containsKey("code")) {
        // A key that is present but holds a null value gives a null code here, unlike a missing
        // key, which gives the default.
        __code = bundle.getString("code")
      } else {
        __code = ""
      }
      val __autoSave : Boolean
      if (bundle.containsKey("autoSave")) {
        __autoSave = bundle.getBoolean("autoSave")
      } else {
        __autoSave = false
      }
      return CardFragmentArgs(__code, __autoSave)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CardFragmentArgs {
      val __code : String?
      if (savedStateHandle.contains("code")) {
        __code = savedStateHandle["code"]
      } else {
        __code = ""
      }
      val __autoSave : Boolean?
      if (savedStateHandle.contains("autoSave")) {
        __autoSave = savedStateHandle["autoSave"]
        // autoSave is non-nullable in the data class, so a stored null is rejected with an
        // exception; a null code, by contrast, is passed through.
        if (__autoSave == null) {
          throw IllegalArgumentException("Argument \"autoSave\" of type boolean does not support null values")
        }
      } else {
        __autoSave = false
      }
      return CardFragmentArgs(__code, __autoSave)
    }
  }
}
