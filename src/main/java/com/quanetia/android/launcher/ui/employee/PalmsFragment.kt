/*
 * Shows an employee's left and right palm enrollment state and routes taps to enrollment or
 * removal. onViewCreated asks the shared view model to load the employee named by the code
 * argument and wires both palm buttons to onClickPalm. It also repaints the icons each time the
 * view model publishes employee data. Enrollment navigation and deletion both go through that same
 * view model instance.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.Event
import com.quanetia.android.launcher.common.LiveEvent
import com.quanetia.android.launcher.databinding.FragmentEmployeePalmBinding
import com.quanetia.android.launcher.ui.dialogs.RemovePalmDialog
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.viewmodels.employee.SharedEmployeeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

/**
 * Screen to manage palms
 */
class PalmsFragment : Fragment() {
    private var _binding: FragmentEmployeePalmBinding? = null
    /**
     * Non-null accessor: reading it before onCreateView assigns _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val args : PalmsFragmentArgs by navArgs()
    /**
     * Scoped to the nav_graph back stack entry, so this instance is shared with other destinations
     * in that graph rather than owned by this fragment alone.
     */
    private val viewModel by koinNavGraphViewModel<SharedEmployeeViewModel>(R.id.nav_graph)
    private val removePalmDialog by inject<RemovePalmDialog>()
    private val navigate by inject<Navigate>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEmployeePalmBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * Index 0 is the left palm and 1 is the right, matching the listeners below. An unenrolled
     * palm opens enrollment, using the Jaldelor screen when that reader is supported. An enrolled
     * palm opens the remove dialog.
     */
    fun onClickPalm(index: Int) {
        var enrolled = viewModel.isPalmEnrolled(index)
        if (!enrolled) {
            val action = if (viewModel.isJaldelorPalmReaderSupported())
                PalmsFragmentDirections.actionPalmsFragmentToEmployeePalmJaldelorEnrollFragment(
                    index,
                    args.code
                )
            else
                PalmsFragmentDirections.actionPalmsFragmentToEmployeePalmEnrollFragment(
                    index,
                    args.code)
            navigate(this, action)
        } else {
            // The dialog uses palmLeft's context for either palm, and the lambda it receives
            // deletes the palm at the tapped index.
            removePalmDialog(binding.palmLeft.context) {
                viewModel.deletePalm(index)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts loading the employee; the result arrives through vemployee, which is observed
        // below.
        viewModel.getEmployee(args.code)

        binding.palmLeft.setOnClickListener {
            onClickPalm(0)
        }
        binding.palmRight.setOnClickListener {
            onClickPalm(1)
        }
        // Tied to viewLifecycleOwner, so updates stop reaching the binding once the view is
        // destroyed. A null event, null content or a null employee leaves the icons unchanged.
        viewModel.vemployee.observe(viewLifecycleOwner, Observer<LiveEvent<Event.EmployeeData>?> { event ->
            if (event != null) {
                val employeeData: Event.EmployeeData? = event.content as Event.EmployeeData?
                employeeData?.let {
                    employeeData.employee?.let { employee ->
                        if (employee.palms.left?.palm != null) {
                            binding.palmLeft.setImageResource(
                                R.drawable.ic_palm_green
                            )
                        } else {
                            binding.palmLeft.setImageResource(
                                R.drawable.ic_palm
                            )
                        }
                        if (employee.palms.right?.palm != null) {
                            binding.palmRight.setImageResource(
                                R.drawable.ic_palm_green
                            )
                        } else {
                            binding.palmRight.setImageResource(
                                R.drawable.ic_palm
                            )
                        }
                    }
                }
            }
        })
    }

}
