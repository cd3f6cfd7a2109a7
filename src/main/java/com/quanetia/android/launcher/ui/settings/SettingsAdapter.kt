/*
 * Fills a ListView with one row per setting, pairing the icon and the name at the same index. Rows
 * are inflated once and then recycled, and a holder kept in each row's tag avoids repeating view
 * lookups.
 */
package com.quanetia.android.launcher.ui.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quanetia.android.launcher.R

class SettingsAdapter(
    context: Context,
    var icons: List<Drawable>,
    var names: List<String>
)  : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class SettingHolder(row: View) {
         val icon: ImageView = row.findViewById<View>(R.id.icon_setting) as ImageView
         val name: TextView = row.findViewById<View>(R.id.name_setting) as TextView
    }

    /**
     * The count follows names, so icons must hold at least as many entries.
     */
    override fun getCount(): Int {
        return names.size
    }

    override fun getItem(position: Int): String {
        return names[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: SettingHolder

        // A null convertView means there is no row to recycle; otherwise the holder saved in its
        // tag is reused.
        if (null == convertView) {
            view = inflater.inflate(R.layout.item_setting, parent, false)
            holder = SettingHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as SettingHolder
        }

        holder.icon.setImageDrawable(icons[position])
        holder.name.setText(names[position])

        return view
    }
}
