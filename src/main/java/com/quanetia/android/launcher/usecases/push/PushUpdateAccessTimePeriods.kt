/*
 * Applies pushed access time periods to the repository and returns one PushResponse per input
 * item, in input order. Each period's fourteen day start and end hours are checked together by
 * CheckFourCharHour. A period passes only if all of them pass, and only then is it converted to
 * the domain model and stored. The work for each item runs inside Trying.invokeSpend, which
 * receives a second block that records MEMORY_ERROR for that item's cmdId.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.repos.IAccessTimePeriodsRepo
import com.quanetia.android.launcher.usecases.check.CheckFourCharHour
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager.PushCodes.DATA
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.AccessTimePeriod
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushUpdateAccessTimePeriods(
    private val repo: IAccessTimePeriodsRepo,
    private val trying: Trying,
    private val checkFourCharHour: CheckFourCharHour
) {

    /**
     * A null array gives an empty result rather than an error. Responses are collected in the
     * shared list from inside the Trying blocks.
     */
    suspend operator fun invoke(acGroups: Array<AccessTimePeriod>?): Array<PushResponse> {
        val list = mutableListOf<PushResponse>()

        if (acGroups != null) {
            for(tp in acGroups) {

                // Each period gets its own Trying call, so one item ending in MEMORY_ERROR does
                // not stop the rest from being processed.
                trying.invokeSpend(this@PushUpdateAccessTimePeriods::class.java, AccessTimePeriod::class.java.simpleName, false, {
                    val err: ErrorCode
                    // The list must keep the order Sunday to Saturday, start before end. If any
                    // hour fails the check, the whole period is rejected and nothing is stored.
                    if (!checkFourCharHour.isValidHours(listOf(
                            tp.sunStart, tp.sunEnd,
                            tp.monStart, tp.monEnd,
                            tp.tuesStart, tp.tuesEnd,
                            tp.wedStart, tp.wedEnd,
                            tp.thurStart, tp.thursEnd,
                            tp.friStart, tp.friEnd,
                            tp.satStart, tp.satEnd
                        )
                        )) {
                        err = ErrorCode.PARAMETER_INCORRECT
                    } else {
                        // The domain model takes the same fourteen hours in the same order, with
                        // uid converted to Int as the key.
                        val tp1 = com.quanetia.android.launcher.domain.model.AccessTimePeriod(
                            tp.uid.toInt(),
                            tp.sunStart, tp.sunEnd,
                            tp.monStart, tp.monEnd,
                            tp.tuesStart, tp.tuesEnd,
                            tp.wedStart, tp.wedEnd,
                            tp.thurStart, tp.thursEnd,
                            tp.friStart, tp.friEnd,
                            tp.satStart, tp.satEnd
                        )
                        repo.updateAccessTimePeriods(tp1)
                        err = ErrorCode.SUCCESS
                    }

                    // The response is added only after the update returns, so a
                    // PARAMETER_INCORRECT or SUCCESS entry reflects what was actually done.
                    list.add(
                        PushResponse(
                            tp.cmdId,
                            DATA.value,
                            err.code
                        )
                    )
                }, {
                    list.add(
                        PushResponse(
                            tp.cmdId,
                            DATA.value,
                            ErrorCode.MEMORY_ERROR.code
                        )
                    )
                })
            }
        }

        return list.toTypedArray()
    }

    private fun removeSpaces(txt: String): String {
        return txt.replace("\\s+".toRegex(), "")
    }
}
