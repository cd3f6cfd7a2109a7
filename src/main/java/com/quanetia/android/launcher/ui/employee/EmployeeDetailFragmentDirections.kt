/*
 * Builds the NavDirections used to leave the employee detail screen for five destinations. Two
 * destinations take no arguments, so they use ActionOnlyNavDirections with only the action id. The
 * other three wrap their parameters in private data classes, and each of those builds a new Bundle
 * every time arguments is read. Callers only reach these through the companion factory functions
 * and see just the NavDirections interface. The private constructor stops anyone from creating the
 * outer class.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quanetia.android.launcher.R

class EmployeeDetailFragmentDirections private constructor() {
  /**
   * Unlike the other two holders, code here is nullable, so a null is put into the Bundle as-is.
   * autoSave defaults to true.
   */
  private data class ActionEmployeeFragmentDetailToCardFragment(
    val code: String? = "",
    val autoSave: Boolean = true,
  ) : NavDirections {
    override val actionId: Int = R.id.action_EmployeeFragmentDetail_to_CardFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("code", this.code)
        result.putBoolean("autoSave", this.autoSave)
        return result
      }
  }

  private data class ActionEmployeeFragmentDetailToHandsFragment(
    val code: String = "",
    val index: Int = 0,
  ) : NavDirections {
    override val actionId: Int = R.id.action_EmployeeFragmentDetail_to_HandsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("code", this.code)
        result.putInt("index", this.index)
        return result
      }
  }

  /**
   * The hands and palm directions have the same arguments, code and index, and differ only in
   * their action id.
   */
  private data class ActionEmployeeFragmentDetailToPalmFragment(
    val code: String = "",
    val index: Int = 0,
  ) : NavDirections {
    override val actionId: Int = R.id.action_EmployeeFragmentDetail_to_PalmFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("code", this.code)
        result.putInt("index", this.index)
        return result
      }
  }

  companion object {
    fun actionEmployeeFragmentDetailToPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_EmployeeFragmentDetail_to_PasswordFragment)

    fun actionEmployeeFragmentDetailToCardFragment(code: String? = "", autoSave: Boolean = true):
        NavDirections = ActionEmployeeFragmentDetailToCardFragment(code, autoSave)

    fun actionEmployeeFragmentDetailToPalmFragment(code: String = "", index: Int = 0): NavDirections
        = ActionEmployeeFragmentDetailToPalmFragment(code, index)

    fun actionEmployeeFragmentDetailToHandsFragment(code: String = "", index: Int = 0):
        NavDirections = ActionEmployeeFragmentDetailToHandsFragment(code, index)

    fun actionEmployeeFragmentDetailToFaceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_EmployeeFragmentDetail_to_FaceFragment)
  }
}
