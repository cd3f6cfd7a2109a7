/*
 * Chains two date dialogs, start then end, and reports both dates along with whether the start
 * falls strictly before the end.
 */
package com.quanetia.android.launcher.usecases.dialogs

import android.content.Context
import com.quanetia.android.launcher.R
import java.util.Date

class MaterialDateRange(private val materialDateDialog: MaterialDateDialog) {
  operator fun invoke(windowContext: Context, onClick: (isValid: Boolean, startDate: Date, endDate: Date) -> Unit) {
    // 1. Get start Date
    materialDateDialog(windowContext, windowContext.getString(R.string.select_start_date)) { startDate ->
      // 2. Get End Date
      materialDateDialog(windowContext, windowContext.getString(R.string.select_end_date)) { endDate ->
        with(startDate) {
          // The comparison is strict, so equal dates give isValid false.
          onClick(this < endDate, this, endDate)
        }
      }
    }
  }
}
