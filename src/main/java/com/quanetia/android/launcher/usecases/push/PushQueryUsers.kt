/*
 * Answers a push-server query for users by posting either one employee or every stored employee
 * through the push manager, and wraps the outcome in a DATA response. With a pin, it looks up that
 * employee and posts it with postUser. Without a pin, it turns each employee into a User that also
 * carries the dates from parseDateValidity and tz, then posts them all in one batch. The
 * hexCarFormatInLauncher setting decides how the card is formatted on both paths. Any exception
 * inside the block gives a MEMORY_ERROR response.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.card.reverseEndianness
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.PushManager.PushCodes.DATA
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdk.domain.ErrorCode.MEMORY_ERROR
import com.quanetia.android.lcdk.domain.ErrorCode.SUCCESS
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.User

class PushQueryUsers(
    private val trying: Trying,
    private val push: IPushManager,
    private val repo: IRepo,
    private val parseDateValidity: ParseDateValidity,
    private val settingPreferences: SettingPreferences,
    private val log: ICLog
) {
    private val CLASS = this::class.java
    suspend operator fun invoke(
        cmdId: String,
        pin: String
    ) = trying.invokeSpend(
        CLASS,
        "PushQueryUsers: $pin",
        false,
        block = {
            // post only the employee, if just the pin param has been specified
            if (pin.isNotEmpty()) {
                val employee = repo.getEmployeeByIdNow(pin)
                if (employee != null) {
                    // If the setting is on, the card, or an empty string when it is null, goes
                    // through reverseEndianness and is wrapped in square brackets. If the setting
                    // is off, the stored card is sent unchanged.
                    val cardToSend = if (settingPreferences.hexCarFormatInLauncher) {
                        val hex = employee.card ?: ""
                        val dec = reverseEndianness(hex)
                        "[$dec]"
                    } else {
                        employee.card ?: ""
                    }
                    // This single-user post sends no validity dates or tz, unlike the batch path
                    // below.
                    val result = push.postUser(
                        employee.code, employee.name,
                        employee.role.value.toString(), employee.password ?: "", cardToSend
                    )
                    return@invokeSpend PushResponse(
                        cmdId,
                        DATA.value,
                        if (result) SUCCESS.code else MEMORY_ERROR.code
                    )
                }
                // A pin with no matching employee gives UNKNOWN_PIN, not a memory error.
                return@invokeSpend PushResponse(
                    cmdId,
                    DATA.value,
                    ErrorCode.UNKNOWN_PIN.code
                )
            } else {
                // With no employees, postUsers is still called with an empty array, and the reply
                // code comes from its result.
                val e = mutableListOf<Employee>()
                e.addAll(repo.getAllEmployees())
                val employeesArray = e.map {
                    val cardToSend = if (settingPreferences.hexCarFormatInLauncher) {
                        val hex = it.card ?: ""
                        val dec = reverseEndianness(hex)
                        "[$dec]"
                    } else {
                        it.card ?: ""
                    }
                    User(
                        "", it.code, it.name, it.role.value.toString(),
                        it.password ?: "", cardToSend,
                        parseDateValidity(it.startValidity), parseDateValidity(it.endValidity),
                        it.tz
                    )
                }.toTypedArray()
                val result = push.postUsers(employeesArray)
                // This is the lambda's last expression, so it is the block's result. A false from
                // postUsers maps to MEMORY_ERROR.
                PushResponse(
                    cmdId,
                    DATA.value,
                    if (result) SUCCESS.code else MEMORY_ERROR.code
                )
            }
        },
        except = {
            PushResponse(
                cmdId,
                DATA.value,
                MEMORY_ERROR.code
            )
        }
    )!!
}
