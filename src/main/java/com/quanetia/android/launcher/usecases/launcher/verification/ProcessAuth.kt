package com.quanetia.android.launcher.usecases.launcher.verification

import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.launcher.ProcessLogin
import com.quanetia.android.launcher.usecases.launcher.ProcessLoginExportPunches
import com.quanetia.android.launcher.usecases.launcher.ProcessPunch
import com.quanetia.android.lcdk.domain.VerificationType

/**
 * Routes each verified (or failed, null) employee by the current mode: a punch with the selected
 * attendance event, or a login. A login mode serves one verification, then punching is back.
 */
class ProcessAuth(
    private val processPunch: ProcessPunch,
    private val processLogin: ProcessLogin,
    private val processLoginExportPunches: ProcessLoginExportPunches
) {
    @Volatile
    var punchMode: Mode = Mode.PUNCH

    @Volatile
    private var attendanceEvent: AttendanceEvent? = null

    fun selectAttendanceEvent(attendanceEvent: AttendanceEvent?) {
        this.attendanceEvent = attendanceEvent
    }

    suspend operator fun invoke(verificationMode: VerificationType, authorizedEmployee: Employee?) {
        when (punchMode) {
            Mode.PUNCH -> processPunch(authorizedEmployee, attendanceEvent, verificationMode)
            Mode.LOGIN -> {
                punchMode = Mode.PUNCH
                processLogin(authorizedEmployee)
            }
            Mode.LOGIN_EXPORT_PUNCHES -> {
                punchMode = Mode.PUNCH
                processLoginExportPunches(authorizedEmployee)
            }
        }
    }
}
