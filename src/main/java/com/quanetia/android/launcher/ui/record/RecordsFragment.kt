/*
 * Shows attendance records in a list, with a search menu whose submitted query filters them
 * through the view model. onCreateView builds the binding and menu, and onViewCreated attaches the
 * adapter and observes two record sources, each of which raises the progress overlay and replaces
 * the adapter's data. The overlay is lowered by a layout listener on the list, which then shows or
 * hides the empty placeholder. The listener and observers share recordsSize and firstTime.
 */
package com.quanetia.android.launcher.ui.record

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.databinding.FragmentRecordsBinding
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.viewmodels.record.RecordsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordsFragment : Fragment() {

    private val args: RecordsFragmentArgs by navArgs()
    private var _binding: FragmentRecordsBinding? = null
    /**
     * Throws a NullPointerException if read while _binding is null, for example before
     * onCreateView has assigned it.
     */
    private val binding get() = _binding!!
    private lateinit var recordAdapter: RecordAdapter
    private lateinit var recordsListView: RecyclerView
    private lateinit var noDataTextView: TextView
    /**
     * Size of the last list handed to the adapter. loading(false) reads it to decide whether the
     * empty placeholder shows.
     */
    private var recordsSize = 0
    /**
     * Lets the layout listener skip the list's first layout, so the initial progress state is not
     * cleared before data arrives.
     */
    private var firstTime = true

    internal val viewModel: RecordsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRecordsBinding.inflate(inflater, container, false)
        recordAdapter = RecordAdapter()
        recordsListView = binding.recordList
        noDataTextView = binding.nodataTextView

        val menuHost: MenuHost = requireActivity()

        // Bound to viewLifecycleOwner at RESUMED, so the menu is present only while the view is
        // resumed and is removed along with the view.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_records, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                val searchItem: MenuItem = menu.findItem(R.id.records_menu_item)
                // The search view is looked up inside the item's action view. The nullable cast
                // means a missing view just leaves the listeners unset.
                val searchView = (searchItem.actionView?.findViewById<View>(
                    R.id.edit_text_filter
                ) as SearchView?)
                if (searchView != null) {
                    // Closing the search clears the filter by passing an empty query.
                    searchView.setOnCloseListener {
                        hideKeyboard(searchView)
                        viewModel.filterData("")
                        // Returning true tells SearchView the listener handled the close,
                        // overriding its default clear-and-collapse behaviour.
                        return@setOnCloseListener true
                    }
                    searchView.setOnQueryTextListener(object :
                        SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(query: String?): Boolean {
                            hideKeyboard(searchView)
                            // A null query is filtered as an empty string.
                            viewModel.filterData(query ?: "")
                            return true
                        }

                        override fun onQueryTextChange(newText: String?): Boolean {
                            // Returning false leaves typing to SearchView's default handling.
                            // Filtering happens only on submit.
                            return false
                        }
                    })
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val empId = args.empId
        val empRole = args.empRole

        recordsListView.adapter = recordAdapter
        // Progress is shown before any data arrives. The layout listener below clears it.
        loading(true)

        // Every layout after the first hides the progress overlay and refreshes the placeholder
        // from recordsSize.
        recordsListView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (firstTime) {
                firstTime = false
            } else {
                loading(false)
            }
        }


        // Only NO_ROLE restricts the list to the caller's own id, so role NO_ROLE with empId "E1"
        // passes "E1". Every other role passes null.
        val empIdFilter = when (ERole.get(empRole)) {
            ERole.NO_ROLE -> empId
            else -> null
        }

        // Both this source and the filtered one replace the whole adapter list, so whichever emits
        // last is what is shown.
        viewModel.getSortedAttendanceRecords(empIdFilter).apply {
            observe(viewLifecycleOwner) { records ->
                loading(true)
                recordAdapter.setData(records)
                recordsSize = records.size
            }
        }


        // Null emissions are ignored and leave the current list in place.
        viewModel.getFilteredData().apply {
            observe(viewLifecycleOwner) {
                it?.let {
                    loading(true)
                    recordAdapter.setData(it)
                    recordsSize = it.size
                }
            }
        }
    }

    internal fun hideKeyboard(view: View?) {
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null view gives a null window token to hideSoftInputFromWindow.
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Controls visibility of the placeholder view for empty records list.
     * */
    private fun checkNoData(isEmpty: Boolean) {
        if (isEmpty) {
            noDataTextView.visibility = View.VISIBLE
        } else {
            noDataTextView.visibility = View.GONE
        }
    }


    /**
     * Controls visibility of the progress indicator.
     *
     * @param isLoading indicates whether to show or hide the progress indicator.
     * */
    private fun loading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            // While loading, the list is disabled and the overlay is tinted with the disabled
            // colour.
            binding.recordList.isEnabled = false
            binding.recordList.isClickable = false
            binding.loadingRecordsLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.disabled
                )
            )
        } else {
            binding.progressBar.visibility = View.GONE
            binding.recordList.isEnabled = true
            binding.recordList.isClickable = true
            binding.loadingRecordsLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
            // The placeholder is updated only when loading ends, using the size from the latest
            // emission. A size of 0 shows it.
            checkNoData(recordsSize == 0)
        }
    }

}
