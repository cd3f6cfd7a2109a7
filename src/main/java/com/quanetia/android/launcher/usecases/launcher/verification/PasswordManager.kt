/*
 * Turns a typed code and password into an employee, or null, on the IO dispatcher, and passes the
 * result to ProcessAuth as a PASSWORD verification; ProcessAuth then chooses between punch and
 * login. The checks run in order: the backdoor pair first, then rejection of an empty field, then
 * a repository employee valid now whose password matches.
 */
package com.quanetia.android.launcher.usecases.launcher.verification

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.common.BackdoorCode
import com.quanetia.android.launcher.usecases.common.BackdoorEmployee
import com.quanetia.android.launcher.usecases.common.BackdoorPassword
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.domain.VerificationType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Verifies a typed employee code and password: the backdoor pair gives the backdoor employee; a
 * valid employee whose password matches is verified; anything else is a failed verification.
 */
class PasswordManager(
    private val repo: IRepo,
    private val processAuth: ProcessAuth,
    private val backdoorCode: BackdoorCode,
    private val backdoorPassword: BackdoorPassword,
    private val backdoorEmployee: BackdoorEmployee,
    private val log: ICLog
) : CoroutineScope {
    private val CLASS = javaClass

    /**
     * The getter creates a new SupervisorJob on each access, so every launch runs under its own
     * job, and no shared job exists to cancel.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    fun onPasswordEntered(code: String, password: String) {
        launch {
            processAuth(VerificationType.PASSWORD, getEmployee(code, password))
        }
    }

    private fun getEmployee(code: String, password: String): Employee? {
        val doorCode = backdoorCode()
        val doorPassword = backdoorPassword()
        // The backdoor pair matches only when both stored values are non-null and both typed
        // values equal them.
        if (doorCode != null && doorPassword != null && code == doorCode && password == doorPassword)
            return backdoorEmployee()
        // An empty code or password gives null without a repository lookup, and ProcessAuth
        // receives that null as a failed verification.
        if (code.isEmpty() || password.isEmpty()) return null
        val employee = repo.queryValidForCodeNow(code)
        // The log shows only whether a valid employee exists; a found employee with a wrong
        // password still yields null on the next line.
        log.info(CLASS, "onPasswordEntered $code: ${employee != null}")
        return employee?.takeIf { it.password == password }
    }
}
