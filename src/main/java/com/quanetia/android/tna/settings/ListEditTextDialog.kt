/*
 * Builds and shows a MaterialDialog as soon as it is constructed, offering radio-button presets
 * plus a free-text field, and reports one string to onClilckOk on OK. The adapter and the text
 * field stay in sync through firstDefaultValue, which names the row that should look checked.
 * Clicking a row clears the text, and focusing or typing in the field unchecks the rows.
 */
package com.quanetia.android.tna.settings

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.ui.tnasettings.TextViewWihoutShared

class ListEditTextDialog(private val context: Context, title: String, listItems: List<DialogListItem>, defaultValue: String, onClilckOk: ((String) -> Unit)) {

    /**
     * Value whose row getView draws as checked. "-1" is written when the field gains focus, and it
     * matches a row only if some item's value is "-1".
     */
    internal var firstDefaultValue = defaultValue
    private var selectedItem: Any? = null

    data class DialogListItem(internal val text: String, internal val value: Any)

    init {

        val listDialog = MaterialDialog(context).apply {
            this.customView(R.layout.list_edittext_dialog)
        }

        val listView = listDialog.findViewById<ListView>(R.id.listview)!!
        val customTextEditText = listDialog.findViewById<EditText>(R.id.customText)!!

        customTextEditText.customSelectionActionModeCallback = TextViewWihoutShared()


        listDialog.findViewById<TextView>(R.id.titleDialog)!!.text = title

        val adapter = FeedbackAdapter(listDialog.context, R.layout.list_edittext_item, listItems, { item ->
            customTextEditText.setText("")
            selectedItem = item.value
        })

        listView.adapter = adapter

        /**
         * A defaultValue that matches no item's value is treated as custom text. For example,
         * items valued 5 and 10 with default "7" put 7 in the field.
         */
        if (listItems.filter { it.value.toString() == defaultValue }.isEmpty()) {
            customTextEditText.setText(defaultValue)
            customTextEditText.requestFocus()
        }

        customTextEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                firstDefaultValue = "-1"
                adapter.clearChecks(-1)
                adapter.notifyDataSetChanged()
            }
        }


        customTextEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                adapter.clearChecks(-1)
                adapter.notifyDataSetChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                // After notifyDataSetChanged, getView re-checks any row whose value equals the
                // typed text.
                firstDefaultValue = s?.toString() ?: "-1"
            }
        })


        listDialog.negativeButton(android.R.string.cancel, click = {
            it.dismiss()
        })
        /**
         * Non-empty text overrides a clicked row. If there is neither, selectedItem stays null and
         * onClilckOk is not called.
         */
        listDialog.positiveButton(android.R.string.ok, click = {
            if (customTextEditText.text.isNotEmpty()) {
                selectedItem = customTextEditText.text.toString()
            }
            selectedItem?.let {
                onClilckOk(it.toString())
            }
        })
        listDialog.show()
    }


    fun hideKeyboard(view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }


    inner class FeedbackAdapter(private val context: Context, private val layoutResource: Int, private val items: List<DialogListItem>, private val selectedItem: (DialogListItem) -> Unit)
        : BaseAdapter() {
        private val inflater: LayoutInflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * Buttons are recorded keyed by the position they currently show. clearChecks touches
         * only these.
         */
        private val map: MutableMap<Int, RadioButton> = mutableMapOf()

        override fun getItem(pos: Int): DialogListItem {
            return items[pos]
        }

        override fun getItemId(pos: Int): Long {
            return pos.toLong()
        }

        override fun getView(pos: Int, cView: View?, parent: ViewGroup?): View {
            val view: RadioButton

            if (cView == null) {
                val row = inflater.inflate(layoutResource, parent, false)
                view = row as RadioButton

                view.setOnClickListener { v ->
                    this@ListEditTextDialog.hideKeyboard(v)
                    // The tag is rebound to the current position in every getView, so this
                    // listener, attached only at inflation, reads the row the button now shows.
                    val tag = v.tag as Int
                    selectedItem(getItem(tag))
                    v.requestFocus()
                    // Must come after selectedItem, whose text clearing unchecks every row. The
                    // next line must come last because onTextChanged has just overwritten
                    // firstDefaultValue.
                    clearChecks(tag)
                    this@ListEditTextDialog.firstDefaultValue = getItem(tag).value.toString()
                }
            } else {
                view = cView as RadioButton
            }
            view.tag = pos
            // Removes a recycled button's old key, so a button moving from position 0 to 7 is kept
            // under key 7 only.
            map.entries.removeAll { it.value === view }
            map[pos] = view
            view.text = getItem(pos).text
            if (getItem(pos).value.toString() == this@ListEditTextDialog.firstDefaultValue) {
                clearChecks(pos)
            } else {
                view.isChecked = false
            }
            return view
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Checks only the button keyed by selected. -1 matches no position, so it unchecks all of
         * them.
         */
        fun clearChecks(selected: Int) {
            for ((key, value) in map) {
                value.isChecked = selected == key
            }
        }
    }

}
