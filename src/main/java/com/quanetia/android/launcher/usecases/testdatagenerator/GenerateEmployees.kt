/*
 * Builds `number` test employees numbered from 1 with no role and one shared password, and passes
 * the whole list to the repository in a single updateEmployees call.
 */
package com.quanetia.android.launcher.usecases.testdatagenerator

import com.quanetia.android.launcher.data.interfaces.repos.IEmployeesRepo
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog

class GenerateEmployees(
        private val repo: IEmployeesRepo,
        private val log: ICLog
) {
    private val logClass = this.javaClass

    /**
     * A `number` of zero or less gives an empty range, so an empty list reaches updateEmployees;
     * e.g. 3 gives employees named and coded "1", "2" and "3".
     */
    suspend operator fun invoke(number: Int) {
        log.info(logClass, Category.TEST_GENERATOR, "Generating $number Employees")

        // The same value serves as name and code, so reruns produce the same keys.
        val items = (1..number).map {
            Employee(
                    name = it.toString(),
                    role = ERole.NO_ROLE,
                    code = it.toString(),
                    password = "1111",
            )
        }

        repo.updateEmployees(items)
    }
}
