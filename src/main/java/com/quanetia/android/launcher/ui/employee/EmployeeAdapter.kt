/*
 * Shows employees in a RecyclerView. Each row has a photo, name, code, role, icons for enrolled
 * credentials, a tap action, and a swipe-revealed delete that asks for confirmation. setData keeps
 * the full list in employees and submits it. The filter searches that full list by code and
 * submits the matches, so successive queries never narrow earlier results. isEnabled gates row
 * taps at once and swipe on later binds. Each holder obtains photo decoding, settings and the
 * repository through Koin injection.
 */
package com.quanetia.android.launcher.ui.employee

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import com.quanetia.android.launcher.utils.gui.CircleImageView
import com.quanetia.android.launcher.utils.gui.SwipeRevealLayout

import java.util.Locale

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EmployeeAdapter(
  private val onClick: (Employee) -> Unit,
  private val onDelete: (Employee) -> Unit
) :
  ListAdapter<Employee, EmployeeAdapter.EmployeeHolder>(EmployeeDiffCallback), Filterable {

  /**
   * Full unfiltered list that every filter pass starts from; the list on screen may be a filtered
   * subset of it.
   */
  private var employees = listOf<Employee>()
  /**
   * Read at click time for row taps but only at bind time for the swipe lock, so a change affects
   * swipes only on rows bound afterwards.
   */
  private var isEnabled: Boolean = true

  fun setData(employees: List<Employee>) {
    this.employees = employees
    submitList(this.employees)
  }

  /**
   * Called from bind for each row; any role other than the two admin values shows roleNoRole.
   */
  fun getRole(context: Context, role: ERole): String {
    return when (role) {
      ERole.ADMIN -> context.getString(R.string.roleSuperAdmin)
      ERole.SUPER_ADMIN -> context.getString(R.string.roleSuperAdmin)
      else -> context.getString(R.string.roleNoRole)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeHolder {
    val inflater = LayoutInflater.from(parent.context)
    val view = inflater.inflate(R.layout.item_employee, parent, false)
    // The holder receives the adapter's callbacks and the parent's context, which it later uses
    // for Glide and the confirmation dialog.
    return EmployeeHolder(view, parent.context, onClick, onDelete)
  }

  override fun onBindViewHolder(holder: EmployeeHolder, position: Int) {
    val current = getItem(position)
    holder.bind(current)
  }

  /**
   * Inner, so bind and its listeners can read the adapter's current isEnabled and call getRole.
   */
  inner class EmployeeHolder(
    row: View,
    val context: Context,
    val onClick: (Employee) -> Unit,
    val onDelete: (Employee) -> Unit
  ) :
    RecyclerView.ViewHolder(row), KoinComponent {
    private val swipeView: SwipeRevealLayout = row.findViewById(R.id.swipe_layout)!!
    private val view: ConstraintLayout = row.findViewById(R.id.view)!!
    private val employeePhoto: CircleImageView = row.findViewById(R.id.employee_photo)!!
    private val employeeCode: TextView = row.findViewById(R.id.employee_code)!!
    private val employeeName: TextView = row.findViewById(R.id.employee_name)!!
    private val employeeRole: TextView = row.findViewById(R.id.employee_role)!!

    private val hasFace: ImageView = row.findViewById(R.id.has_face)!!
    private val hasFingerprint: ImageView = row.findViewById(R.id.has_fingerprint)!!
    private val hasPalm: ImageView = row.findViewById(R.id.has_palm)!!
    private val hasCard: ImageView = row.findViewById(R.id.has_card)!!
    private val hasPassword: ImageView = row.findViewById(R.id.has_password)!!

    private val delete: TextView = row.findViewById(R.id.delete)!!

    private val getPhotoBitmap: PhotoBase64Bitmap by inject()
    private val settings: SettingPreferences by inject()
    private val repo: IRepo by inject()

    /**
     * Sets every view on each call, because a recycled holder still shows whatever the previous
     * employee left in it.
     */
    fun bind(employee: Employee) {
      employee.photo?.let {
        // A non-null photo is converted through getPhotoBitmap before Glide loads it; a null photo
        // falls back to the default account icon.
        val photo = getPhotoBitmap(it)
        Glide.with(context).load(photo).into(employeePhoto)
      } ?: run {
        employeePhoto.setImageResource(R.drawable.ic_account_circle)
      }

      employeeName.text = employee.name
      employeeCode.text = employee.code
      employeeRole.text = getRole(context, employee.role)

      // Show each credential icon only when the employee has that credential enrolled
      hasFace.visibility = if (!employee.faceKey.isNullOrEmpty()) View.VISIBLE else View.GONE
      // Fingerprint and palm presence come from repository lookups by code on every bind, not from
      // fields on the employee.
      hasFingerprint.visibility =
        if (repo.getFingerprintsByEmployeeCode(employee.code).isEmpty()) View.GONE else View.VISIBLE
      hasPalm.visibility =
        if (repo.getPalmsByEmployeeCode(employee.code).isEmpty()) View.GONE else View.VISIBLE
      hasPassword.visibility = if (!employee.password.isNullOrEmpty()) View.VISIBLE else View.GONE
      hasCard.visibility = if (!employee.card.isNullOrEmpty()) View.VISIBLE else View.GONE

      // Swipe-to-delete is locked while push is enabled or the adapter is disabled, and unlocked
      // again when a row is bound after both have ended.
      swipeView.setLockDrag(settings.isPushEnabled() || !isEnabled)

      // The listener captures this bind's employee, so confirming deletes the employee currently
      // shown; either answer closes the swipe panel.
      delete.setOnClickListener {
        AlertDialog.Builder(context)
          .setTitle(R.string.confirm_delete)
          .setPositiveButton(R.string.yes) { _, _ ->
            onDelete(employee)
            swipeView.close(true)
          }
          .setNegativeButton(R.string.no) { _, _ ->
            swipeView.close(true)
          }
          .show()
      }

      // Taps are ignored while the adapter is disabled; otherwise the swipe panel is closed before
      // the employee is handed to onClick.
      view.setOnClickListener {
        if (isEnabled) {
          swipeView.close(true)
          onClick(employee)
        }
      }
    }
  }

  object EmployeeDiffCallback : DiffUtil.ItemCallback<Employee>() {
    override fun areItemsTheSame(oldItem: Employee, newItem: Employee): Boolean {
      return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Employee, newItem: Employee): Boolean {
      return oldItem.code == newItem.code
    }
  }

  override fun getFilter(): Filter {
    return customFilter
  }

  private val customFilter = object : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
      // A null or empty query becomes null, which makes the filter return the full list unchanged.
      val formattedConstraint = if (constraint.isNullOrEmpty()) null else constraint

      val results = FilterResults()
      val filters = employees.let { employees ->
        formattedConstraint?.let { query ->
          employees.filter {
            // Case-insensitive substring match on code only, with the query trimmed; for example,
            // query " ab1 " matches code "XAB12". Name and role are not searched.
            it.code.lowercase(Locale.ROOT)
              .contains(query.toString().lowercase(Locale.ROOT).trim())
          }
        } ?: employees
      }
      results.values = filters
      return results
    }

    override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
      // Replaces the displayed list but leaves employees untouched, so the next query still
      // searches every employee.
      submitList(filterResults?.values as List<Employee>)
    }
  }

  /**
   * Only stores the flag; rows already bound keep their swipe lock until they are bound again.
   */
  fun isEnabled(isEnabled: Boolean) {
    this.isEnabled = isEnabled
  }
}
