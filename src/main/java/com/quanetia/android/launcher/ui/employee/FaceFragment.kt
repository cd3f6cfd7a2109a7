/*
 * Shows the camera preview for enrolling an employee's face and reports enrollment progress. When
 * its view is created it asks for camera permission, and once permission is granted it opens the
 * face camera through the shared view model, sized to the camera container. View model LiveData
 * then drives the face rectangle, the status labels and snackbars. Enrollment success or an
 * already-enrolled face pops the back stack to the employee detail screen. Resume and pause of the
 * view lifecycle are forwarded to the view model.
 */
package com.quanetia.android.launcher.ui.employee

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.Event
import com.quanetia.android.launcher.databinding.FragmentEmployeeFaceBinding
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.usecases.common.AskForPermission
import com.quanetia.android.launcher.usecases.ui.ObserveLifecycleEvents
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.viewmodels.employee.SharedEmployeeViewModel
import com.quanetia.android.lcdk.face.RectSurfaceView
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class FaceFragment: Fragment() {

    private val observeLifecycleEvents: ObserveLifecycleEvents by inject()
    private val splashSnackBar: SplashSnackBar by inject()
    /**
     * Scoped to R.id.nav_graph, so this instance is shared with the other destinations of that
     * graph while the graph stays on the back stack.
     */
    private val viewModel: SharedEmployeeViewModel by koinNavGraphViewModel(navGraphId = R.id.nav_graph)
    private val navigate: Navigate by inject()
    private val askForPermission: AskForPermission by inject()

    private var _binding: FragmentEmployeeFaceBinding? = null
    /**
     * Set in onCreateView; reading binding before then throws, because requireNotNull rejects a
     * null _binding.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Holds what openFaceCamera returned and is cleared in closeFragment; the observers use safe
     * calls, so rectangle updates before the camera opens or after closing are dropped.
     */
    private var surfaceView: RectSurfaceView? = null

    init {
        // Registered in the initializer, that is, during construction, so the handler exists
        // before any permission request is made.
        askForPermission.registerForFragment(this) { result ->

            result.filter { it.value }.apply {
                forEach {
                    when (it.key) {
                        Manifest.permission.CAMERA -> {
                            openCamera()
                        }
                    }
                }
            }
        }
    }


    private fun checkCameraPermission() {

        askForPermission(
            activity = requireActivity() as ComponentActivity,
            permission = Manifest.permission.CAMERA,
            title = getString(R.string.camera_permission),
            message = getString(R.string.camera_permission_explanation),
            callback = { openCamera() }
        )
    }


    private fun closeFragment() {
        // Clears the surface reference as well, so any face updates that arrive after navigating
        // away draw nothing.
        navigate.popBackStack(this, R.id.EmployeeDetailFragment)
        surfaceView = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tied to the view lifecycle, so the forwarding follows each created view rather than the
        // fragment instance.
        observeLifecycleEvents(
            lifecycle = viewLifecycleOwner.lifecycle,
            onResume = viewModel::onFaceFragmentResume,
            onPause = viewModel::onFaceFragmentPause
        )

        _binding = FragmentEmployeeFaceBinding.inflate(inflater, container, false)

        binding.tvLabel.text = "Enrolling..."

        viewModel.liveIsFaceDetected.observe(viewLifecycleOwner) {
            // A non-null value is a face region, drawn in the green colour resource; null clears
            // the overlay.
            if (it != null) {
                val color = ContextCompat.getColor(requireContext(), R.color.zkgreen)
                surfaceView?.drawRect(it, color) ?: surfaceView?.clearRect()
            } else {
                surfaceView?.clearRect()
            }
        }

        viewModel.liveFaceVerified.observe(viewLifecycleOwner) {
            it?.let {
                binding.tvLabel.text = "Face already enrolled with $it key!"
                activity?.let {
                    // The snackbar repeats the label text that was just set.
                    splashSnackBar(it, binding.tvLabel?.text.toString())
                }
            }

        }

        viewModel.eventFlow.observe(viewLifecycleOwner) { eventFlow ->
            val event = eventFlow.getContentIfNotHandled()

            // Only content that getContentIfNotHandled returns as non-null is acted on; a null
            // result does nothing.
            if (event != null) {
                when (event) {
                    is Event.FaceAlreadyEnrolled -> {
                       activity?.let {
                           val text = getString(R.string.face_already_enrrol)
                           splashSnackBar(it, text)
                           closeFragment()
                       } }

                    is Event.FaceEnrollEvent -> {
                        activity?.let {
                            // When ready is true, the success message is shown and the fragment
                            // closes. When it is false, only the quality error is shown and the
                            // preview stays open.
                            if (event.ready) {
                                val text = getString(R.string.face_ready_for_enrroll)
                                splashSnackBar(it, text)
                                closeFragment()
                            } else {
                                val text = getString(R.string.face_image_quality_error)
                                splashSnackBar(it, text)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        viewModel.liveIdentifyMessage.observe(viewLifecycleOwner) {
            val event = it.getContentIfNotHandled()

            if (event != null) {
                when (event) {
                    is Event.OkEvent -> binding.tvIdentifyMessageResult.text = "-"
                    is Event.ErrorEvent -> binding.tvIdentifyMessageResult.text = getString(event.messageResId)
                    else -> {}
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding and tvCamera already exist when openCamera reads
        // them.
        checkCameraPermission()
    }


    // The camera needs the container's measured size, so wait for layout if it hasn't happened yet.
    private fun openCamera() {
        val tvCamera = binding.tvCamera
        // A view that is laid out with no pending layout already has current measured sizes.
        // Otherwise the sizes could still be zero, so opening waits for the next layout pass.
        if (tvCamera.isLaidOut && !tvCamera.isLayoutRequested) {
            // The !! throws if openFaceCamera returns null.
            surfaceView = viewModel.openFaceCamera(requireActivity(), tvCamera ,tvCamera.measuredWidth, tvCamera.measuredHeight)!!
        } else {
            tvCamera.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first, so the listener runs once and later layout changes don't
                    // reopen the camera.
                    view.removeOnLayoutChangeListener(this)
                    surfaceView = viewModel.openFaceCamera(
                        requireActivity(),
                        binding.tvCamera,
                        view.measuredWidth,
                        view.measuredHeight
                    )!!
                }
            })
        }
    }
}
