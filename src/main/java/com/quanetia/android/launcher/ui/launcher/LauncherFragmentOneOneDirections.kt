/*
 * Builds NavDirections for three launcher actions: to the dashboard, to the card screen, and to
 * finger enrollment. Each private data class pairs a fixed action id with its argument values. It
 * packs those values into a new Bundle each time arguments is read. Callers reach these classes
 * only through the companion factories, whose defaults match the data class defaults.
 */
package com.quanetia.android.launcher.ui.launcher

import android.os.Bundle

import androidx.navigation.NavDirections

import com.quanetia.android.launcher.R

/**
 * The private constructor means the class is never instantiated. Only its companion functions are
 * used.
 */
class LauncherFragmentOneOneDirections private constructor() {
  private data class ActionLauncherFragmentToDashboardFragment(
    val empId: String? = null,
    val empRole: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_LauncherFragment_to_DashboardFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read, so changing the returned arguments does not touch
        // this object. A null empId is stored as a null string.
        val result = Bundle()
        result.putString("empId", this.empId)
        result.putInt("empRole", this.empRole)
        return result
      }
  }

  /**
   * code defaults to an empty string but also accepts null. Being a data class, two instances with
   * equal arguments compare equal.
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
   * Unlike the card action, code here is non-null, so an empty string is the only blank value.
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
