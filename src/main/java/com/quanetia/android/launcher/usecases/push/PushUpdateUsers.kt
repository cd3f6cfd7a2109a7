/*
 * Turns each pushed user into an Employee and writes it through the repository. Every user is
 * answered with SUCCESS or MEMORY_ERROR, in input order. Card normalisation and validity-date
 * parsing go through the injected use cases. The repository is read for a stored face before the
 * employee record is written.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.card.NormalizeCardForPush
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.User

class PushUpdateUsers(
    private val repo: IRepo,
    private val trying: Trying,
    private val parseDateValidity: ParseDateValidity,
    private val normalizeCardForPush: NormalizeCardForPush,
    private val log: ILog
) {
    private val clazz = this::class.java

    /**
     * A null array returns an empty result. Each user runs in its own trying call, so a failing
     * user does not stop the later ones.
     */
    operator fun invoke(users: Array<User>?): Array<PushResponse> {
        val ret: MutableList<PushResponse> = mutableListOf()
        users?.forEach { user ->
            trying.invoke(javaClass, "PushUpdateUser", true, {
                // A non-numeric pri falls back to role 0. The photo is always null, and userFace
                // is set to the pin only when a face is already stored for it. Only the end date
                // passes true to parseDateValidity.
                val employee = Employee(
                    code = user.pin,
                    name = user.name,
                    role = ERole.get(user.pri.toIntOrNull() ?: 0),
                    password = user.passwd,
                    card = normalizeCardForPush.invokeFromPush(user.card),
                    photo = null,
                    faceKey = repo.getFace(user.pin)?.let { _ -> user.pin },
                    startValidity = parseDateValidity(user.startDatetime),
                    endValidity = parseDateValidity(user.endDatetime, true),
                    tz = user.tz
                )

                // The whole Employee is built before this write. An exception from the card, date
                // or face lookups skips the write and goes to the error block.
                repo.updateEmployee(employee)
                ret.add(PushResponse(user.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.SUCCESS.code))
            }, {
                log.error(clazz, "Error Updating employee ${it.message}")
                // The exception message is logged, and the user is still answered so the caller
                // gets one response per user.
                ret.add(PushResponse(user.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code))
            })
        }

        return ret.toTypedArray()
    }
}
