package com.quanetia.android.launcher.usecases.common

import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee

/**
 * The service employee a backdoor login opens the dashboard for. It is one instance, so callers
 * may compare with it (ProcessPunch refuses it for punching).
 */
class BackdoorEmployee {
    private val employee = Employee(name = "backdoor", role = ERole.SUPER_ADMIN)

    operator fun invoke(): Employee = employee
}
