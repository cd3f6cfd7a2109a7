/*
 * Deletes the employees named in a push command by pin and reports, per user, whether
 * DeleteEmployee succeeded. Its Boolean result maps to SUCCESS or MEMORY_ERROR in a PushResponse
 * carrying the user's cmdId. The output holds one response per user in input order, and a null
 * array gives an empty one.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.usecases.actions.DeleteEmployee
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.User

class PushDeleteUsers(
    private val deleteEmployee: DeleteEmployee
) {

    operator fun invoke(users: Array<User>?): Array<PushResponse> {
        val responses = mutableListOf<PushResponse>()

        users?.let {
            for (user in it) {
                // Any false result is reported as MEMORY_ERROR, the only failure code produced
                // here. An exception from deleteEmployee is not caught and leaves invoke.
                if (deleteEmployee(user.pin)) {
                    responses.add(
                        PushResponse(
                            user.cmdId,
                            PushManager.PushCodes.DATA.value,
                            ErrorCode.SUCCESS.code
                        )
                    )
                } else responses.add(
                    PushResponse(
                        user.cmdId,
                        PushManager.PushCodes.DATA.value,
                        ErrorCode.MEMORY_ERROR.code
                    )
                )
            }
        }

        return responses.toTypedArray()
    }
}
