/*
 * Room DAO for the employee table that also reaches into the face and employee_photo tables. It
 * deletes per-employee data, counts enrolled credentials and reads employees by code or card.
 * Validity checks combine a date window, type 2 (which bypasses the window) and status = 1.
 * Several reads default curDate to the moment of the call. Timestamp queries return employees and
 * photos modified since a point, and capped queries return employees whose faceStatus is still 0.
 */
package com.quanetia.android.launcher.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.EmployeePhoto

import java.util.Date

@Dao
abstract class EmployeeDao : BaseDao<Employee>("employee") {

    /**
     * Removes only the employee row; face and photo rows stay until deleteEmployeeFace and
     * deleteEmployeePhoto are called.
     */
    @Query("DELETE FROM employee where code= :code") abstract fun deleteEmployee(code: String)
    @Query("DELETE FROM face where code= :code") abstract fun deleteEmployeeFace(code: String)
    @Query("DELETE FROM employee_photo where code= :code") abstract fun deleteEmployeePhoto(code: String)
    @Query("DELETE FROM employee_photo") abstract fun deleteAllEmployeePhoto()
    @Query("DELETE FROM face") abstract fun clearFaces()

    @Query("select count(*) from face") abstract fun getFacesCount(): Int
    /**
     * A card counts only when it is non-null, non-empty and not the string '0'.
     */
    @Query("select count(*) from employee where card IS NOT NULL AND card <> '' AND card <> '0'") abstract fun getCardsCount(): Int
    /**
     * A password counts only when it is non-null and non-empty.
     */
    @Query("select count(*) from employee where password IS NOT NULL AND password <> ''") abstract fun getPasswordsCount(): Int
    @Query("select count(*) from employee where photo IS NOT NULL") abstract fun getUserPhotosCount(): Int

    /**
     * Emits null while no employee has this code.
     */
    @Query("SELECT * FROM employee where code = :code") abstract fun queryForCode(code: String): LiveData<Employee?>
    /**
     * The window bounds are inclusive here, while queryValidForCodeNow uses strict bounds. The
     * curDate default is evaluated once per call, so the observed list keeps comparing against
     * that instant.
     */
    @Query("SELECT * FROM employee WHERE ((validBeginTime<=:curDate AND validEndTime>=:curDate) OR type = 2) AND status = 1") abstract fun queryForAll(curDate: Date = Date()): LiveData<List<Employee>>
    /**
     * Reads once, with no validity or status filter; returns null when absent.
     */
    @Query("SELECT * FROM employee WHERE code = :code") abstract fun queryForCodeNow(code: String): Employee?
    @Query("SELECT * FROM employee WHERE code = :code") abstract fun getEmployee(code: String): Employee?
    @Query("SELECT * FROM employee WHERE code = :code AND ((validBeginTime<:curDate AND validEndTime>:curDate) OR type = 2) AND status = 1") abstract fun queryValidForCodeNow(code: String, curDate: Date = Date()): Employee?
    @Query("SELECT * FROM employee WHERE code = :code AND ((validBeginTime<:curDate AND validEndTime>:curDate) OR type = 2) AND status = 1") abstract fun queryValidEmployeeByFingerprintCode(code: String, curDate: Date = Date()): Employee?
    @Query("SELECT * FROM employee WHERE card = :card AND ((validBeginTime<=:curDate AND validEndTime>=:curDate) OR type = 2)") abstract fun queryValidByCard(card: String, curDate: Date = Date()): Employee?

    @Query("SELECT * FROM employee WHERE card = :card") abstract fun queryByCard(card: String): Employee?
    @Query("SELECT  EXISTS(SELECT  * from employee where employee.role = 3)") abstract fun queryIsAnySuperAdmins(): Int
    /**
     * Includes employees modified exactly at the timestamp.
     */
    @Query("SELECT * FROM employee WHERE lastModifiedTimestamp >= :timestamp") abstract fun getEmployeesFrom(timestamp: Long): List<Employee>
    /**
     * The join keeps only codes that have both a face row and a photo row. group_concat joins the
     * matching hexTemplate values into hexFace, separated by commas.
     */
    @Query("SELECT *, group_concat(hexTemplate) as hexFace FROM face JOIN employee_photo ON face.code = employee_photo.code WHERE employee_photo.lastModifiedTimestamp >= :timestamp") abstract fun getEmployeesPhotoFrom(timestamp: Long): List<EmployeePhoto>
    /**
     * Windowed variant; BETWEEN includes both ends, and JOIN and INNER JOIN behave the same in
     * SQLite.
     */
    @Query("SELECT *, group_concat(hexTemplate) as hexFace FROM face INNER JOIN employee_photo ON face.code = employee_photo.code WHERE employee_photo.lastModifiedTimestamp BETWEEN :from AND :to") abstract fun getEmployeesPhotoFrom(from: Long, to: Long): List<EmployeePhoto>
    /**
     * Employees with faceStatus 0, one row per code, at most 400 per call.
     */
    @Query("SELECT *, COUNT(employee.name) FROM employee WHERE faceStatus = 0 group by employee.code LIMIT 400") abstract fun getUnSetEmployees(): List<Employee>

        /**
         * Every employee, with no validity, status or date filter.
         */
        @Query("SELECT * FROM employee") abstract fun getAllEmployees(): List<Employee>

        /**
         * EXISTS yields 0 or 1, which Room maps to false or true.
         */
        @Query("SELECT EXISTS(SELECT * FROM employee WHERE code = :code)") abstract fun isEmployeeExist(code: String): Boolean
}
