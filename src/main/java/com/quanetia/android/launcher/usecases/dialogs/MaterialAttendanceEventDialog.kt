/*
 * Shows a dialog whose list offers the given attendance events, one button each via
 * AttendanceEventAdapter; choosing one calls onClick with that event and closes the dialog.
 */
package com.quanetia.android.launcher.usecases.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ListView
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.domain.model.AttendanceEvent

class MaterialAttendanceEventDialog {
  operator fun invoke(windowContext: Context, owner: LifecycleOwner?, events: List<AttendanceEvent>, onClick: (AttendanceEvent) -> Unit): MaterialDialog {
    return MaterialDialog(windowContext).apply {
      customView(R.layout.attendance_events_dialog)
      // Clears the window background so only the custom layout's own styling shows.
      window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      lifecycleOwner(owner)
      findViewById<ListView>(R.id.attendanceEventList)!!.adapter = AttendanceEventAdapter(context, events) { _, attendanceEvent ->
        onClick(attendanceEvent)
        // Inside apply, this is the MaterialDialog, so a pick also closes it.
        this.dismiss()
      }
    }.apply {
      show()
    }
  }
}
