/*
 * Builds NavDirections for the three navigation actions leaving the launcher, each pairing an
 * action id from R.id with a Bundle of its arguments. The constructor and the action classes are
 * private, so instances come only from the companion factory functions.
 */
package com.quanetia.android.launcher.ui.launcher

import android.os.Bundle

import androidx.navigation.NavDirections

import com.quanetia.android.launcher.R

class LauncherFragmentOneNDirections private constructor() {
  /**
   * Carries the employee arguments; empId may be null, and putString then stores null under the
   * empId key.
   */
  private data class ActionLauncherFragmentToDashboardFragment(
    val empId: String? = null,
    val empRole: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_LauncherFragment_to_DashboardFragment

    /**
     * A new Bundle is built on every read, so changes made to a returned Bundle never reach this
     * object.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("empId", this.empId)
        result.putInt("empRole", this.empRole)
        return result
      }
  }

  /**
   * code is nullable but defaults to an empty string. With no arguments the Bundle holds code = ""
   * and autoSave = true.
   */
  private data class ActionLauncherFragmentToCardFragment(
    val code: String? = "",
    val autoSave: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_LauncherFragment_to_CardFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("code", this.code)
        result.putBoolean("autoSave", this.autoSave)
        return result
      }
  }

  /**
   * Unlike the card action, code here is non-null, so null cannot be passed. The defaults give
   * index 0, code "" and autoSave true.
   */
  private data class ActionLauncherToEmployeeFingerEnrollFragment(
    val index: Int = 0,
    val code: String = "",
    val autoSave: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_Launcher_to_EmployeeFingerEnrollFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("index", this.index)
        result.putString("code", this.code)
        result.putBoolean("autoSave", this.autoSave)
        return result
      }
  }

  /**
   * The factories return the NavDirections interface, keeping the concrete classes hidden, and
   * their defaults mirror those of the data classes.
   */
  companion object {
    fun actionLauncherFragmentToDashboardFragment(empId: String? = null, empRole: Int = 0):
        NavDirections = ActionLauncherFragmentToDashboardFragment(empId, empRole)

    fun actionLauncherFragmentToCardFragment(code: String? = "", autoSave: Boolean = true):
        NavDirections = ActionLauncherFragmentToCardFragment(code, autoSave)

    fun actionLauncherToEmployeeFingerEnrollFragment(
      index: Int = 0,
      code: String = "",
      autoSave: Boolean = true
    ): NavDirections = ActionLauncherToEmployeeFingerEnrollFragment(index, code, autoSave)
  }
}
