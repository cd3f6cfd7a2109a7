package com.quanetia.android.launcher.ui.settings.system.device.time

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.quanetia.android.launcher.usecases.updater.DevAdminReceiver
import com.quanetia.android.launcher.utils.setBackPressedListener
import com.quanetia.android.lcdk.usecases.android.SetSystemTimeZone
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Displays a list of time zones. Selecting one will set the time zone of the device
 * and return to the previous screen.
 */
class TimeZonePickerFragment : ListFragment(), KoinComponent {

    private var sortedByTimezone: Boolean = false

    // sort list options menu
    private val MENU_TIMEZONE = Menu.FIRST + 1
    private val MENU_ALPHABETICAL = Menu.FIRST

    private lateinit var timezoneSortedAdapter: TimeZoneAdapter

    val lcdkJob = Job()
    val ioDispatcher: CoroutineDispatcher by inject(named("IODispatcher"))
    val scope = CoroutineScope(ioDispatcher + lcdkJob)

    // Dependency Injection
    private val setSystemTimeZone: SetSystemTimeZone by inject()

    private fun getTimeZoneIndex(
        adapter: TimeZoneAdapter, tz: TimeZone
    ): Int {
        return adapter.timeZones.indexOf(tz)
    }

    private fun setTimeZone(timeZone: String, back: Boolean) {

        // Apply the time zone on the IO dispatcher.
        val context = requireContext().applicationContext
        scope.launch {
            // Runs on the injected IO dispatcher under lcdkJob, so applying the zone does not
            // block the UI thread.
            setSystemTimeZone(context, DevAdminReceiver::class.java, timeZone)
        }
        // There should be no user facing response, so go back immediately
        if (back) {
            // Pops without waiting for the launched call to finish.
            parentFragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackPressedListener(parentFragmentManager)

        // Must be assigned before setSorting, which reads this lateinit adapter.
        timezoneSortedAdapter = TimeZoneAdapter(requireActivity())
        setSorting(sortByTimezone = true)
        // Padding values are in pixels.
        listView.setPadding(50, 0, 20, 0)
    }


    override fun onListItemClick(listView: ListView, v: View, position: Int, id: Long) {

        // Items come from TimeZoneAdapter.getItem, so the cast holds while that adapter is set.
        val tz = listView.getItemAtPosition(position) as TimeZone
        val timeZoneId = tz.id



        setTimeZone(timeZoneId, back = true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Switch to time zone sort or alphabetical sort depending on the item
        return when (item.itemId) {
            MENU_TIMEZONE -> {
                setSorting(true)
                true
            }
            MENU_ALPHABETICAL -> {
                setSorting(false)
                true
            }
            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // If we are currently sorted by time zone
        // Then the menu item is used to switch to alphabetical
        // sort. Otherwise, it is used to switch to time zone sort.
        menu.findItem(MENU_TIMEZONE).isVisible = !sortedByTimezone
        menu.findItem(MENU_ALPHABETICAL).isVisible = sortedByTimezone
    }

    private fun setSorting(sortByTimezone: Boolean) {
        // Both sort modes show the same adapter in the same order; the flag only decides which
        // menu item is offered.
        val adapter = timezoneSortedAdapter

        listAdapter = adapter
        sortedByTimezone = sortByTimezone

        val tz = TimeZone.getDefault()


        // indexOf returns -1 when the current default zone is not in the list, and the selection
        // is then left unchanged.
        val sel = getTimeZoneIndex(adapter, tz)
        if (sel >= 0) {
            setSelection(sel)
        }
    }
}
