/*
 * Validates a password and its confirmation, returning the first failure as an ErrorEmployee.
 */
package com.quanetia.android.launcher.ui.usecases

import com.quanetia.android.launcher.domain.errors.ErrorEmployee

class UICheckEmployeePassword {

    operator fun invoke(password:String,confirm:String): ErrorEmployee {

        if (password.none()) {
            return ErrorEmployee.EMPLOYEE_EMPTY_PASSWORD
        }

        // A mismatch is reported before length, so a short mismatched pair gives
        // DIFFERENT_PASSWORD. Only lengths of 4 or more pass.
        if (password != confirm) {
            return ErrorEmployee.EMPLOYEE_DIFFERENT_PASSWORD
        }

        if (password.length < 4) {
            return ErrorEmployee.EMPLOYEE_LEN
        }

        return ErrorEmployee.EMPLOYEE_OK

    }

}
