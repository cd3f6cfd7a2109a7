/*
 * Produces the launcher's clock text by first running a daylight-saving check that may shift the
 * device clock, then formatting the current time. The check in applyDst reads and writes state on
 * the shared DstService, mainly applied and timingsReverted, so the outcome of each call depends
 * on what earlier calls left there. A shift goes through a root shell running date, or on Android
 * Q through a switch to a time zone one offset away. The 12-hour result shrinks its AM/PM part
 * with a span, which is why invoke returns a CharSequence instead of a String.
 */
package com.quanetia.android.launcher.usecases.launcher

import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.RelativeSizeSpan
import android.util.Log
import com.quanetia.android.launcher.usecases.dst.DstService
import com.quanetia.android.launcher.usecases.dst.IsAutoTimeEnabled
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.settings.SetTime
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class GetSystemHour(
    private val context: Context,
    private val isAutoTimeEnabled: IsAutoTimeEnabled,
    private val setTime: SetTime,
    private val dst:DstService,
    private val log: ICLog
) {
    companion object {
        /**
         * Both formatters sit in the companion and are shared by every instance; invoke resets
         * their time zone before each use.
         */
        private val HOUR_MINUTE_24_FORMATTER = SimpleDateFormat("H:mm")
        private val HOUR_MINUTE_24_WITH_SUFFIX_FORMATTER = SimpleDateFormat("h:mm a", Locale.getDefault())
    }

    operator fun invoke(): CharSequence {
        // Runs before formatting, so any clock shift made here is already part of the time that is
        // shown.
        applyDst()
        return if (DateFormat.is24HourFormat(context)) { // no need for localization in 24 hour format
            HOUR_MINUTE_24_FORMATTER.apply {
                // Reads the default zone again on every call instead of keeping the zone the
                // formatter had when it was created, so later zone changes are picked up.
                timeZone = TimeZone.getTimeZone(Calendar.getInstance().timeZone.id)
            }
                .format(Date())
        } else { // apply localized formatter
            HOUR_MINUTE_24_WITH_SUFFIX_FORMATTER.apply {
                timeZone = TimeZone.getTimeZone(Calendar.getInstance().timeZone.id)
            }
                .format(Date())
                .run(::localizeSuffix)
        }
    }

    // reduces size of am/pm text
    private fun localizeSuffix(clock: String): CharSequence {
        // Splits only at the first space, so for "8:45 PM" the part "8:45" stays full size and
        // "PM" is drawn at a quarter of the text size.
        return clock
            .split(" ", limit = 2)
            .run {
                TextUtils.concat(
                    first(), // 8:45
                    " ", // space
                    SpannableString(last())
                        .apply {
                            setSpan(RelativeSizeSpan(0.25f), 0, length, 0)
                        }
                )
            }
    }

    /**
     * Class reference used as the tag for every DST log entry below.
     */
    private val CLASS = javaClass
    private fun applyDst() {
        // Acts only when DST handling is on, the device is not taking automatic time, and the
        // service does not report DST as already applied for the "LAUNCHER" key.
        if(dst.enabled && !isAutoTimeEnabled() && !dst.isDstApplied("LAUNCHER")) {
                val DstOffSet = dst.getDstOffsetInHour("LAUNCHER")
                // An offset of 1 always gives one hour forward. Otherwise the result depends on
                // how now compares with the start date that getCurrentYearDay builds from the
                // start fields. Before that date, the result is -1 if a shift is still marked
                // applied, else 0. After that date, the result is -1 and timingsReverted is set.
                var hoursToAdd = if (DstOffSet == 1) 1 else {
                    if (dst.getCurrentYearDay(
                            dst.startMonth,
                            dst.startWeek,
                            dst.startDay,
                            dst.startHour,
                            dst.startMin
                        )
                            .compareTo(
                                Date()
                            ) > 0
                    ) {
                        if (dst.applied == 1) {
                            log.debug(
                                CLASS, Category.DST,
                                "-------  TIMINGS MOVED FORWARD AFTER DST APPLIED RESETTING TO DEFAULT TIME  -----"
                            )
                            -1
                        } else {
                            log.debug(
                                CLASS, Category.DST,
                                "-------  DST NOT APPLIED START DATE IN THE FUTURE  -----"
                            )
                            0
                        }

                    } else {
                        log.debug(CLASS, Category.DST, "-------  REVERTING BACK TIME TO THE DEFAULT  -----")
                        dst.timingsReverted = true
                        -1
                    }
                }
                // Returns early when a forward shift is due while a revert is still flagged, so
                // the clock is not moved forward again.
                if (hoursToAdd == 1 && dst.timingsReverted) {
                    log.debug(CLASS, Category.DST, "-------  TIMINGS REVERTED GOING BACK   -----")
                    return
                } else if (dst.applied == 0 && dst.timingsReverted) {
                    // Trace: offset 0, start date passed and applied 0 give hoursToAdd -1 with
                    // timingsReverted just set. This branch then clears the flag and leaves the
                    // clock alone.
                    log.debug(CLASS, Category.DST, "-------  REACHED END TIME MOVING TO DEFAULT  -----")
                    dst.timingsReverted = false
                    return
                } else {
                   log.debug(CLASS, Category.DST, "'DST applyDst with offset added ${DstOffSet} we have to add ${hoursToAdd} hours. Applied ${DstOffSet}")
                    // Target time for the shell path is now plus hoursToAdd hours, e.g. 14:30 with
                    // -1 becomes 13:30. The Q path uses only the hour count.
                    val calendar = Calendar.getInstance()
                    calendar.time = Date()
                    calendar.add(Calendar.HOUR, hoursToAdd)
                    // Stored before the clock change runs, whether or not that change then
                    // succeeds.
                    dst.applied = DstOffSet
                    try {
                        // On Android Q (API 29) the device moves to a zone hoursToAdd hours away
                        // instead of having its clock set through the shell.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            setSystemTimeWithRoot(hoursToAdd)
                        } else {
                            setSystemTimeWithRoot(calendar)
                        }
                    } catch (e: Exception) {
                        log.error(CLASS, Category.DST, "Exception Occured while applying DST --> ${e.message}")
                    }
                    // A zero-hour result still marks the timings as reverted, and the next call
                    // reads that flag in the checks above.
                    if(hoursToAdd ==0)
                        dst.timingsReverted = true
                }
        } else if (dst.applied == 0 && dst.getDstOffsetInHour("LAUNCHER") == 0 && dst.timingsReverted) {
            dst.timingsReverted = false
        }
    }
    private fun setSystemTimeWithRoot(calendar: Calendar) {
        // Fields run month, day, hour, minute and four-digit year, then seconds after a dot, and
        // the result is passed as the date command's argument.
        val dateFormat = SimpleDateFormat("MMddHHmmyyyy.ss", Locale.US)
        val formattedDateTime = dateFormat.format(calendar.time)
        val command = "date $formattedDateTime"
        try {
            // The command is followed by exit so that the shell ends. readText reads until the
            // stream closes, so it can only return, and waitFor can only finish, after the shell
            // exits.
            val process = DstService.rootShell()
            process.outputStream.bufferedWriter().let { writer ->
                writer.write("$command\n")
                writer.write("exit\n")
                writer.flush()
            }
            // Read the output
            val output = process.inputStream.bufferedReader().readText()
            val exitCode = process.waitFor()
            Log.d("TimeUpdate", "Command sent to shell: $command")
            Log.d("TimeUpdate", "Output: $output")
            Log.d("TimeUpdate", "Exit Code: $exitCode")

        } catch (e: Exception) {
            Log.e("TimeUpdate", "Exception while setting time: ${e.message}", e)
        }
    }
    private fun setSystemTimeWithRoot(offSetHours: Int) {
        // Zero hours means no zone change is needed.
        if(offSetHours ==0){
            return
        }
        val currentTimeZone = TimeZone.getDefault()
        Log.d("Habibi", "Current time zone is --> ${currentTimeZone.id}")
        val targetTimeZone = getTimeZoneOffsetBy(currentTimeZone,offSetHours)
        if (targetTimeZone != null) {
            Log.d("Habibi", "Target time zone ID to set: ${targetTimeZone.id}")
            // A SetTime built here applies the chosen zone, and the default zone is logged
            // afterwards for comparison.
            SetTime(context, log).invoke(targetTimeZone)
            val updatedTimeZone = TimeZone.getDefault()
            Log.d("Habibi", "Updated time zone ID: ${updatedTimeZone.id}")
        } else {
            Log.e("Habibi", "Failed to find a valid time zone for offset: $offSetHours")
        }

        Log.d("Habibi", "Updated time zone ID: ${ZonedDateTime.now().zone}")
    }

    /**
     * Adds the hour shift to the zone's offset at this moment, which includes any DST in effect,
     * then asks for IDs whose raw offset equals the result. E.g. a +1 h zone (3,600,000 ms) with
     * offsetInHours 1 targets 7,200,000 ms and takes the first ID in the list. No match gives
     * null.
     */
    private fun getTimeZoneOffsetBy(currentTimeZone: TimeZone, offsetInHours: Int): TimeZone?{
        val currentOffset = currentTimeZone.getOffset(System.currentTimeMillis())
        val targetOffset = currentOffset + offsetInHours * 60 * 60 * 1000

        Log.d("Habibi", "Current time zone ID: ${currentTimeZone.id}")
        Log.d("Habibi", "Current offset (ms): $currentOffset")
        Log.d("Habibi", "Target offset after $offsetInHours hour(s): $targetOffset")

        // Find a time zone ID matching the target offset
        val matchingTimeZones = TimeZone.getAvailableIDs(targetOffset)
        if (matchingTimeZones != null && matchingTimeZones.isNotEmpty()) {
            val targetTimeZoneId = matchingTimeZones[0]
            Log.d("Habibi", "Selected time zone ID: $targetTimeZoneId")
            return TimeZone.getTimeZone(targetTimeZoneId)
        }

        Log.d("Habibi", "No matching time zones found for offset $targetOffset ms")
        return null
    }

}
