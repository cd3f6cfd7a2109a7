/*
 * Supplies the NavDirections that lead from the dashboard to the roles, employees, records, TNA
 * settings and system settings destinations. Four of them carry only an action id. The records
 * action also packs an employee id and a role into its argument bundle.
 */
package com.quanetia.android.launcher.ui.launcher

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quanetia.android.launcher.R

/**
 * The private constructor leaves the companion factories as the only way to get directions.
 */
class DashboardFragmentDirections private constructor() {
  private data class ActionDashboardFragmentToRecordsFragment(
    public val empId: String? = null,
    public val empRole: Int = 0
  ) : NavDirections {
    public override val actionId: Int = R.id.action_DashboardFragment_to_RecordsFragment

    /**
     * Builds a fresh Bundle on each read. A null empId is still written under its key, and empRole
     * defaults to 0.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("empId", this.empId)
        result.putInt("empRole", this.empRole)
        return result
      }
  }

  public companion object {
    public fun actionDashboardFragmentToRolesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_DashboardFragment_to_RolesFragment)

    public fun actionDashboardFragmentToEmployeesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_DashboardFragment_to_EmployeesFragment)

    public fun actionDashboardFragmentToRecordsFragment(empId: String? = null, empRole: Int = 0):
        NavDirections = ActionDashboardFragmentToRecordsFragment(empId, empRole)

    public fun actionDashboardFragmentToTNASettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_DashboardFragment_to_TNASettingsFragment)

    public fun actionDashboardFragmentToSystemSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_DashboardFragment_to_SystemSettingsFragment)
  }
}
