/*
 * Creates test attendance records for randomly chosen existing employees and stores them through
 * the attendance repository in one upsert.
 */
package com.quanetia.android.launcher.usecases.testdatagenerator

import com.quanetia.android.launcher.data.interfaces.repos.IAttendanceRecordsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IEmployeesRepo
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import java.util.ArrayList
import java.util.Random

class GenerateAttendanceRecords(
        private val repoEmployees: IEmployeesRepo,
        private val repoAttRecords: IAttendanceRecordsRepo,
        private val log: ICLog) {

    private val CLASS = GenerateAttendanceRecords::class.java

    /**
     * Generate fake attendance records - TEST mode
     * @param number of new records
     */
    suspend operator fun invoke(number: Int) {

        val employees = repoEmployees.getAllEmployees()
        // With no employees nothing is written and only a warning is logged.
        if (employees.isEmpty()) {
            log.warn(CLASS, Category.TEST_GENERATOR, "We can not generete AttendanceRecords. The device has no employees")
            return
        }
        log.info(CLASS, Category.TEST_GENERATOR, "Generating $number AttendanceRecords")

        val attendanceRecords = ArrayList<AttendanceRecord>(10)

        (1..number).forEach {
            val employee = employees.get(Random().nextInt(employees.size))
            val attendanceRecord = AttendanceRecord()
            // Each record links to the employee by code and carries event "0" and verification
            // "AUTOMATIC"; other fields keep the defaults of AttendanceRecord.
            attendanceRecord.employeeId = employee.code
            attendanceRecord.eventId = "0"
            attendanceRecord.verificationType = "AUTOMATIC"
            attendanceRecords.add(attendanceRecord)
        }

        repoAttRecords.upsertAttendanceRecord(attendanceRecords)
    }
}
