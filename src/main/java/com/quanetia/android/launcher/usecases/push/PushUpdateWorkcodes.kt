/*
 * Writes pushed work codes as attendance events and answers each with SUCCESS or MEMORY_ERROR, in
 * input order. The index for each code is resolved from the repository before its upsert. Because
 * codes run one after another, a later code can see the index written for an earlier one.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.WorkCode

class PushUpdateWorkcodes(
    private val repo: IRepo,
    private val trying: Trying,
    private val log: ICLog,
) {
    private val TAG = this::class.java
    operator fun invoke(workcodes: Array<WorkCode>?): Array<PushResponse> {
        val retList = mutableListOf<PushResponse>()
        workcodes?.also {
            it.forEach {wc ->
                trying.invoke(TAG, "PushUpdateWorkcodes come , code: ${wc.code} index: ${wc.index}", true, {
                    // The index lookup runs before the upsert. For index -1, a code already stored
                    // with attIndex 2 keeps 2. A new code with a current maximum of 4 gets 5.
                    val ae = AttendanceEvent(wc.code, calculateIndex(wc.code, wc.index), wc.name)
                    repo.upsertsAttendanceEvent(ae)
                    retList.add(PushResponse(wc.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.SUCCESS.code))
                }, {
                    retList.add(PushResponse(wc.cmdId, PushManager.PushCodes.DATA.value, ErrorCode.MEMORY_ERROR.code))
                })
            }
        }
        return retList.toTypedArray()
    }

    // A negative index keeps the stored one, or falls back to the next index after the current maximum
    private fun calculateIndex(code: String, index: Int): Int {
        // For index -1 and no stored event for the code, the maximum plus one is used.
        return if (index < 0) {
            val wc = repo.getAttendanceEvent(code)
            // The maximum is read fresh for each code. Two new codes with index -1 in one batch
            // therefore each read the maximum after the previous upsert, not a shared starting
            // value.
            wc?.attIndex ?: (repo.getMaxAttendanceEventIndex() + 1)
        }
        else
            index
    }
}
