/*
 * Shows attendance records in a RecyclerView list and lets them be narrowed by employee id.
 * setData stores the full list in records and submits it to the list adapter. The filter always
 * searches that stored list and submits its result, so narrowing never loses records hidden by an
 * earlier filter. Each RecordHolder, when bound, looks up the employee and event through the
 * injected repository. It then fills in the photo, name, code, event label, formatted time and one
 * verification icon.
 */
package com.quanetia.android.launcher.ui.record

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.record.GetTimezoneFormattedDate
import com.quanetia.android.launcher.usecases.ui.GetStringById
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import com.quanetia.android.launcher.utils.gui.CircleImageView
import com.quanetia.android.lcdk.domain.VerificationType

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecordAdapter(
) : ListAdapter<AttendanceRecord, RecordAdapter.RecordHolder>(RecordAdapter.RecordDiffCallback), Filterable {

    /**
     * Full unfiltered list kept from setData. The filter reads only this, so it finds nothing
     * until setData has been called once.
     */
    private var records: List<AttendanceRecord> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_record, parent, false)
        return RecordHolder(parent.context, inflatedView)
    }

    override fun onBindViewHolder(holder: RecordHolder,position: Int) {
        val item: AttendanceRecord = getItem(position)
        holder.bind(item)
    }

    object RecordDiffCallback : DiffUtil.ItemCallback<AttendanceRecord>() {
        override fun areItemsTheSame(oldItem: AttendanceRecord, newItem: AttendanceRecord): Boolean {
            return oldItem == newItem
        }
        override fun areContentsTheSame(oldItem: AttendanceRecord, newItem: AttendanceRecord): Boolean {
            return oldItem._id == newItem._id
        }
    }

    /**
     * Use this instead of calling submitList directly, or later filtering would work from a stale
     * list.
     */
    fun setData(attendanceRecords: List<AttendanceRecord>) {
        this.records = attendanceRecords
        submitList(attendanceRecords)
    }

    // Case-insensitive match of the constraint against the employee id; an empty constraint shows all records
    private val customFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Example: the constraint " AB " trims to "ab" and matches employee id "xab1". A
            // whitespace-only constraint passes the emptiness check but trims to an empty string,
            // which every id contains, so all records pass. This method runs on a worker thread.
            val budgets = if (constraint==null || constraint.isEmpty()) records else
                records.filter { it.employeeId.lowercase().contains(constraint.toString().lowercase().trim()) }
            return FilterResults().apply { values = budgets }
        }
        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
            // Runs on the UI thread and replaces the shown list through submitList.
            submitList(filterResults?.values as List<AttendanceRecord>)
        }
    }

    override fun getFilter(): Filter = customFilter

    /**
     * Inner, so it belongs to one adapter instance. KoinComponent lets each holder inject its own
     * dependencies, which are resolved lazily on first use in bind.
     */
    inner class RecordHolder(val context: Context, row: View) : RecyclerView.ViewHolder(row), KoinComponent {

        private val repo: IRepo by inject()
        private val photoBitmap: PhotoBase64Bitmap by inject()
        private val getStringById: GetStringById by inject()
        private val getTimezoneFormattedDate: GetTimezoneFormattedDate by inject()

        /**
         * With !!, holder creation throws if item_record lacks any of these ids.
         */
        private val employeePhoto: CircleImageView = row.findViewById(R.id.employee_photo)!!
        private val employeeCode: TextView = row.findViewById(R.id.employee_code)!!
        private val employeeName: TextView = row.findViewById(R.id.employee_name)!!
        private val attEventName: TextView = row.findViewById(R.id.attendance_event)!!
        private val timestamp: TextView = row.findViewById(R.id.timestamp)!!
        private val hasFace: ImageView = row.findViewById(R.id.has_face)!!
        private val hasFingerprint: ImageView = row.findViewById(R.id.has_fingerprint)!!
        private val hasCard: ImageView = row.findViewById(R.id.has_card)!!
        private val hasPassword: ImageView = row.findViewById(R.id.has_password)!!
        fun bind(attendanceRecord: AttendanceRecord) {
            // A missing employee or event gives null, and the name, code or event text then shows
            // as empty.
            val employee: Employee? = repo.getEmployeeByIdNow(attendanceRecord.employeeId)
            val attendanceEvent: AttendanceEvent? = repo.getAttendanceEventByNow(attendanceRecord.eventId)

            if(attendanceRecord.photo != null) {
                Glide.with(context).load(photoBitmap(attendanceRecord.photo!!)).into(employeePhoto)
            } else {
                // Resets to the default icon, since a recycled holder would otherwise keep showing
                // the previous row's photo.
                employeePhoto.setImageResource(R.drawable.ic_account_circle)
            }
            employeeName.text = employee?.name
            employeeCode.text = employee?.code

            // The event's name is passed to getStringById to get the label text.
            attEventName.text = attendanceEvent?.let { getStringById(it.name) }
            timestamp.text = getTimezoneFormattedDate(attendanceRecord.timeZone,attendanceRecord.createTime)

            attendanceRecord.verificationType?.let {
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                val verificationType = VerificationType.valueOf(it)
                // Each branch sets all four icons, overriding whatever a recycled holder showed
                // before, so at most one stays visible.
                when (verificationType){
                    VerificationType.FACE -> {
                        hasFace.visibility = View.VISIBLE
                        hasFingerprint.visibility = View.GONE
                        hasCard.visibility = View.GONE
                        hasPassword.visibility = View.GONE
                    }
                    VerificationType.PASSWORD -> {
                        hasPassword.visibility = View.VISIBLE
                        hasFingerprint.visibility = View.GONE
                        hasCard.visibility = View.GONE
                        hasFace.visibility = View.GONE

                    }
                    VerificationType.FINGERPRINT -> {
                        hasFingerprint.visibility = View.VISIBLE
                        hasCard.visibility = View.GONE
                        hasPassword.visibility = View.GONE
                        hasFace.visibility = View.GONE
                    }
                    // Palm print has no icon of its own, so all four are hidden.
                    VerificationType.PALMPRINT -> {
                        hasPassword.visibility = View.GONE
                        hasFingerprint.visibility = View.GONE
                        hasCard.visibility = View.GONE
                        hasFace.visibility = View.GONE
                    }
                    else -> {
                        // Any type not named above shows the card icon.
                        hasCard.visibility = View.VISIBLE
                        hasFingerprint.visibility = View.GONE
                        hasPassword.visibility = View.GONE
                        hasFace.visibility = View.GONE
                    }
                }
            }
        }
    }
}
