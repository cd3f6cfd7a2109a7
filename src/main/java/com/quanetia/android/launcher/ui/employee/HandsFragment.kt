/*
 * Shows ten finger buttons for one employee, loaded by the code argument, and paints each with the
 * press or release drawable depending on whether that finger has a stored template. Clicks are
 * routed through onClickFinger with the button's position as the finger index. The binding is set
 * in onCreateView and read through a non-null assertion, so touching it before then throws.
 */
package com.quanetia.android.launcher.ui.employee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.databinding.FragmentEmployeeFingerprintBinding
import com.quanetia.android.launcher.ui.dialogs.RemoveFingerDialog
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.usecases.fingerprint.FingerPrintHasTemplate
import com.quanetia.android.launcher.viewmodels.employee.SharedEmployeeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class HandsFragment : Fragment() {
  private val args: HandsFragmentArgs by navArgs()
  private var _binding: FragmentEmployeeFingerprintBinding? = null
  private val binding get() = _binding!!
  private val navigate by inject<Navigate>()
  /**
   * Scoping the view model to R.id.nav_graph shares one instance with the other destinations of
   * that graph, such as the enrollment screen reached from here.
   */
  private val viewModel by koinNavGraphViewModel<SharedEmployeeViewModel>(R.id.nav_graph)
  private val removeFingerDialog by inject<RemoveFingerDialog>()
  private val fingerPrintHasTemplate by inject<FingerPrintHasTemplate>()
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentEmployeeFingerprintBinding.inflate(inflater, container, false)
    return binding.root
  }

  // Unenrolled fingers open enrollment; enrolled ones ask to remove the finger.
  fun onClickFinger(index: Int) {
    if (!viewModel.isFingerEnrolled(index))
      navigate(
        this,
        HandsFragmentDirections.actionHandsFragmentToEmployeeFingerEnrollFragment(
          index,
          args.code,
        )
      )
    else
      removeFingerDialog(
        binding.fingersTab.context
      ) { viewModel.deleteFinger(index) }
  }

  /**
   * Defined as a getter, so the list is rebuilt from the current binding on each access; a
   * button's position is the index passed to onClickFinger and hand.getFinger, so button01 is
   * index 0 and button10 is index 9.
   */
  private val fingerButtons
    get() = listOf(
      binding.button01,
      binding.button02,
      binding.button03,
      binding.button04,
      binding.button05,
      binding.button06,
      binding.button07,
      binding.button08,
      binding.button09,
      binding.button10
    )

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.getEmployee(args.code)
    fingerButtons.forEachIndexed { index, button ->
      button.setOnClickListener { onClickFinger(index) }
    }
    // Runs on each emission and repaints all ten buttons; a null value, content or employee leaves
    // them as they were.
    viewModel.vemployee.observe(viewLifecycleOwner) {
      it?.content?.employee?.let { employee ->
        fingerButtons.forEachIndexed { index, button ->
          if (fingerPrintHasTemplate(employee.hand.getFinger(index))) {
            button.setBackgroundResource(R.drawable.press)
          } else {
            button.setBackgroundResource(R.drawable.release)
          }
        }

      }
    }
  }
}
