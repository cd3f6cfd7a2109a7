/*
 * Backs IEmployeesRepo with EmployeeDao, forwarding each call to one DAO method except
 * queryIsAnySuperAdmins, which turns a DAO count into a Boolean. Employee lookups come as
 * observable LiveData, as nullable immediate results, or as suspend calls by card or fingerprint
 * code. Photo, face, card and password counts and deletes all go through the same DAO.
 */
package com.quanetia.android.launcher.data.source

import androidx.lifecycle.LiveData
import com.quanetia.android.launcher.data.db.dao.EmployeeDao
import com.quanetia.android.launcher.data.interfaces.repos.IEmployeesRepo
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.EmployeePhoto

class EmployeeSource(private val dao: EmployeeDao) : IEmployeesRepo
{
    // Observers must handle a null value, since the LiveData's element type is nullable.
    override fun getEmployeeById(id: String): LiveData<Employee?>  = dao.queryForCode(id)
    override fun getEmployees(): LiveData<List<Employee>> = dao.queryForAll()
    override suspend fun getAllEmployees(): List<Employee> = dao.getAllEmployees()
    override fun getEmployeeS(id: String): Employee?  = dao.getEmployee(id)
    override fun getEmployeeByIdNow(id: String): Employee?  = dao.queryForCodeNow(id)
    // Face deletion by pin here and clearFaces below run through EmployeeDao, separately from the
    // FaceDao calls made by FaceSource.
    override fun deleteEmployeeFace(pin: String) = dao.deleteEmployeeFace(pin)
    override fun clearFaces() = dao.clearFaces()
    override suspend fun upsertEmployee(employee: Employee) = dao.upsert(employee)
    override fun updateEmployee(employee: Employee) = dao.upserts(employee)
    override fun isEmployeeExist(id: String): Boolean = dao.isEmployeeExist(id)
    override fun getEmployeesFrom(timestamp: Long): List<Employee> = dao.getEmployeesFrom(timestamp)
    override fun getEmployeesPhotoFrom(timestamp: Long): List<EmployeePhoto> = dao.getEmployeesPhotoFrom(timestamp)
    // Two-timestamp overload of the query above; both forms return EmployeePhoto lists rather than
    // Employee.
    override fun getEmployeesPhotoFrom(from: Long, to: Long): List<EmployeePhoto> = dao.getEmployeesPhotoFrom(from, to)
    override fun getUnSetEmployees(): List<Employee> = dao.getUnSetEmployees()
    override fun countsEmployees() : Int = dao.countOfs()
    override fun countsCards(): Int = dao.getCardsCount()
    override fun countsPasswords(): Int = dao.getPasswordsCount()
    override fun countsUserPhotos(): Int = dao.getUserPhotosCount()
    override suspend fun updateEmployees(employees: List<Employee>) = dao.upsert(employees)
    override fun  deleteEmployeeByCode(code: String) = dao.deleteEmployee(code)
    override fun deleteEmployeePhoto(code: String)  = dao.deleteEmployeePhoto(code)
    override fun deleteAllEmployeePhoto()  = dao.deleteAllEmployeePhoto()
    override fun queryValidForCodeNow(id: String): Employee? = dao.queryValidForCodeNow(id)
    // A count of zero gives false, and any positive count gives true.
    override fun queryIsAnySuperAdmins(): Boolean =  dao.queryIsAnySuperAdmins() > 0
    // Calls queryValidByCard, whereas getEmployeeByCard below calls queryByCard with the same card
    // string. Both can return null.
    override suspend fun getEmployeeValidByCard(card: String): Employee? = dao.queryValidByCard(card)
    override suspend fun getEmployeeByCard(card: String): Employee? = dao.queryByCard(card)
    override suspend fun getValidEmployeeByFingerprintCode(code: String): Employee?  = dao.queryValidEmployeeByFingerprintCode(code)
}
