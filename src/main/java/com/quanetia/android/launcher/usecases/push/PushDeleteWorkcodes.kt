/*
 * For each pushed WorkCode, calls repo.deleteAttendanceEvent with the work code's code and records
 * a PushResponse keyed by its cmdId. The call runs inside trying. Its block appends SUCCESS once
 * the delete returns, and its except handler appends MEMORY_ERROR. Responses are collected in
 * input order and returned as an array.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.WorkCode

class PushDeleteWorkcodes(
    private val repo: IRepo,
    private val trying: Trying
) {

    /**
     * A null or empty array produces an empty result without touching the repository.
     */
    operator fun invoke(workcodes: Array<WorkCode>?): Array<PushResponse> {
        val responses = mutableListOf<PushResponse>()

        workcodes?.let {
            for (workcode in it) {
                // The label given to trying carries the code being deleted.
                trying(this::class.java, "PushDeleteMessages, id ${workcode.code}", true,
                    block = {
                        repo.deleteAttendanceEvent(workcode.code)
                        PushResponse(
                            workcode.cmdId,
                            PushManager.PushCodes.DATA.value,
                            ErrorCode.SUCCESS.code
                        ).let { ack ->
                            responses.add(ack)
                        }
                    },
                    except = {
                        PushResponse(
                            workcode.cmdId,
                            PushManager.PushCodes.DATA.value,
                            ErrorCode.MEMORY_ERROR.code
                        ).let { error ->
                            responses.add(error)
                        }
                    }
                )
            }
        }

        return responses.toTypedArray()
    }
}
