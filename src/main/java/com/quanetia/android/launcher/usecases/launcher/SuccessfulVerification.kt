/*
 * Reports a successful verification by posting a punch dialog event with the verification type, a
 * true success flag, and the employee's code and name.
 */
package com.quanetia.android.launcher.usecases.launcher

import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.lcdk.domain.VerificationType

class SuccessfulVerification(
    private val sendEventBus: SendEventBus
) {

    operator fun invoke(employee: Employee, verificationType: VerificationType, attendanceEventName: String) {
        sendEventBus.punchDialog(verificationType, true, employee.code, employee.name)
    }
}
