/*
 * Builds the two navigation actions that leave the palms list. Each is a private data class whose
 * actionId picks the destination and whose arguments getter builds a Bundle with "index" and
 * "code", the keys PalmsFragmentArgs reads. Callers see only the NavDirections that the companion
 * factories return.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanetia.android.launcher.R

/**
 * Both actions carry the palm index and the employee code; they differ only in the enrol screen
 * (standard palm reader or Jaldelor palm camera). Both screens read PalmsFragmentArgs.
 */
class PalmsFragmentDirections private constructor() {
  private data class ActionPalmsFragmentToEmployeePalmEnrollFragment(
    val index: Int = 0,
    val code: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_PalmsFragment_to_EmployeePalmEnrollFragment

    /**
     * A new Bundle is built on every read of arguments, so a caller that changes a returned bundle
     * does not affect the action.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("index", this.index)
        result.putString("code", this.code)
        return result
      }
  }

  private data class ActionPalmsFragmentToEmployeePalmJaldelorEnrollFragment(
    val index: Int = 0,
    val code: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_PalmsFragment_to_EmployeePalmJaldelorEnrollFragment

    /**
     * Same keys and types as the standard enrol action; only actionId differs.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("index", this.index)
        result.putString("code", this.code)
        return result
      }
  }

  companion object {
    /**
     * The defaults 0 and "" match PalmsFragmentArgs' defaults, so leaving out an argument reads
     * back the same value.
     */
    fun actionPalmsFragmentToEmployeePalmEnrollFragment(index: Int = 0, code: String = ""): NavDirections =
        ActionPalmsFragmentToEmployeePalmEnrollFragment(index, code)

    fun actionPalmsFragmentToEmployeePalmJaldelorEnrollFragment(index: Int = 0, code: String = ""): NavDirections =
        ActionPalmsFragmentToEmployeePalmJaldelorEnrollFragment(index, code)
  }
}
