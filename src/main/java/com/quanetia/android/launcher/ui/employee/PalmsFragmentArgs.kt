/*
 * Carries the palm screens' index and non-null employee code through a Bundle or a
 * SavedStateHandle, under the same keys that PalmsFragmentDirections writes. An absent key falls
 * back to 0 or "". Unlike FingerEnrollFragmentArgs, a code key that is present but holds null
 * throws, because code cannot hold null here.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PalmsFragmentArgs(
  val index: Int = 0,
  val code: String = ""
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("index", this.index)
    result.putString("code", this.code)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("index", this.index)
    result.set("code", this.code)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PalmsFragmentArgs {
      bundle.setClassLoader(PalmsFragmentArgs::class.java.getClassLoader())
      val __index : Int
      if (bundle.containsKey("index")) {
        __index = bundle.getInt("index")
      } else {
        __index = 0
      }
      val __code : String
      if (bundle.containsKey("code")) {
        // For example, a bundle that maps "code" to null throws here, while a bundle without
        // "code" gives "".
        __code = bundle.getString("code") ?: throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
      } else {
        __code = ""
      }
      return PalmsFragmentArgs(__index, __code)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PalmsFragmentArgs {
      // Declared nullable so that the stored value can be checked for null before use; both
      // branches leave it non-null when it reaches the constructor.
      val __index : Int?
      if (savedStateHandle.contains("index")) {
        __index = savedStateHandle["index"]
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
        }
      } else {
        __index = 0
      }
      val __code : String?
      if (savedStateHandle.contains("code")) {
        // A present key holding null is rejected in the same way as in fromBundle, so the two
        // readers agree on every input.
        __code = savedStateHandle["code"]
        if (__code == null) {
          throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value")
        }
      } else {
        __code = ""
      }
      return PalmsFragmentArgs(__index, __code)
    }
  }
}
