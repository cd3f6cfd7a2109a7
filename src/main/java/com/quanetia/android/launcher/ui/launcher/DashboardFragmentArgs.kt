/*
 * Holds the dashboard's navigation arguments, an optional employee ID and an integer role, and
 * converts them to and from a Bundle or SavedStateHandle. Both readers fall back to the
 * constructor defaults, null and 0, when a key is absent. The SavedStateHandle reader also rejects
 * a stored null role.
 */
package com.quanetia.android.launcher.ui.launcher

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DashboardFragmentArgs(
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
    result["empId"] = this.empId
    result["empRole"] = this.empRole
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DashboardFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = DashboardFragmentArgs::class.java.classLoader
      val __empId : String?
      if (bundle.containsKey("empId")) {
        __empId = bundle.getString("empId")
      } else {
        __empId = null
      }
      val __empRole : Int
      // A missing role key yields 0, matching the constructor default, so an absent role and role
      // 0 are indistinguishable here.
      if (bundle.containsKey("empRole")) {
        __empRole = bundle.getInt("empRole")
      } else {
        __empRole = 0
      }
      return DashboardFragmentArgs(__empId, __empRole)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DashboardFragmentArgs {
      val __empId : String?
      if (savedStateHandle.contains("empId")) {
        __empId = savedStateHandle["empId"]
      } else {
        __empId = null
      }
      val __empRole : Int?
      if (savedStateHandle.contains("empRole")) {
        __empRole = savedStateHandle["empRole"]
        // empRole is a non-null Int, so a key that is present but holds null fails here, whereas a
        // null empId is accepted as is.
        if (__empRole == null) {
          throw IllegalArgumentException("Argument \"empRole\" of type integer does not support null values")
        }
      } else {
        __empRole = 0
      }
      return DashboardFragmentArgs(__empId, __empRole)
    }
  }
}
