/*
 * Converts pushed access-group records into domain AccessGroup rows, stores each one through the
 * repository and returns one PushResponse per record, in input order. Each record is handled in
 * its own trying.invokeSpend call with its own except handler, which adds a MEMORY_ERROR response
 * for that record. A record that stores without error gets a SUCCESS response.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.interfaces.repos.IAccessGroupsRepo
import com.quanetia.android.launcher.data.push.AccessGroupTimePeriod
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdk.domain.VerificationType
import com.quanetia.android.lcdkpushaidl.AccessGroup
import com.quanetia.android.lcdkpushaidl.PushResponse

class PushUpdateAccessGroups(
    private val repo: IAccessGroupsRepo,
    private val trying: Trying
){

    suspend operator fun invoke(acGroups: Array<AccessGroup>?):Array<PushResponse>{

        val response = mutableListOf<PushResponse>()

        // A null array gives an empty array, so the caller sends no responses.
        if (acGroups == null) return response.toTypedArray()

        acGroups.forEach { group ->

            trying.invokeSpend(
                this.javaClass,"PushUpdateAccessGroups",false,
                block = suspend{

                    // Whitespace is stripped before the lookup; when the lookup returns null,
                    // AUTOMATIC is used instead.
                    var verificationType = VerificationType.toVerificationType(group.verify.removeSpaces())
                    verificationType= verificationType?: VerificationType.AUTOMATIC

                    // Only the exact string "1" counts as a holiday, since this value is compared
                    // without stripping spaces, so "1 " yields 0.
                    val isHoliday = group.validHoliday == "1"

                    // The stripped tz text is parsed into three time periods, which fill the last
                    // three columns of the row.
                    val timePeriods = AccessGroupTimePeriod.parse(group.tz.removeSpaces())

                    // group.id.toInt() throws on text that is not a plain integer, such as "12a".
                    val accessGroup = com.quanetia.android.launcher.domain.model.AccessGroup(group.id.toInt(),verificationType.code,
                        if(isHoliday) 1 else 0 ,
                        timePeriods.tperiod1, timePeriods.tperiod2, timePeriods.tperiod3)

                    repo.updateAccessGroup(accessGroup)

                    response.add(PushResponse(cmdId = group.cmdId, code = PushManager.PushCodes.DATA.value,
                        result = ErrorCode.SUCCESS.code))
                },
                except = {
                    response.add(PushResponse(cmdId = group.cmdId, code = PushManager.PushCodes.DATA.value,
                        result = ErrorCode.MEMORY_ERROR.code))
                }
            )
        }

        return response.toTypedArray()

    }

    /**
     * Removes every run of whitespace, so " 0 1 " becomes "01".
     */
    private fun String.removeSpaces() = this.replace("\\s+".toRegex(),"")

}
