/*
 * Carries the one optional employee id argument to and from the employee detail screen, stored
 * under the key "empId" in either a Bundle or a SavedStateHandle. Both readers give null when the
 * key is missing, so a value written by either writer reads back the same.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EmployeeDetailFragmentArgs(
  val empId: String? = null,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("empId", this.empId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("empId", this.empId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmployeeDetailFragmentArgs {
      bundle.classLoader = EmployeeDetailFragmentArgs::class.java.classLoader
      val __empId : String?
      if (bundle.containsKey("empId")) {
        __empId = bundle.getString("empId")
      } else {
        __empId = null
      }
      return EmployeeDetailFragmentArgs(__empId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EmployeeDetailFragmentArgs {
      val __empId : String?
      if (savedStateHandle.contains("empId")) {
        __empId = savedStateHandle["empId"]
      } else {
        __empId = null
      }
      return EmployeeDetailFragmentArgs(__empId)
    }
  }
}
