/*
 * Backs a ListView with attendance events, rendering each as a button labelled with the event
 * name; a click passes that view and event to onClick.
 */
package com.quanetia.android.launcher.usecases.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.domain.model.AttendanceEvent

class AttendanceEventAdapter(private val context: Context, private var attendanceEvents:List<AttendanceEvent>,
                             private val onClick:(View, AttendanceEvent) -> Unit) : BaseAdapter() {

    override fun getView(position:Int, convertView:View?, parent: ViewGroup?) : View {
        // Recycled rows are reused, so the text and the listener are both overwritten for the new
        // position.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.attendance_event_view, null)
        view.findViewById<Button>(R.id.attendanceEventName)?.apply {
            this.text = attendanceEvents[position].name
            this.setOnClickListener {
              onClick(it, attendanceEvents[position])
            }
        }
        return view
    }

    override fun getItem(position:Int) : AttendanceEvent {
        return attendanceEvents[position]
    }

    override fun getItemId(position:Int) : Long {
        // The event's code serves as the row id, so two events with the same code share an id.
        return attendanceEvents[position].code.toLong()
    }

    override fun getCount() : Int {
        return attendanceEvents.size
    }
}
