/*
 * Builds the navigation action from the hands screen to finger enrollment, carrying index, code
 * and an autoSave flag as a Bundle under those same keys.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanetia.android.launcher.R

/**
 * The constructor is private, so callers only use the companion factory, which hides the private
 * action class behind the NavDirections type.
 */
class HandsFragmentDirections private constructor() {
    private data class ActionHandsFragmentToEmployeeFingerEnrollFragment(
        val index: Int = 0,
        val code: String = "",
        val autoSave: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_HandsFragment_to_EmployeeFingerEnrollFragment

        /**
         * A fresh Bundle is built on each read.
         */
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
        fun actionHandsFragmentToEmployeeFingerEnrollFragment(
            index: Int = 0,
            code: String = "",
            autoSave: Boolean = false
        ): NavDirections =
            ActionHandsFragmentToEmployeeFingerEnrollFragment(index, code, autoSave)
    }
}
