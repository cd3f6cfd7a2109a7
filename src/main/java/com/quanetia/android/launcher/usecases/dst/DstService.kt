/*
 * Works out whether daylight saving time is in effect from settings kept in SharedPreferences and,
 * in disableDst, moves the clock back one hour. init() must run first, because every property
 * reads the preferences field. getDstOffsetInHour builds the start and end instants in one of two
 * ways: getDateMode0 unpacks a stored number, or getCurrentYearDay finds the nth weekday of a
 * month. getFinalOffset and postCalc then turn those instants into 0 or 1 and persist the result
 * as desp. The companion's lastDestApplied only decides whether a log line is written.
 */
package com.quanetia.android.launcher.usecases.dst

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.settings.SetTime
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DstService(private val context: Context, private val log: ICLog) {

    /**
     * Null until init() assigns it; every accessor below dereferences it with !!.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Passed as the source class to every log.debug and log.error call in this class.
     */
    private val CLASS = this.javaClass

    /**
     * These are keys in the "my_prefs" file. Renaming any of them makes the matching property fall
     * back to its default for values that were already stored.
     */
    private val DST_FORWARD_TIME = "dst_fowrward_time"
    private val DST_BACK_TO_STANDARD_TIME = "dst_backward_time"
    private val ENABLED = "dst_enabled"
    private val MODE = "dst_mode"
    private val APPLIED = "dst_applied"
    private val DESP = "dst_desp"
    private val START_MONTH = "dst_start_month"
    private val END_MONTH = "dst_end_month"
    private val START_WEEK = "dst_start_week"
    private val END_WEEK = "dst_end_week"
    private val START_DAY = "dst_start_day"
    private val END_DAY = "dst_end_day"
    private val START_HOUR = "dst_start_hour"
    private val END_HOUR = "dst_end_hour"
    private val START_MIN = "dst_start_min"
    private val END_MIN = "dst_end_min"
    private val TIMINGS_REVERTED = "timings_reverted"
    companion object {
        /**
         * Shared by all instances for the life of the process and never persisted. postCalc copies
         * each result into it and compares against it only to decide whether to log; the starting
         * -1 differs from both 0 and 1.
         */
        var lastDestApplied = -1

        /** Starts the root shell setSystemTimeWithRoot writes its date command to; a test gives its own. */
        var rootShell: () -> Process = { ProcessBuilder("su").redirectErrorStream(true).start() }
    }

    fun init(): DstService {
        // Opened before this returns: the launcher's clock reads the settings at once.
        preferences = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        return this
    }

    /**
     * Holds the last computed offset, 0 or 1. The -1 default means nothing is stored yet, which
     * sends getFinalOffset down its first-run path. Every setter here uses apply(), so the
     * in-memory value changes at once and the disk write happens in the background.
     */
    private var desp: Int
        get() = preferences!!.getInt(DESP, -1)
        set(value) {
            preferences!!.edit().putInt(DESP, value).apply()
        }

    /**
     * isDstApplied compares this against the computed offset, and disableDst requires it to be 1
     * before moving the clock. This class reads it but never writes it.
     */
    var applied: Int
        get() = preferences!!.getInt(APPLIED, 0)
        set(value) {
            preferences!!.edit().putInt(APPLIED, value).apply()
        }

    /**
     * Each of the three getDstOffsetInHour calls recomputes the offset and may write desp and
     * lastDestApplied. The logged values and the returned comparison therefore come from separate
     * evaluations.
     */
    fun isDstApplied(source: String): Boolean {
        Log.d(
            "Checking function",
            " isDstApplied --> ${getDstOffsetInHour(source)}  applied? --> $applied result --> ${getDstOffsetInHour(source) == applied}"
        )
        return getDstOffsetInHour(source) == applied
    }

    var enabled: Boolean
        get() = preferences!!.getBoolean(ENABLED, false)
        set(value) {
            preferences!!.edit().putBoolean(ENABLED, value).apply()
        }

    /**
     * Value 1 selects rule mode and 0 the packed-number mode in getDstOffsetInHour; any other
     * value yields offset 0 there. getStartDate and getEndDate treat any value other than 0 as
     * rule mode.
     */
    var mode: Int
        get() = preferences!!.getInt(MODE, 1)
        set(value) {
            preferences!!.edit().putInt(MODE, value).apply()
        }

    /**
     * Mode-0 start, stored as the decimal string of the number getDateMode0 unpacks.
     * backToStandarTime holds the end in the same form.
     */
    var forwardTime: String
        get() = preferences!!.getString(DST_FORWARD_TIME, "") ?: ""
        set(value) {
            preferences!!.edit().putString(DST_FORWARD_TIME, value).apply()
        }

    var backToStandarTime: String
        get() = preferences!!.getString(DST_BACK_TO_STANDARD_TIME, "") ?: ""
        set(value) {
            preferences!!.edit().putString(DST_BACK_TO_STANDARD_TIME, value).apply()
        }

    /**
     * Rule-mode fields as getCurrentYearDay reads them: month is 1-12, week is which occurrence of
     * the weekday in that month, and day is 0-6 with 0 meaning Sunday.
     */
    var startMonth: Int
        get() = preferences!!.getInt(START_MONTH, 1)
        set(value) {
            preferences!!.edit().putInt(START_MONTH, value).apply()
        }

    var endMonth: Int
        get() = preferences!!.getInt(END_MONTH, 1)
        set(value) {
            preferences!!.edit().putInt(END_MONTH, value).apply()
        }

    var startWeek: Int
        get() = preferences!!.getInt(START_WEEK, 1)
        set(value) {
            preferences!!.edit().putInt(START_WEEK, value).apply()
        }

    var endWeek: Int
        get() = preferences!!.getInt(END_WEEK, 1)
        set(value) {
            preferences!!.edit().putInt(END_WEEK, value).apply()
        }

    var startDay: Int
        get() = preferences!!.getInt(START_DAY, 1)
        set(value) {
            preferences!!.edit().putInt(START_DAY, value).apply()
        }

    var endDay: Int
        get() = preferences!!.getInt(END_DAY, 1)
        set(value) {
            preferences!!.edit().putInt(END_DAY, value).apply()
        }

    var startHour: Int
        get() = preferences!!.getInt(START_HOUR, 0)
        set(value) {
            preferences!!.edit().putInt(START_HOUR, value).apply()
        }

    var endHour: Int
        get() = preferences!!.getInt(END_HOUR, 0)
        set(value) {
            preferences!!.edit().putInt(END_HOUR, value).apply()
        }

    var startMin: Int
        get() = preferences!!.getInt(START_MIN, 0)
        set(value) {
            preferences!!.edit().putInt(START_MIN, value).apply()
        }

    var endMin: Int
        get() = preferences!!.getInt(END_MIN, 0)
        set(value) {
            preferences!!.edit().putInt(END_MIN, value).apply()
        }

    var timingsReverted: Boolean
        get() = preferences!!.getBoolean(TIMINGS_REVERTED, false)
        set(value) {
            preferences!!.edit().putBoolean(TIMINGS_REVERTED, value).apply()
        }

    /** Mode 0: the number's 8 hex digits encode month, day, hour and minute. */
    private fun getDateMode0(input: String, year: Int): Date {
        // input must be a decimal integer string; toInt throws NumberFormatException for anything
        // else.
        val num = input.toInt()
        // Worked example: 10 March 02:00 is stored as 50987520, which formats as 030a0200 and
        // splits into 03, 0a, 02 and 00.
        val hex = String.format("%08x", num)

        val month = hex.substring(0, 2)
        val day = hex.substring(2, 4)
        val hours = hex.substring(4, 6)
        val minutes = hex.substring(6, 8)
        // Calendar is lenient by default, so an out-of-range byte rolls into the next field
        // instead of failing. Milliseconds keep the current instant's value.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, minutes.toInt(16))
            set(Calendar.HOUR_OF_DAY, hours.toInt(16))
            set(Calendar.DAY_OF_MONTH, day.toInt(16))
            set(Calendar.MONTH, month.toInt(16) - 1) // Calendar months start from 0
            set(Calendar.YEAR, year)
        }

        return calendar.time
    }

    /**
     * Zero-pads to two digits, so (7, 5) gives "07:05"; values above 99 are not cut.
     */
    private fun formatTime(hours: Int, minutes: Int): String {
        val formattedHours = hours.toString().padStart(2, '0')
        val formattedMinutes = minutes.toString().padStart(2, '0')
        return "$formattedHours:$formattedMinutes"
    }

    /** Get dates */
    fun getEndDate(locale: Locale?): String {
        // SHORT gives a date-only string, for example 3/10/24 under Locale.US; the time is
        // appended separately by formatTime. A null locale falls back to Locale.US.
        val formatter = DateFormat.getDateInstance(
            DateFormat.SHORT,
            locale ?: Locale.US
        )
        if (mode == 0) {
            val date = getDateMode0(backToStandarTime, Calendar.getInstance().get(Calendar.YEAR))
            // Date.hours and Date.minutes are read in the default time zone, the same zone
            // getDateMode0 used to build the date.
            return formatter.format(date.time) + " " + formatTime(date.hours, date.minutes)
        } else {
            // Any mode other than 0 takes this rule branch, built from the end fields.
            return "${
                formatter.format(
                    getCurrentYearDay(
                        this.endMonth,
                        this.endWeek,
                        this.endDay,
                        this.endHour,
                        this.endMin
                    ).time
                )
            } ${formatTime(this.endHour, this.endMin)}"
        }
    }

    /**
     * Same as getEndDate, but uses forwardTime in mode 0 and the start fields otherwise.
     */
    fun getStartDate(locale: Locale?): String {
        val formatter = DateFormat.getDateInstance(
            DateFormat.SHORT,
            locale ?: Locale.US
        )
        if (mode == 0) {
            val date = getDateMode0(forwardTime, Calendar.getInstance().get(Calendar.YEAR))
            return formatter.format(date.time) + " " + formatTime(date.hours, date.minutes)
        } else {
            return "${
                formatter.format(
                    getCurrentYearDay(
                        this.startMonth,
                        this.startWeek,
                        this.startDay,
                        this.startHour,
                        this.startMin
                    ).time
                )
            } ${formatTime(this.startHour, this.startMin)}"
        }
    }

    /** Get DST Offset */
    fun intialCalc(start: Date, end: Date, currentDate: Date): Int {
        // Endpoints give 0. When start is before end, 1 means current is strictly between them.
        // Otherwise, including start equal to end, 1 means current is strictly after end and
        // before start.
        if (start < end) {
            if (currentDate > start && currentDate < end) {
                return 1
            }
        } else {
            if (currentDate < start && currentDate > end) {
                return 1
            }
        }
        return 0
    }

    /**
     * Used when start is on or before end.
     */
    private fun postCalcNorth(start: Date, end: Date, currentDate: Date, calcDesp: Int, normalCalDesp: Int, source: String){
        // Inside the window the result is 1, except in the final hour before end when the stored
        // offset passed as calcDesp is already 0; then it stays 0. Example: end 03:00, current
        // 02:30, stored 0 gives a 30-minute gap and result 0; with stored 1 the result is 1.
        if (currentDate > start && currentDate < end) {
            desp = if (currentDate < end) {
                if (end.time - currentDate.time < 3600000 && end.time - currentDate.time > 0) {
                    if (calcDesp == 0) {
                        log.debug(
                            CLASS,
                            Category.DST,
                            "$source [0] (end.time - currentDate.time < 1h) $end < $currentDate ----> calcDesp $calcDesp / normalCalDesp $normalCalDesp"
                        )
                        // Writes desp directly and returns, so the surrounding assignment never
                        // completes and the log check below is skipped. postCalc still copies this
                        // 0 into lastDestApplied.
                        desp = 0
                        return
                    } else 1
                } else 1
            } else 1
            if (lastDestApplied != desp) {
                log.debug(
                    CLASS,
                    Category.DST,
                    "$source [1] (currentDate < end) $currentDate < $end ----> calcDesp $calcDesp / normalCalDesp $normalCalDesp"
                )            }
        } else {
            // Outside the window, including exactly at start or end, the offset is 0.
            desp = 0
            if (lastDestApplied != desp) {
                log.debug(CLASS,Category.DST, "$source [0] else  $currentDate,  $start,  $end")
            }
        }
    }

    /**
     * Used when start is after end, so the window wraps around the turn of the year.
     */
    private fun postCalcSouth(start: Date, end: Date, currentDate: Date, calcDesp: Int, normalCalDesp: Int, source: String){
        // From end to start inclusive the result is 0. Every other time follows the same rule as
        // inside the northern window, including the last-hour hold before end.
        if (currentDate <= start && currentDate >= end) {
            desp = 0
            if (lastDestApplied != desp) {
                log.debug(CLASS,Category.DST, "$source [00] else")
            }
        } else {
            desp = if (currentDate < end) {
                if (end.time - currentDate.time < 3600000 && end.time - currentDate.time > 0) {
                    if (calcDesp == 0) {
                        log.debug(
                            CLASS,
                            Category.DST,
                            "$source [00] (end.time - currentDate.time < 1h) $end < $currentDate ----> calcDesp $calcDesp / normalCalDesp $normalCalDesp "
                        )
                        desp = 0
                        return
                    } else 1
                } else 1
            } else 1
            if (lastDestApplied != desp) {
                log.debug(
                    CLASS,
                    Category.DST,
                    "$source [11] (currentDate < end) $currentDate < $end ----> calcDesp $calcDesp / normalCalDesp $normalCalDesp"
                )
            }
        }
    }
    fun postCalc(
        start: Date,
        end: Date,
        currentDate: Date,
        calcDesp: Int,
        normalCalDesp: Int, source: String
    ): Int {

        // Equal start and end take the northern branch, where no instant lies strictly inside, so
        // the result is 0.
        if (start <= end) {
            postCalcNorth(start, end, currentDate, calcDesp, normalCalDesp, source)
        }else {
            postCalcSouth(start, end, currentDate, calcDesp, normalCalDesp, source)
        }
        // Read back from preferences, so the log gate matches the stored value.
        lastDestApplied = desp
        return desp
    }

    /**
     * On first run (desp is -1) the intialCalc value is stored and returned, with no last-hour
     * hold. After that, the stored desp goes in as calcDesp and the fresh value as normalCalDesp,
     * which postCalc only logs.
     */
    private fun getFinalOffset(start: Date, end: Date, currentDate: Date, source: String): Int {

        val calcDesp = intialCalc(start, end, currentDate)
        if (desp == -1) {
            desp = calcDesp
            return calcDesp
        }
        return postCalc(start, end, currentDate, desp, calcDesp, source)

    }

    /**
     * Returns 0 when disabled or when mode is neither 0 nor 1. Otherwise each call persists its
     * result as desp. Both endpoints are computed for the current year.
     */
    fun getDstOffsetInHour(source: String): Int {
        var result = 0
        if (enabled) {
            if (mode == 1) {
                //Rule Mode
                val start = getCurrentYearDay(
                    startMonth,
                    startWeek,
                    startDay,
                    startHour,
                    startMin
                )
                val end =
                    getCurrentYearDay(
                        endMonth,
                        endWeek,
                        endDay,
                        endHour,
                        endMin
                    )
                val currentDate = Date()
                result = getFinalOffset(start, end, currentDate, source)

            } else if (mode == 0) {
                //Simple Mode
                val calendar = Calendar.getInstance()
                val trackTime = getDateMode0(forwardTime, calendar.get(Calendar.YEAR))
                val trackTimeBackToStandard =
                    getDateMode0(backToStandarTime, calendar.get(Calendar.YEAR))
                val currentDate = Date()
                result = getFinalOffset(
                    trackTime,
                    trackTimeBackToStandard,
                    currentDate,
                    source
                )
            }
        }
        return result
    }

    fun setSystemTimeWithRoot(calendar: Calendar) {

        // Example: 10 March 2024 02:30:00 formats as "031002302024.00".
        val sdf = SimpleDateFormat("MMddHHmmyyyy.ss", Locale.US)
        val formattedDate = sdf.format(calendar.time)
        val command = "date $formattedDate"
        var process: Process? = null
        try {
            // The shell comes from redirectErrorStream(true), so its error output arrives on
            // inputStream together with normal output.
            process = rootShell()
            val writer = process.outputStream.bufferedWriter()
            writer.write("$command\n")
            // exit ends the shell, which lets readText return: it reads until end of stream.
            // waitFor then collects the exit code.
            writer.write("exit\n")
            writer.flush()

            val reader = process.inputStream.bufferedReader()
            val output = reader.readText()
            val exitCode = process.waitFor()

            Log.d("TimeUpdate", "Command sent to shell: $command")
            Log.d("TimeUpdate", "Output: $output")
            Log.d("TimeUpdate", "Exit Code: $exitCode")
        } catch (e: Exception) {
            Log.e("TimeUpdate", "Exception while setting time: ${e.message}", e)
        } finally {
            // Each close is wrapped in runCatching, so one failing close doesn't skip the others
            // or destroy().
            process?.let {
                runCatching { it.outputStream.close() }
                runCatching { it.inputStream.close() }
                runCatching { it.errorStream.close() }
                it.destroy()
            }
        }
    }

    /**
     * Takes whole hours, positive or negative; 0 does nothing. The wall clock moves by switching
     * the default time zone, not by changing the time.
     */
    private fun setSystemTimeWithRoot(offsetHour: Int) {
        if (offsetHour == 0) return

        val currentTimeZone = TimeZone.getDefault()

        Log.d("Habibi", "Current time zone is --> ${currentTimeZone.id}")

        val customTimeZoneId = getTimeZoneOffsetBy(currentTimeZone, offsetHour)

        if (customTimeZoneId != null) {
            Log.d("Habibi", "Target time zone ID to set: ${customTimeZoneId.id}")
            SetTime(context, log).invoke(customTimeZoneId)
            Log.d("Habibi", "Updated time zone ID: ${TimeZone.getDefault().id}")
        } else {
            Log.e("Habibi", "Failed to find a valid time zone for offset: $offsetHour")
        }

        Log.d(
            "Habibi",
            "Updated time zone ID: ${ZonedDateTime.now().zone}"
        )
    }

    private fun getTimeZoneOffsetBy(currentTimeZone: TimeZone, offsetHour: Int): TimeZone? {
        // getOffset at the current instant includes any daylight saving the zone applies right
        // now.
        val currentOffsetMillis = currentTimeZone.getOffset(System.currentTimeMillis())
        // Example: a zone currently at +01:00 (3600000 ms) with offsetHour -1 gives a target of 0
        // ms.
        val targetOffsetMillis = currentOffsetMillis + (offsetHour * 60 * 60 * 1000)

        Log.d("Habibi", "Current time zone ID: ${currentTimeZone.id}")
        Log.d("Habibi", "Current offset (ms): $currentOffsetMillis")
        Log.d("Habibi", "Target offset after $offsetHour hour(s): $targetOffsetMillis")

        // getAvailableIDs matches zones on their raw standard offset, not on their offset at this
        // moment.
        val availableTimeZones = TimeZone.getAvailableIDs(targetOffsetMillis)

        return if (!availableTimeZones.isNullOrEmpty()) {
            // Takes whichever ID the platform lists first for that offset.
            val targetTimeZoneId = availableTimeZones.first()
            Log.d("Habibi", "Selected time zone ID: $targetTimeZoneId")
            TimeZone.getTimeZone(targetTimeZoneId)
        } else {
            Log.d(
                "Habibi",
                "No matching time zones found for offset $targetOffsetMillis ms"
            )
            null
        }
    }


    /** Finds the week-th given weekday of the month in the current year; falls back to the 4th one. */
    fun getCurrentYearDay(month: Int, week: Int, day: Int, hour: Int, min: Int): Date {
        var weekCount: Int

        // Starts at the requested occurrence and is reset to 4 if a full pass finds no match.
        var weekNumber = week
        val calender = Calendar.getInstance()
        val currentYear = calender.get(Calendar.YEAR)
        // month is 1-based here. The hour and minute keep the current time until a match sets
        // them.
        calender.set(currentYear, month - 1, 1)
        var resultCal: Date? = null
        val monthLastDay = calender.getActualMaximum(Calendar.DAY_OF_MONTH)
        while (resultCal == null) {
            weekCount = 1
            for (dayCount in 1..monthLastDay) {
                calender.set(Calendar.DAY_OF_MONTH, dayCount)
                // Calendar.SUNDAY is 1, so day 0 matches Sunday and 6 matches Saturday. Example:
                // month 3, week 2, day 0 in 2024 counts Sundays 3 and 10 and stops on 10 March.
                if ((calender.get(Calendar.DAY_OF_WEEK).equals(day + 1))) {
                    if (weekCount == weekNumber) {
                        calender.set(Calendar.DAY_OF_MONTH, dayCount)
                        // Only the matching day gets the hour and minute. Seconds become zero, and
                        // milliseconds keep the current value.
                        calender.set(Calendar.HOUR_OF_DAY, hour)
                        calender.set(Calendar.MINUTE, min)
                        calender.set(Calendar.SECOND, 0)
                        resultCal = calender.time
                        break
                    }
                    weekCount++
                }
            }
            // Every weekday occurs at least four times in any month, so the second pass finds a
            // match as long as day is 0-6. A week of 5 in a month with four Sundays, or a week
            // below 1, yields the fourth one.
            if (resultCal == null) {
                weekNumber = 4
            }


        }
        return resultCal
    }

    /**
     * Acts only when the computed offset is 1 and applied is 1. It does not change applied.
     */
    fun disableDst(){
        log.debug(CLASS, Category.DST," --- DISABLE DST --- ")
        // getDstOffsetInHour runs twice, once for this log and once for the check below, and each
        // run persists desp.
        log.debug(CLASS, Category.DST,"getDstOffsetInHour(\"SYSTEMSETTINGS\")  --> ${getDstOffsetInHour("SYSTEMSETTINGS")}   APPLIED --> $applied")
        if ((getDstOffsetInHour("SYSTEMSETTINGS") == 1) && (applied == 1)) {
            log.debug(CLASS, Category.DST,"Applying neg value")
            val cal = Calendar.getInstance()
            cal.time = Date()
            // Calendar.HOUR with -1 moves the copy one hour before now.
            cal.add(Calendar.HOUR, -1)
            try {
                // On API 29 the one-hour shift is made by switching time zones through SetTime. On
                // every other level the root shell's date command sets the clock to cal.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
                    setSystemTimeWithRoot(-1)
                }else {
                    setSystemTimeWithRoot(cal)
                }
            } catch (e: Exception) {
                log.error(CLASS, Category.DST,"Exception Occured while applying DST --> ${e.message}")
            }
        }
    }

}
