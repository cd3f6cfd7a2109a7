/*
 * Validates an employee before saving. The employee must be present and have a code and a name. A
 * new employee's code must not exist in the repository yet. At least one verification method must
 * be set. The first failing rule is returned as an ErrorEmployee, or EMPLOYEE_OK if all pass.
 */
package com.quanetia.android.launcher.ui.usecases

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.data.ui.employee.VEmployee
import com.quanetia.android.launcher.domain.errors.ErrorEmployee

class UICheckSavingEmployee(
    private val repo:IRepo
) {


    suspend operator fun invoke(employee:VEmployee?, isNewEmployee:Boolean): ErrorEmployee {

        // A null employee is reported as an empty code, the same as a blank code.
        if (employee == null) {
            return ErrorEmployee.EMPLOYEE_EMPTY_CODE
        }

        if (employee.code.isNullOrEmpty()) {
            return ErrorEmployee.EMPLOYEE_EMPTY_CODE
        }

        if (employee.name.isNullOrEmpty()) {
            return  ErrorEmployee.EMPLOYEE_EMPTY_NAME
        }

        // The duplicate-code lookup runs only for new employees, so an edited employee does not
        // clash with its own stored code.
        if (isNewEmployee) {
            if (repo.isEmployeeExist(employee.code)) {
                return ErrorEmployee.EMPLOYEE_CODE_EXISTS
            }
        }

        if (!checkEmployeeVerificationMethods(employee)) {
            return ErrorEmployee.EMPLOYEE_WITHOUT_VERIFICATION_METHOD
        }

        return ErrorEmployee.EMPLOYEE_OK
    }



    /**
     * Es necesario verificar que el usuario tiene
     *
     * - password
     * - o card
     * - o face
     * - o huellas
     * - o palms
     *
     */
    private fun checkEmployeeVerificationMethods(employee: VEmployee):Boolean {

        // The check falls through to true as soon as any one method is present. It returns false
        // only when password, card and face key are all empty and there are no fingerprints or
        // palms.
        if (employee.password.isNullOrEmpty()) {
            if (employee.card.isNullOrEmpty()) {
                if (employee.faceKey.isNullOrEmpty()) {
                    if (!employee.hand.anyFingerPrint()) {
                        if (!employee.palms.anyPalms())  {

                            /**
                             * NO tiene ningún método de verificación
                             */
                            return false

                        }
                    }
                }
            }
        }

        /**
         * Tiene algún método de verificación
         */
        return true


    }

}
