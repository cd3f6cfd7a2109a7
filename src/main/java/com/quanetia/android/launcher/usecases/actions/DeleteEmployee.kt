/*
 * Deletes an employee by code, removing their biometrics first and then their repository record.
 * Both steps run inside `trying`, and the `except` handler logs an error and yields false.
 */
package com.quanetia.android.launcher.usecases.actions

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.DeleteBiometrics
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog

class DeleteEmployee(
    private val deleteBiometrics: DeleteBiometrics,
    private val repo: IRepo,
    private val trying: Trying,
    private val log: ICLog
) {
    private val CLASS = DeleteEmployee::class.java

    /**
     * Returns true once both deletions finish and false from `except`. The `!!` throws
     * NullPointerException if `trying` returns null.
     */
    operator fun invoke(code: String): Boolean {
        return trying(
            javaClass,
            "DeleteEmployee",
            true,
            block = {
                deleteBiometrics(code)
                repo.deleteEmployeeByCode(code)
                true
            },
            except = {
                log.error(CLASS, Category.ACTIONS, "DeleteEmployee")
                false
            }
        )!!
    }
}
