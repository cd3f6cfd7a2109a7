/*
 * Stores pushed holiday records and returns one PushResponse per record, in input order. Both the
 * start and end dates must pass CheckFourCharHour.isValidHour before a record is written. If
 * either date fails, nothing is stored and the result is PARAMETER_INCORRECT. A record that is
 * stored gets SUCCESS, and a record whose block triggers the except handler gets MEMORY_ERROR.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.repos.IAccessHolidaysRepo
import com.quanetia.android.launcher.usecases.check.CheckFourCharHour
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.AccessHoliday
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushUpdateAccessHolidays(
    private val repo: IAccessHolidaysRepo,
    private val trying: Trying,
    private val checkFourCharHour: CheckFourCharHour
){

    suspend operator fun invoke(items: Array<AccessHoliday>?): Array<PushResponse>{

        val response = mutableListOf<PushResponse>()

        // A null array yields an empty response array.
        if (items == null) return response.toTypedArray()

        items.forEach {item ->

            trying.invokeSpend(
                this.javaClass,"PushUpdateAccessTimePeriods",false,
                block = suspend{

                    val code =
                        if (checkFourCharHour.isValidHour(item.startDate) && checkFourCharHour.isValidHour(item.endDate)){

                            // The uid and timeZone are converted with toInt, so text that is not
                            // an integer throws here, before the repository is called.
                            val ph = com.quanetia.android.launcher.domain.model.AccessHoliday(item.uid.toInt(), item.holidayName, item.startDate, item.endDate, item.timeZone.toInt())

                            // Writes the built record to standard output on every stored item.
                            println("jfc PushUpdateAccessTimePeriods $ph")
                            repo.updateAccessHolidays(ph)
                            ErrorCode.SUCCESS
                        }else{
                            ErrorCode.PARAMETER_INCORRECT
                        }

                    // This response is added whether the record was stored or rejected, so every
                    // item that leaves the block normally gets exactly one response.
                    response.add(PushResponse(cmdId = item.cmdId, code = PushManager.PushCodes.DATA.value,
                        result = code.code))
                },
                except = {
                    response.add(
                        PushResponse(cmdId = item.cmdId, code = PushManager.PushCodes.DATA.value,
                        result = ErrorCode.MEMORY_ERROR.code))
                }
            )
        }

        return response.toTypedArray()

    }



}
