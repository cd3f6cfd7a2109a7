/*
 * Runs the palm-enrollment screen: it asks for camera permission, then has the shared view model
 * open the palm camera inside the preview container once that container has a measured size. The
 * view model owns enrollment and reports back through eventFlow: point lists are drawn on the
 * returned RectSurfaceView, progress fills the bar, and ready or already-enrolled events pop back
 * to PalmsFragment. Resume and pause of the view lifecycle are forwarded to the view model, and
 * the view model is scoped to nav_graph, so it is shared with other screens in that graph.
 */
package com.quanetia.android.launcher.ui.employee

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.Event
import com.quanetia.android.launcher.databinding.FragmentEmployeeEnrollPalmBinding
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.usecases.common.AskForPermission
import com.quanetia.android.launcher.usecases.ui.ObserveLifecycleEvents
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.viewmodels.employee.SharedEmployeeViewModel
import com.quanetia.android.lcdk.face.RectSurfaceView
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class FragmentEmployeeEnrollPalm : Fragment() {

    private var _binding: FragmentEmployeeEnrollPalmBinding? = null
    /**
     * Set only by openCamera and cleared by closeFragment; while it is null, point events draw
     * nothing because of the safe calls.
     */
    private var surfaceView: RectSurfaceView? = null

    private val args: PalmsFragmentArgs by navArgs()

    private val viewModel: SharedEmployeeViewModel by koinNavGraphViewModel(R.id.nav_graph)

    private val navigate: Navigate by inject()

    private val splashSnackBar: SplashSnackBar by inject()

    private val observeLifecycleEvents: ObserveLifecycleEvents by inject()

    private val askForPermission: AskForPermission by inject()

    init {
        // Registered in init, before the fragment is created. Each granted entry is checked, only
        // CAMERA triggers openCamera, and denied or other permissions are ignored.
        askForPermission.registerForFragment(this) { permissions ->
            permissions.filter { it.value }.forEach { permission ->
                when (permission.key) {
                    Manifest.permission.CAMERA -> {
                        openCamera()
                    }
                }
            }
        }
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Called from onViewCreated; the trailing lambda opens the camera, so the camera can open both
     * here and from onResume.
     */
    private fun checkCameraPermission() {
        askForPermission.invoke(
            requireActivity(), Manifest.permission.CAMERA, getString(R.string.camera_permission), ""
        ) {
            openCamera()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Tied to viewLifecycleOwner, so the view model's palm resume and pause hooks follow the
        // view, not the fragment instance.
        this.observeLifecycleEvents.invoke(
            lifecycle = viewLifecycleOwner.lifecycle,
            onResume = viewModel::onPalmFragmentResume,
            onPause = viewModel::onPalmFragmentPause
        )

        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentEmployeeEnrollPalmBinding.inflate(inflater, container, false)

        // Matches the scaling below: a reported progress of 0.42 becomes 42 of 100.
        binding.pbEnrollProgress.max = 100
        viewModel.setIndexEnrollPalm(args.index)

        // Observed with viewLifecycleOwner, so updates stop at onDestroyView, when binding would
        // throw. Events whose getContentIfNotHandled returns null are skipped.
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                when (it) {
                    is Event.PalmEventPoints -> {
                        // A non-null list is drawn in green; a null list clears the rectangle
                        // instead.
                        it.points?.let { list: List<Int> ->
                            val color: Int = ContextCompat.getColor(requireContext(), R.color.zkgreen)
                            surfaceView?.drawPoints(list, color)
                        } ?: run {
                            surfaceView?.clearRect()
                        }
                    }

                    is Event.PalmEventEnrollProgress -> {
                        // A null enrollProgress leaves the bar unchanged.
                        it.enrollProgress?.also { progress ->
                            binding.pbEnrollProgress.progress = (progress * 100).toInt()
                        }
                    }

                    is Event.PalmReadyForEnroll -> {
                        closeFragment()
                    }

                    is Event.PalmAlreadyEnrolled -> {
                        // A snackbar is shown before leaving, using the activity so it can appear
                        // after this fragment is popped.
                        splashSnackBar.invoke(
                            requireActivity(), getString(R.string.palm_already_enrrol)
                        )
                        closeFragment()
                    }
                    else -> {}
                }
            }
        }
        return binding.root
    }

    private fun closeFragment() {
        navigate.popBackStack(this, R.id.PalmsFragment)
        // Dropping the reference makes any later point events after the pop do nothing.
        surfaceView = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkCameraPermission()
    }

    override fun onResume() {
        super.onResume()
        // Reopens the camera on every resume when permission is already granted, for example after
        // returning from the background.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        }
    }

    private fun openCamera() {
        binding.palmContainer.also {
            // The measured width and height are only meaningful after layout. Until then, the
            // opening is deferred to the next layout change.
            if (!it.isLaidOut || it.isLayoutRequested) {
                // View has not yet been laid out, or is in the
                // middle of a layout pass, add a listener for the next layout pass.
                // That way we get the width height of the view
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the camera opens only once per
                        // deferral, not on every later layout pass.
                        it.removeOnLayoutChangeListener(this)

                        // Recompute the width and height
                        surfaceView = viewModel.openPalmCamera(
                            requireActivity(), binding.cameraPreviewContainer, it.measuredWidth, it.measuredHeight
                        )!!
                    }
                })
            } else {
                // If openPalmCamera returns null, the !! throws here, just as it does in the
                // deferred branch.
                surfaceView = viewModel.openPalmCamera(
                    requireActivity(), binding.cameraPreviewContainer, it.measuredWidth, it.measuredHeight
                )!!
            }
        }
    }
}
