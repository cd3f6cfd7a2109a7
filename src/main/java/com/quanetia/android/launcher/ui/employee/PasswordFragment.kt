/*
 * Shows a two-field password form for an employee, filling both fields from the shared employee
 * view model and passing what the user typed to savePassword when Save is tapped. The view model
 * is scoped to the nav_graph navigation graph, so other fragments in that graph share it. Its
 * event stream decides what happens next: a close event pops back to the employee detail screen,
 * and an error event shows a snack bar.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.Event
import com.quanetia.android.launcher.databinding.FragmentEmployeePasswordBinding
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.viewmodels.employee.SharedEmployeeViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class PasswordFragment: Fragment() {
    private var _binding: FragmentEmployeePasswordBinding? = null
    /**
     * Valid only after onCreateView assigns _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!
    private val viewModel: SharedEmployeeViewModel by koinNavGraphViewModel(R.id.nav_graph)
    private val splashSnackBar by inject<SplashSnackBar>()
    private val navigate by inject<Navigate>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEmployeePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.vemployee.observe(viewLifecycleOwner){
            // Only a non-null result is applied, and a state with no employee leaves both fields
            // as they are.
            it.getContentIfNotHandled()?.also { state ->
                state.employee?.also { employee ->
                    binding.paswordEt.setText(employee.password)
                    binding.confirmPasswordEt.setText(employee.password)
                }
            }
        }

        viewModel.eventFlow.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.also { event ->
                when(event){
                    is Event.CloseEvent -> navigate.popBackStack(this, R.id.EmployeeDetailFragment)
                    is Event.ErrorEvent -> {
                        // If the fragment has no activity, the error message is silently dropped.
                        activity?.let {
                            splashSnackBar(it, getString(event.messageResId))
                        }
                    }
                    else -> {}
                }
            }
        }


        // The fragment does not compare the two fields itself; both raw strings go to
        // savePassword.
        binding.buttonSave.setOnClickListener {
            viewModel.savePassword(binding.paswordEt.text.toString(),
                binding.confirmPasswordEt.text.toString())
        }
    }

}
