/*
 * Feeds a list of app names and versions into a list view, one text_preference row per entry.
 * getView inflates a row only when no recycled view is passed in, then stores an AppDetailHolder
 * in the row's tag. When a row is reused, it reads the holder back from the tag, so the title and
 * version views are looked up once per row. Each call then writes the entry at that position into
 * the two text views.
 */
package com.quanetia.android.launcher.ui.settings.system.info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.usecases.settings.GetAppVersions

class AppDetailsAdapter (context: Context, private val appDetails: List<GetAppVersions.AppInfo>) :
    BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int = appDetails.size
    override fun getItem(index: Int): GetAppVersions.AppInfo = appDetails[index]
    /**
     * The id is the entry's hashCode widened to Long, so distinct ids depend on how AppInfo
     * computes hashCode.
     */
    override fun getItemId(index: Int): Long = appDetails[index].hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val viewHolder: AppDetailHolder
        if (convertView == null) {
            view = inflater.inflate(R.layout.text_preference, parent, false)
            viewHolder = AppDetailHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as AppDetailHolder
        }
        viewHolder.appName.text = appDetails[position].name
        viewHolder.appVersion.text = appDetails[position].version
        return view
    }
    /**
     * Holds the row's title and version views. The casts throw if the layout lacks these ids or
     * they are not TextViews.
     */
    data class AppDetailHolder(private val row: View) {
        internal val appName: TextView = row.findViewById<View>(R.id.app_title) as TextView
        internal val appVersion: TextView = row.findViewById<View>(R.id.app_version) as TextView
    }

}
