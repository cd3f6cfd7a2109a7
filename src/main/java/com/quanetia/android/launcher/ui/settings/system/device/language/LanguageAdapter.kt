/*
 * Shows a list of locales as rows in a ListView, one row per locale in the given order. Each row's
 * TextView is looked up once, kept in a LanguageHolder stored in the view tag, and fetched again
 * when the ListView hands back a recycled row.
 */
package com.quanetia.android.launcher.ui.settings.system.device.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanetia.android.launcher.R
import java.util.Locale

class LanguageAdapter(context: Context, private var languageList: List<Locale>) : BaseAdapter() {
    private val mInflator: LayoutInflater = LayoutInflater.from(context)
    private var indexSelected = -1

    override fun getCount(): Int {
        return languageList.size
    }

    override fun getItem(position: Int): Any {
        return languageList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: LanguageHolder
        if (convertView == null) {
            view = mInflator.inflate(R.layout.item_language, parent, false)
            holder = LanguageHolder(view)

            // associate the holder with the view for later reuse
            view.tag = holder
        } else {
            view = convertView
            // The cast holds because every row this adapter inflates gets its holder tag in the
            // branch above.
            holder = view.tag as LanguageHolder
        }

        // Names are rendered in the JVM default locale, so Locale("fr", "FR") reads "French
        // (France)" when the default is English.
        holder.languageName.text =  languageList[position].displayLanguage + "  (" + languageList[position].displayCountry + ")"

        return view
    }

    inner class LanguageHolder(row: View) {
        val languageName: TextView = row.findViewById(R.id.language_name)!!
    }
}
