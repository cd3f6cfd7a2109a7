/*
 * Packages the navigation action from EmployeesFragment to EmployeeFragmentDetail with an optional
 * empId argument, created only through the companion factory.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanetia.android.launcher.R

class EmployeesFragmentDirections private constructor() {
  private data class ActionEmployeesFragmentToEmployeeFragmentDetail(
    val empId: String? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_EmployeesFragment_to_EmployeeFragmentDetail

    override val arguments: Bundle
      get() {
        // A new Bundle is built each time arguments is read.
        val result = Bundle()
        // The destination must read the key "empId"; when no id is given, null is stored under it.
        result.putString("empId", this.empId)
        return result
      }
  }

  companion object {
    fun actionEmployeesFragmentToEmployeeFragmentDetail(empId: String? = null):
        NavDirections = ActionEmployeesFragmentToEmployeeFragmentDetail(empId)
  }
}
