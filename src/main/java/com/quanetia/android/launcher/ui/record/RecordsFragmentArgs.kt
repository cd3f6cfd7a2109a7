/*
 * Holds the navigation arguments for the records screen: an optional employee id and an integer
 * role. It converts them to and from a Bundle or a SavedStateHandle. All four conversions use the
 * same "empId" and "empRole" keys, so renaming one breaks the round trip. A missing key falls back
 * to a null id or a role of 0.
 */
package com.quanetia.android.launcher.ui.record

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RecordsFragmentArgs(
  val empId: String? = null,
  val empRole: Int = 0
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("empId", this.empId)
    result.putInt("empRole", this.empRole)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("empId", this.empId)
    result.set("empRole", this.empRole)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RecordsFragmentArgs {
      // The class loader is set on the bundle before any values are read from it.
      bundle.setClassLoader(RecordsFragmentArgs::class.java.classLoader)
      val __empId : String?
      if (bundle.containsKey("empId")) {
        // The key can be present yet map to null, which gives a null id.
        __empId = bundle.getString("empId")
      } else {
        __empId = null
      }
      val __empRole : Int
      if (bundle.containsKey("empRole")) {
        __empRole = bundle.getInt("empRole")
      } else {
        __empRole = 0
      }
      return RecordsFragmentArgs(__empId, __empRole)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RecordsFragmentArgs {
      val __empId : String?
      if (savedStateHandle.contains("empId")) {
        __empId = savedStateHandle["empId"]
      } else {
        __empId = null
      }
      val __empRole : Int?
      if (savedStateHandle.contains("empRole")) {
        __empRole = savedStateHandle["empRole"]
        // A role key that is present but null is rejected with IllegalArgumentException, whereas
        // an absent key defaults to 0. The id accepts null either way.
        if (__empRole == null) {
          throw IllegalArgumentException("Argument \"empRole\" of type integer does not support null values")
        }
      } else {
        __empRole = 0
      }
      return RecordsFragmentArgs(__empId, __empRole)
    }
  }
}
