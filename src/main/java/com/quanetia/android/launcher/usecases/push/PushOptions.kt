/*
 * Applies one server-pushed option, given as a key and a string value, and returns the ErrorCode
 * for the push reply. The key is resolved with toOption, and each branch parses the value and
 * writes it to SettingPreferences (camera mode, duplicate punch period) or to the DstService
 * fields for the start and end moments. Every handled key returns SUCCESS, even when an
 * out-of-range value is rejected. Keys without a branch return NOT_SUPPORTED, and any exception,
 * such as a non-numeric value, becomes MEMORY_ERROR. Every call is logged with its key and value
 * first.
 */
package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.data.push.PushOptions.*
import com.quanetia.android.launcher.data.push.PushOptions.Companion.toOption
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.dst.DstService
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdk.domain.ErrorCode.MEMORY_ERROR
import com.quanetia.android.lcdk.domain.ErrorCode.NOT_SUPPORTED
import com.quanetia.android.lcdk.domain.ErrorCode.SUCCESS

class PushOptions(
    private val setting: SettingPreferences,
    private val dst: DstService,
    private val log: ICLog
) {

    /**
     * The log tag passed with every log call in this class.
     */
    private val CLASS = javaClass

    operator fun invoke(key: String, value: String): ErrorCode {
        log.info(CLASS, "onPushSetOptions $key=$value")

        // value.toInt() throws NumberFormatException on text like "abc". The catch below turns
        // that into MEMORY_ERROR, and that branch writes nothing.
        return try {
            when (toOption(key)) {
                //EVENTS
                CAMERA_MODE -> {
                    val mode = value.toInt()
                    // Accepted modes are 0 through 4. A value of 5 is logged as an error and
                    // leaves cameraMode unchanged, yet the branch still returns SUCCESS.
                    if (mode < 0 || mode >= 5) {
                        log.error(CLASS, "onPushSetOptions bad camera mode value: $mode")
                    } else {
                        setting.cameraMode = mode
                        log.info(CLASS, "onPushSetOptions new camera mode has been configured: $mode")
                    }

                    SUCCESS
                }

                DUPLICATE_PUNCH_PERIOD -> {
                    val period = value.toInt()
                    // Accepted periods are 0 through 1440 inclusive. A value of 1441 or any
                    // negative number is logged and ignored, and SUCCESS is still returned.
                    if (period < 0 || period >= 1441) {
                        log.error(CLASS, "onPushSetOptions bad duplicated punch period value: $period")
                    } else {
                        setting.duplicatedPunchPeriod = period
                        log.info(CLASS, "onPushSetOptions new duplicated punch period has been configured: $period")
                    }

                    SUCCESS
                }

                //DST
                DLST_On -> {
                    val on = value.toInt()

                    // Only 0 calls disableDst before the flag is cleared. Any value other than 1
                    // sets enabled to false, so "2" clears the flag without calling disableDst.
                    if (on == 0) {
                        log.debug(CLASS, Category.DST, "In the option!!")
                        dst.disableDst()
                    }
                    dst.enabled = on == 1

                    log.info(CLASS, Category.DST, "DLST_On: $on")
                    SUCCESS
                }
                DLST_Mode -> {
                    val mode = value.toInt()
                    // The mode is stored exactly as parsed, with no range check.
                    dst.mode = mode

                    log.info(CLASS, Category.DST, "DLST_Mode: $mode")
                    SUCCESS
                }
                DLST1_StartMonth -> {
                    val month = value.toInt()
                    dst.startMonth = month
                    // From here through DLST1_EndMin, every write to a start or end field is
                    // followed by setting timingsReverted to false.
                    dst.timingsReverted = false

                    log.info(CLASS, Category.DST, "DLST1_StartMonth: $month")
                    SUCCESS
                }
                DLST1_StartWeek -> {
                    val week = value.toInt()
                    dst.startWeek = week
                    dst.timingsReverted = false

                    log.info(CLASS, Category.DST, "DLST1_StartWeek: $week")
                    SUCCESS
                }
                DLST1_StartDay -> {
                    val day = value.toInt()
                    dst.startDay = day
                    dst.timingsReverted = false

                    log.info(CLASS, Category.DST, "DLST1_StartDay: $day")
                    SUCCESS
                }
                DLST1_StartHour -> {
                    val hour = value.toInt()
                    dst.startHour = hour
                    dst.timingsReverted = false

                    log.info(CLASS, Category.DST, "DLST1_StartHour: $hour")
                    SUCCESS
                }
                DLST1_StartMin -> {
                    val minute = value.toInt()
                    dst.startMin = minute
                    dst.timingsReverted = false

                    // getStartDate(null) is read after the minute has been written, so the log
                    // shows the start as it stands with the new minute.
                    log.info(CLASS, Category.DST, "DLST1_StartMin: $minute - ${dst.getStartDate(null)}")
                    SUCCESS
                }
                DLST1_EndMonth -> {
                    val month = value.toInt()
                    dst.endMonth = month
                    dst.timingsReverted = false

                    log.info(CLASS, Category.DST, "DLST1_EndMonth: $month")
                    SUCCESS
                }
                DLST1_EndWeek -> {
                    val week = value.toInt()
                    dst.endWeek = week
                    dst.timingsReverted = false

                    log.info(CLASS, Category.DST, "DLST1_EndWeek: $week")
                    SUCCESS
                }
                DLST1_EndDay -> {
                    val day = value.toInt()
                    dst.endDay = day
                    dst.timingsReverted = false

                    log.info(CLASS, Category.DST, "DLST1_EndDay: $day")
                    SUCCESS
                }
                DLST1_EndHour -> {
                    val hour = value.toInt()
                    dst.endHour = hour
                    dst.timingsReverted = false

                    log.info(CLASS, Category.DST, "DLST1_EndHour: $hour")
                    SUCCESS
                }
                DLST1_EndMin -> {
                    val minute = value.toInt()
                    dst.endMin = minute
                    dst.timingsReverted = false

                    // Likewise, getEndDate(null) is read after endMin has been updated.
                    log.info(CLASS, Category.DST, "DLST1_EndMin: $minute - ${dst.getEndDate(null)}")
                    SUCCESS
                }
                DLST0_Forward -> {
                    // The forward value is stored as the raw string with no parsing, so this
                    // branch cannot fail on number format. backToStandarTime below is handled the
                    // same way.
                    dst.forwardTime = value

                    log.info(CLASS, Category.DST, "DLST0_Forward: $value - ${dst.getStartDate(null)}")
                    SUCCESS
                }
                DLST0_BackToStandard -> {
                    dst.backToStandarTime = value

                    log.info(CLASS, Category.DST, "DLST0_BackToStandard: $value - ${dst.getEndDate(null)}")
                    SUCCESS
                }

                else -> {
                    // The option resolved from the key has no branch here, so nothing changes and
                    // NOT_SUPPORTED is returned.
                    log.error(CLASS, "onPushSetOptions unsupported: $key")
                    NOT_SUPPORTED
                }
            }
        } catch (ex: Exception) {
            // Any exception from parsing, the settings or DstService lands here. A field written
            // before the exception keeps its new value.
            log.error(CLASS, "onPushSetOptions exception: ${ex.message}")
            MEMORY_ERROR
        }
    }
}
