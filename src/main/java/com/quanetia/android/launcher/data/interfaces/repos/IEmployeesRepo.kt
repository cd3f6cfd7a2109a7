/*
 * Declares storage access for employees, their photos and related credentials. Lookups go by id,
 * card and fingerprint code. They return LiveData for observers, nullable results for single
 * matches, or plain lists and counts. Deletes by code cover the employee, photo and face records
 * separately.
 */
package com.quanetia.android.launcher.data.interfaces.repos

import androidx.lifecycle.LiveData
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.EmployeePhoto

interface IEmployeesRepo {
    fun queryIsAnySuperAdmins(): Boolean
    /**
     * The LiveData value type is nullable, so observers must handle a null employee.
     */
    fun getEmployeeById(id: String): LiveData<Employee?>
    fun getEmployees(): LiveData<List<Employee>>
    fun getEmployeesFrom(timestamp: Long): List<Employee>
    fun getEmployeesPhotoFrom(timestamp: Long): List<EmployeePhoto>
    /**
     * Overload of getEmployeesPhotoFrom that takes an upper bound as well as the start timestamp.
     */
    fun getEmployeesPhotoFrom(timestamp: Long, to: Long): List<EmployeePhoto>
    fun getUnSetEmployees(): List<Employee>

    fun countsUserPhotos(): Int
    fun countsPasswords(): Int
    fun countsEmployees(): Int
    fun countsCards(): Int

    fun queryValidForCodeNow(id: String): Employee?
    fun updateEmployee(employee: Employee)
    suspend fun updateEmployees(employees: List<Employee>)
    suspend fun upsertEmployee(employee: Employee)

    /**
     * Nullable result, so callers must handle no match; getEmployeeByIdNow and getEmployeeS
     * are nullable too but do not suspend.
     */
    suspend fun getEmployeeByCard(card: String): Employee?

    suspend fun getEmployeeValidByCard(card: String): Employee?

    suspend fun getValidEmployeeByFingerprintCode(code: String): Employee?

    fun getEmployeeByIdNow(id: String): Employee?

    fun getEmployeeS(id: String): Employee?

    suspend fun getAllEmployees(): List<Employee>

    fun isEmployeeExist(id: String): Boolean

    fun deleteAllEmployeePhoto()

    fun deleteEmployeePhoto(code: String)

    /**
     * Takes a pin rather than a code, unlike the neighbouring delete methods.
     */
    fun deleteEmployeeFace(pin: String)

    fun deleteEmployeeByCode(code: String)

    /**
     * Same signature as IFacesRepo.clearFaces(); in IRepo both resolve to one member.
     */
    fun clearFaces()
}
