/*
 * Shows the employee list in a RecyclerView, with an app-bar search field that filters it and
 * controls to add, open or delete entries. onCreateView inflates the binding, builds the adapter
 * with openDetail and deleteEmployee as row callbacks, and registers a menu provider tied to the
 * view lifecycle. onViewCreated attaches the adapter and observes the view model's full and
 * filtered lists; each delivery loads data into the adapter and turns on a loading overlay. A
 * layout-change listener on the list turns the overlay off once rows are laid out, and
 * employeesSize decides whether the no-data text appears then.
 */
package com.quanetia.android.launcher.ui.employee

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.databinding.FragmentEmployeesBinding
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.viewmodels.employee.EmployeeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmployeesFragment : Fragment() {

    private val CLASS: Class<EmployeesFragment> = EmployeesFragment::class.java

    private val log: ICLog by inject()
    internal val viewModel: EmployeeViewModel by viewModel()
    private val navigate: Navigate by inject()

    /**
     * Size of the last list either observer delivered; loading(false) reads it, so it must be set
     * before loading(false) runs.
     */
    private var employeesSize: Int = 0

    private lateinit var employeeListView: RecyclerView
    private lateinit var employeeAdapter: EmployeeAdapter
    private lateinit var noDataTextView: TextView

    private var _binding: FragmentEmployeesBinding? = null

    /**
     * Kept on the fragment instance, not the view, so a recreated view skips the initial
     * loading(true) once the first layout has happened.
     */
    private var firstTime: Boolean = true

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEmployeesBinding.inflate(inflater, container, false)

        // The same openDetail serves row taps here and the add icon below, where it is called with
        // no employee.
        employeeAdapter = EmployeeAdapter(this::openDetail, this::deleteEmployee)
        employeeListView = binding.employeeList

        noDataTextView = binding.nodataTextView

        val menuProvider: MenuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_employee, menu)
            }

            // onPrepareMenu can run more than once; each run replaces the listeners set on the
            // action view rather than adding more.
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)

                val menuItem = menu.findItem(R.id.employee_menu_item)
                val actionView = menuItem.actionView
                actionView?.findViewById<ImageView>(R.id.image_add_user)?.let { image ->
                    image.setOnClickListener {
                        openDetail()
                    }
                }

                val searchView = actionView?.findViewById<SearchView>(R.id.edit_text_filter)
                searchView?.apply {
                    setOnCloseListener {
                        hideKeyboard(this)

                        // Closing the search passes an empty query to the view model, whose
                        // filtered result then arrives through the getFilteredData observer.
                        viewModel.filterData("")
                        true
                    }

                    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(query: String?): Boolean {
                            hideKeyboard(searchView)

                            viewModel.filterData(query ?: "")
                            return true
                        }

                        // Returning false leaves typing to the SearchView itself; filtering
                        // happens only on submit.
                        override fun onQueryTextChange(newText: String?): Boolean {
                            return false
                        }
                    })
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }

        }
        // The provider is active only while the view is RESUMED and is removed with the view
        // lifecycle.
        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        employeeListView.adapter = employeeAdapter

        if (firstTime) {
            loading(true)
        }

        // The first layout pass only clears firstTime and leaves the overlay on; later passes end
        // loading. For example, on first open loading(true) is shown, the first layout clears the
        // flag, then a non-empty list triggers requestLayout and the next pass calls
        // loading(false).
        employeeListView.addOnLayoutChangeListener { view, left, top, right, bottom, leftOld, topOld, rightOld, bottomOld ->
            if (!firstTime) {
                loading(false)
            } else {
                firstTime = false
            }

        }

        viewModel.getEmployees().observe(viewLifecycleOwner) {
            if (it != null) {
                loading(true)

                employeeAdapter.setData(it)
                employeesSize = it.size

                // An empty list gives no rows to lay out, so loading is ended directly here and
                // the no-data text is shown.
                if (employeesSize == 0) {
                    loading(false)
                } else {
                    binding.employeeList.requestLayout()
                }
            }
        }

        // Unlike the full-list observer this one does not call requestLayout, so a non-empty
        // result relies on a later layout change of the list to end loading.
        viewModel.getFilteredData().observe(viewLifecycleOwner) {
            if (it != null) {
                loading(true)
                employeeAdapter.setData(it)
                employeesSize = it.size

                if (employeesSize == 0) {
                    loading(false)
                }
            }
        }
    }

    internal fun hideKeyboard(view: View?) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0);
    }

    /**
     * A null employee passes a null code to the detail destination.
     */
    internal fun openDetail(employee: Employee? = null) {
        val directions =
            EmployeesFragmentDirections.actionEmployeesFragmentToEmployeeFragmentDetail(
                employee?.code
            )

        this.navigate(this, directions)
    }

    /**
     * The view model performs the deletion; any updated list reaches the screen only through the
     * observers.
     */
    internal fun deleteEmployee(employee: Employee) {
        log.info(CLASS, Category.NAVIGATION, "deleteEmployee")
        viewModel.deleteEmp(employee.code)
    }

    private fun checkNoData(isNullOrEmpty: Boolean) {
        if (isNullOrEmpty) {
            noDataTextView.visibility = View.VISIBLE
        } else {
            noDataTextView.visibility = View.GONE
        }
    }

    /**
     * While enabled, the list, its clicks and the adapter are disabled and the overlay is tinted;
     * disabling restores them and then updates the no-data text from employeesSize.
     */
    private fun loading(enable: Boolean) {
        if (enable) {
            binding.progressBar.visibility = View.VISIBLE
            binding.employeeList.isEnabled = false
            binding.employeeList.isClickable = false
            employeeAdapter.isEnabled(false)

            binding.loadingLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this.requireContext(),
                    R.color.disabled
                )
            )
        } else {
            binding.progressBar.visibility = View.GONE
            binding.employeeList.isEnabled = true
            binding.employeeList.isClickable = true
            employeeAdapter.isEnabled(true)

            binding.loadingLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this.requireContext(),
                    R.color.transparent
                )
            )
            checkNoData(employeesSize == 0)
        }
    }

}
