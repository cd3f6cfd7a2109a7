/*
 * Builds and shows the app's modal dialogs on an Activity: a yes/no confirmation, a single-choice
 * list, a three-button confirmation, and a chain that picks a date and then a time. Every entry
 * point first checks that the activity is not finishing, and does nothing if it is. Button taps go
 * to the caller's lambdas. The two picker subclasses only seed the platform pickers from a
 * Calendar. DateTimePickerDialog opens the time picker from inside the date picker's callback, so
 * the caller's result lambda runs only after both pickers are confirmed.
 */
package com.quanetia.android.launcher.usecases.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import com.quanetia.android.launcher.R
import java.text.DateFormat
import java.util.Date

class Dialogs {


    /**
     * The dialog is not cancelable, so back or outside taps cannot dismiss it; it closes only
     * through yes (ok) or no (cancel).
     */
    fun invokeConfirmationDialog(
        activity: Activity,
        title: Int,
        message: Int,
        cancel: () -> Unit = { },
        ok: () -> Unit
    ) {
        // A finishing activity's window is being torn down, so no dialog is shown and neither
        // callback ever runs.
        if (!activity.isFinishing) {
            AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.yes) { _, _ -> ok() }
                .setNegativeButton(R.string.no) { _, _ -> cancel() }
                .show()
        }
    }

    fun invokeSingleChoiceDialog(
        activity: Activity,
        title: Int,
        elements: Collection<String>,
        selectedElement: Int = -1,
        cancel: () -> Unit = { },
        ok: (Int) -> Unit
    ) {
        if (!activity.isFinishing) {
            // Tracks the checked index across taps, starting at selectedElement; -1 leaves no row
            // checked, so pressing OK without tapping a row passes -1 to ok.
            var selected = selectedElement
            val builder = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(title)
                .setNegativeButton(android.R.string.cancel) { _, _ -> cancel() }
            // A row tap only updates selected, and the dialog stays open until OK or Cancel is
            // pressed.
            builder.setSingleChoiceItems(elements.toTypedArray(), selected) { _, element ->
                selected = element
            }
            // OK reads selected at click time, so it reports the last tapped row; tapping row 2
            // and then row 0 yields ok(0).
            builder.setPositiveButton(android.R.string.ok) { _, _ -> ok(selected) }
            builder.show()
        }
    }


    /**
     * Unlike invokeConfirmationDialog, this dialog stays cancelable, so back or an outside tap
     * closes it without calling cancel, neutral or ok.
     */
    fun invokeConfirmationDialogWithNeutralButton(
        activity: Activity,
        title: Int,
        message: Int,
        positiveMessage: Int = android.R.string.ok,
        negativeMessage: Int = android.R.string.cancel,
        neutralMessage: Int = android.R.string.untitled,
        cancel: () -> Any = { },
        neutral: () -> Any = { },
        ok: () -> Any
    ) {
        if (!activity.isFinishing) {
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveMessage) { _, _ -> ok() }
                .setNegativeButton(negativeMessage) { _, _ -> cancel() }
                .setNeutralButton(neutralMessage) { _, _ -> neutral() }
                .show()
        }
    }

    /**
     * Opens the platform date picker on the calendar's date; Calendar.MONTH is zero-based, which
     * is the same convention DatePickerDialog uses.
     */
    class DatePickerDialogEx(
        activity: Activity,
        calendar: java.util.Calendar,
        listener: DatePickerDialog.OnDateSetListener? = null
    ) : DatePickerDialog(
        activity,
        listener,
        calendar[java.util.Calendar.YEAR],
        calendar[java.util.Calendar.MONTH],
        calendar[java.util.Calendar.DAY_OF_MONTH]
    )

    /**
     * Opens on the calendar's hour and minute, in 24-hour or 12-hour mode according to the device
     * setting.
     */
    class TimePickerDialogEx(
        activity: Activity,
        calendar: java.util.Calendar,
        listener: TimePickerDialog.OnTimeSetListener? = null
    ) : TimePickerDialog(
        activity,
        listener,
        calendar[java.util.Calendar.HOUR_OF_DAY],
        calendar[java.util.Calendar.MINUTE],
        android.text.format.DateFormat.is24HourFormat(activity)
    )

    /**
     * Chains a date picker and a time picker, both starting at the current moment; cancelling the
     * date picker means the time picker never appears and no callback runs.
     */
    class DateTimePickerDialog(private val activity: Activity) {

        /**
         * Passes the raw picker values, with month zero-based, so 15 March arrives as (year, 2,
         * 15, hour, minute).
         */
        fun show(onDateTimeSelected: (Int, Int, Int, Int, Int) -> Unit) {
            if (!activity.isFinishing) {
                var year: Int
                var month: Int
                var day: Int
                DatePickerDialogEx(activity, java.util.Calendar.getInstance(),
                    DatePickerDialog.OnDateSetListener { _, year1, monthOfYear, dayOfMonth ->
                        year = year1
                        month = monthOfYear
                        day = dayOfMonth

                        TimePickerDialogEx(activity, java.util.Calendar.getInstance(),
                            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                                onDateTimeSelected(year, month, day, hourOfDay, minute)
                            }).show()

                    }).show()
            }
        }

        /**
         * Combines the two picks into a Date and a formatted string of that Date.
         */
        fun show(dateFormat: DateFormat? = null, onDateTimeSelected: (Date, String) -> Unit) {
            if (!activity.isFinishing) {
                var year: Int
                var month: Int
                var day: Int
                var hour: Int

                DatePickerDialogEx(activity, java.util.Calendar.getInstance(),
                    DatePickerDialog.OnDateSetListener { _, year1, monthOfYear, dayOfMonth ->
                        year = year1
                        month = monthOfYear
                        day = dayOfMonth

                        TimePickerDialogEx(activity, java.util.Calendar.getInstance(),
                            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                                hour = hourOfDay
                                val dateTime = java.util.Calendar.getInstance()
                                // Calendar.set with five fields keeps the seconds and milliseconds
                                // taken by getInstance, so the Date carries the seconds of the
                                // moment the time was confirmed.
                                dateTime.set(year, month, day, hour, minute)

                                // When the caller gives no format, the default locale's date-time
                                // style is used.
                                val format = dateFormat ?: DateFormat.getDateTimeInstance()

                                onDateTimeSelected(
                                    dateTime.time,
                                    format.format(dateTime.time)
                                )
                            }).show()
                    }).show()
            }
        }
    }
}
