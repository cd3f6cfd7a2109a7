/*
 * Supplies list rows for a fixed set of time zones. At construction it turns each id in the
 * settings' DEFAULT_TIMEZONES into a TimeZone, and getView shows each one as text from the
 * injected GetTimeZoneText use case. Recycled rows reuse a holder kept in the row's tag.
 */
package com.quanetia.android.launcher.ui.settings.system.device.time

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.settings.GetTimeZoneText
import java.util.TimeZone
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A simple adapter used for the list of timezones. The timezones are taken
 * from the default timezone ids in the settings.
 */
class TimeZoneAdapter internal constructor(context: Context) : BaseAdapter(), KoinComponent {
    internal val timeZones: List<TimeZone>

    // Dependency Injection
    private val getTimeZoneText: GetTimeZoneText by inject()
    private val settings: SettingPreferences by inject()

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    inner class TimeZoneHolder(row: View) {
        internal val timezoneText: TextView

        init {
            timezoneText = row.findViewById(R.id.timezone_text)!!
        }
    }

    init {
        // Reading settings here resolves the Koin injection during construction.
        // TimeZone.getTimeZone gives GMT for an id it does not recognise.
        timeZones = settings.DEFAULT_TIMEZONES.map { TimeZone.getTimeZone(it) }
    }

    override fun getCount(): Int {
        return timeZones.size
    }

    override fun getItem(position: Int): TimeZone {
        return timeZones[position]
    }

    override fun getItemId(position: Int): Long {
        // The raw offset is in milliseconds, so zones at the same offset share an id; UTC+1 zones
        // all give 3600000.
        return timeZones[position].rawOffset.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View
        val holder: TimeZoneHolder
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_timezone, parent, false)
            holder = TimeZoneHolder(view)
            // The tag lets the cast in the recycled branch find this holder again.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as TimeZoneHolder
        }
        val tz = timeZones[position]
        holder.timezoneText.text = getTimeZoneText(tz)

        return view
    }
}
