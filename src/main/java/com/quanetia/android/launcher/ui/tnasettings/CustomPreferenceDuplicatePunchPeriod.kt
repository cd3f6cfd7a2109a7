/*
 * A settings row that opens a ListEditTextDialog when tapped. The dialog is filled from two
 * parallel string arrays of titles and values, with the current default value preselected. The
 * dialog's result is converted to an Int and sent to a listener of this class's own nested
 * interface type.
 */
package com.quanetia.android.launcher.ui.tnasettings

import android.content.Context
import android.util.AttributeSet

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.quanetia.android.launcher.R
import com.quanetia.android.tna.settings.ListEditTextDialog

class CustomPreferenceDuplicatePunchPeriod @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
) : Preference(context, attrs, android.R.attr.dialogPreferenceStyle) {
    private var listener: OnPreferenceChangeListener? = null
    /**
     * This is kept as text because the dialog takes it in that form, so setDefaultValue(30) stores
     * "30".
     */
    private var defaultValue = "0"

    /**
     * This overload takes the nested Int-based interface. Passing null means later choices from
     * the dialog reach no one.
     */
    fun setOnPreferenceChangeListener(newListener: OnPreferenceChangeListener?) {
        this.listener = newListener
    }

    fun setDefaultValue(value: Int) {
        this.defaultValue = value.toString()
    }

    init {
        widgetLayoutResource = R.layout.custom_preference_duplicate_punch_period
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        holder.itemView.setOnClickListener {
            val periodsTitles = context.resources.getStringArray(R.array.punch_periods_key)
            val periodsVals = context.resources.getStringArray(R.array.punch_periods_values)
            val dialogListItems = mutableListOf<ListEditTextDialog.DialogListItem>()
            // Titles and values are paired by position, and only indices that exist in both arrays
            // are used. For example, 5 titles and 4 values give 4 items.
            for (i in periodsTitles.indices.intersect(periodsVals.indices)) {
                dialogListItems.add(ListEditTextDialog.DialogListItem(periodsTitles[i], periodsVals[i]))
            }

            ListEditTextDialog(context, "$title", dialogListItems, defaultValue) {
                // If the dialog's result is not integer text, toInt throws a
                // NumberFormatException.
                listener?.onPreferenceChange(it.toInt())
            }
        }
    }

    interface OnPreferenceChangeListener {
        fun onPreferenceChange(newValue: Int)
    }
}
