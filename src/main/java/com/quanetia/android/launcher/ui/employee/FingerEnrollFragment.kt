/*
 * Runs fingerprint enrolment for one finger index, showing up to three captured samples and
 * passing results between the screen and a view model shared across the navigation graph.
 * onCreateView picks manual or auto-save mode from the navigation arguments, starts enrolment and
 * then registers the observers. When templates arrive they are pre-enrolled and enrolment is
 * stopped. In manual mode the fragment then goes back. In auto-save mode a flag set by the
 * templates observer makes the next employee emission call updateEmployee, and a close event
 * returns to the launcher. Errors from either path appear as snackbars.
 */
package com.quanetia.android.launcher.ui.employee

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.Event
import com.quanetia.android.launcher.common.LiveEvent
import com.quanetia.android.launcher.databinding.FragmentEmployeeEnrollFingerprintBinding
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.ui.usecases.NavigationLauncher
import com.quanetia.android.launcher.usecases.employee.EPreEnrollStatus
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.viewmodels.employee.SharedEmployeeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class FingerEnrollFragment : Fragment() {

    private var _binding: FragmentEmployeeEnrollFingerprintBinding? = null
    /**
     * Throws if used before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private val args by navArgs<FingerEnrollFragmentArgs>()

    private val navigate by inject<Navigate>()
    private val viewModel by koinNavGraphViewModel<SharedEmployeeViewModel>(R.id.nav_graph)

    private val navigationLauncher by inject<NavigationLauncher>()
    private val splashSnackBar: SplashSnackBar by inject()
    /**
     * Set only in onCreateView, from the navigation arguments.
     */
    private var autoSave = false
    /**
     * Set by the templates observer and cleared by the employee observer, so updateEmployee runs
     * once for each capture.
     */
    private var readyForSave = false

    /**
     * Indexes 0 to 2 map to the three sample views and any other index is ignored; a null bitmap
     * clears that view.
     */
    private fun setFingerImage(index: Int, bmp: Bitmap?) {
        when (index) {
            0 -> {
                binding.finger1.setImageBitmap(bmp)
            }
            1 -> {
                binding.finger2.setImageBitmap(bmp)
            }
            2 -> {
                binding.finger3.setImageBitmap(bmp)
            }
            else -> {
                // Ignore the other values
            }
        }
    }

    private fun configureEventFlowObserver() {
        // Acts only when getContentIfNotHandled returns content. A CloseEvent leads to the
        // launcher only in auto-save mode and is otherwise dropped here.
        viewModel.eventFlow.observe(viewLifecycleOwner) { liveEvent: LiveEvent<Event> ->
            liveEvent.getContentIfNotHandled()?.let { event ->
                if (event is Event.CloseEvent) {
                    if (autoSave) {
                        navigationLauncher.toLauncher(requireActivity())
                    }
                } else if (event is Event.ErrorEvent) {
                    activity?.let { context ->
                        splashSnackBar(context, getString(event.messageResId))
                    }
                }
            }
        }
    }

    private fun configureFingerIndexEnrollObserver() {
        viewModel.fingerIndexEnrolled.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                val indexFinger = data.first
                val imageEnroll = data.second
                setFingerImage(indexFinger, imageEnroll)
            }
        }
    }

    private fun configureFingerTemplatesObserver() {
        viewModel.fingerTemplates.observe(viewLifecycleOwner) { templates ->
            if (templates != null && templates.isNotEmpty()) {
                if (!autoSave) {
                    viewModel.preEnrollFinger(args.index, templates)
                    viewModel.stopFingerEnroll()
                    // Sends a back press through the dispatcher, so the handling registered in
                    // onCreateView can stop enrolment and pop to HandsFragment.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                } else {
                    // The flag is raised before preEnrollFinger, so an employee update that call
                    // triggers already sees it.
                    readyForSave = true
                    viewModel.preEnrollFinger(args.index, templates)
                    viewModel.stopFingerEnroll()
                }
            }
        }
    }

    private fun configureFingerEnrollErrorObserver() {
        viewModel.fingerEnrollError.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                showError(error)
            }
        }
    }

    // Remote enrolment (auto-save): once the samples are in the employee, it is saved, as CardFragment does.
    private fun configureEmployeeObserver() {
        // LiveData hands the current value to a new observer; readyForSave starts false, so that
        // first delivery does not save.
        viewModel.vemployee.observe(viewLifecycleOwner) {
            if (readyForSave) {
                readyForSave = false
                viewModel.updateEmployee()
            }
        }
    }

    private fun configureObservers() {
        configureEmployeeObserver()
        configureEventFlowObserver()
        configureFingerIndexEnrollObserver()
        configureFingerTemplatesObserver()
        configureFingerEnrollErrorObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmployeeEnrollFingerprintBinding.inflate(inflater, container, false)

        // Auto-save needs both a code and the flag; the null check lets args.code!! pass.
        if (args.code != null && args.autoSave) {
            autoSave = true
            viewModel.getEmployee(args.code!!, autoSave)
        } else {
            autoSave = false
        }

        // The callback is tied to viewLifecycleOwner and stops enrolment before leaving, whichever
        // route is taken.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.stopFingerEnroll()
                if (autoSave) {
                    navigationLauncher.toLauncher(requireActivity())
                } else {
                    navigate.popBackStack(this@FingerEnrollFragment, R.id.HandsFragment)
                }
            }
        })
        binding.finger1.setImageResource(R.drawable.finger_unread)
        binding.finger2.setImageResource(R.drawable.finger_unread)
        binding.finger3.setImageResource(R.drawable.finger_unread)
        // Receives args.autoSave directly, which can be true while the local autoSave stays false
        // because code is null.
        viewModel.startFingerEnroll(args.index, args.autoSave)

        // Registered after enrolment starts; LiveData still delivers the latest value when an
        // observer is added.
        configureObservers()

        return binding.root
    }


    /**
     * OK does nothing, and each other status shows its own string. Nothing is shown once the
     * fragment is detached from its activity.
     */
    fun showError(error: EPreEnrollStatus) {
        activity?.let { context ->
            when (error) {
                EPreEnrollStatus.OK -> {
                    // No error, do nothing
                }
                EPreEnrollStatus.FINGERPRINT_ALREADY_ENROLLED -> {
                    splashSnackBar(context, getString(R.string.finger_already_enrrol))
                }
                EPreEnrollStatus.FINGERPRINT_IS_DIFFERENT -> {
                    splashSnackBar(context, getString(R.string.finger_different))
                }
            }
        }
    }
}
