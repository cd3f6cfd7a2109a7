/*
 * Runs palm enrollment through a view model shared across the navigation graph. On view creation
 * it passes the index and code from the navigation arguments to the view model and starts
 * enrollment. It then observes event, frame, detection and enrollment streams to update the
 * progress bar, draw frames and switch between the info text and the preview. Progress is shown on
 * the bar, while ready and already-enrolled outcomes pop back to PalmsFragment. The camera opens
 * only after palmContainer has been laid out. All binding access must stay between onCreateView
 * and onDestroyView.
 */
package com.quanetia.android.launcher.ui.employee

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.Event
import com.quanetia.android.launcher.databinding.FragmentEmployeePalmJaldelorEnrollBinding
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.viewmodels.employee.SharedEmployeeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class FragmentEmployeeEnrollPalmJaldelor : Fragment() {
    private var _binding: FragmentEmployeePalmJaldelorEnrollBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    // Shared with the other fragments of the navigation graph
    private val viewModel: SharedEmployeeViewModel by koinNavGraphViewModel(R.id.nav_graph)

    private val args by navArgs<PalmsFragmentArgs>()

    private val splashSnackBar: SplashSnackBar by inject()
    private val navigate: Navigate by inject()

    /**
     * Outline-only stroke, four pixels wide, used to frame the detected region over each frame.
     */
    var paint : Paint = Paint().apply {
        strokeWidth = 4.toFloat()
        style = Paint.Style.STROKE
        color = Color.parseColor("#5000FF00")
    }
    /**
     * Shifts the given Rect in place by the bitmap's draw offset, not a copy of it, so the outline
     * lines up with the drawn bitmap. Fractional offsets are truncated by toInt. A null rect draws
     * nothing.
     */
    private fun drawFaceRectCorner(canvas: Canvas, rect: Rect?, offsetWidth: Float, offsetHeight: Float) {

        rect?.let {
            it.top=(rect.top+offsetHeight).toInt()
            it.bottom=(rect.bottom+offsetHeight).toInt()
            it.left=(rect.left+offsetWidth).toInt()
            it.right=(rect.right+offsetWidth).toInt()
            canvas.drawRect(it, paint)
        }
    }

    /**
     * Draws one frame onto the preview surface: clears it, fills it white, draws the bitmap
     * centred horizontally at the top, then draws the outline. If lockCanvas returns null because
     * the surface is not ready, the method returns early, and the finally block then has nothing
     * to release.
     */
    fun drawPreview(bitmap: Bitmap, rect: Rect?) {
        var canvas: Canvas? = null
        try {
            canvas = binding.cameraPreview.lockCanvas()
            if (canvas == null) {
                return
            }
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            canvas.drawColor(Color.parseColor("#ffffff"))
            // Integer centring: a canvas 800 wide and a bitmap 600 wide give 400 - 300 = 100. A
            // bitmap wider than the canvas gives a negative offset and is cropped on both sides.
            val offset = canvas.width / 2 - bitmap.width / 2
            val offsetHeight = 0
            canvas.drawBitmap(bitmap, (offset).toFloat(), offsetHeight.toFloat(), null)
            drawFaceRectCorner(canvas, rect, (offset).toFloat(), offsetHeight.toFloat())
        } catch (e: Exception) {
            // drawing errors are ignored; the canvas is still released below
        } finally {
            // Posting only a canvas that was actually locked keeps every lock paired with one
            // unlock, even when drawing throws.
            if (canvas != null) binding.cameraPreview.unlockCanvasAndPost(canvas)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentEmployeePalmJaldelorEnrollBinding.inflate(inflater, container, false)

        // Lets the view model follow this fragment's lifecycle.
        lifecycle.addObserver(viewModel)
        binding.apply {
            pbEnrollProgress.max = 100
        }

        // The index is set before enrollment starts, so the enrollment begun with the code can use
        // it.
        viewModel.setIndexEnrollPalm(args.index)
        viewModel.startJaldelorPalmEnroll(args.code)

        viewModel.eventFlow.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { event: Event? ->
                when (event) {
                    is Event.PalmEventEnrollProgress -> {
                        // The progress value is treated as a fraction scaled to the bar's maximum
                        // of 100. For example, 0.37 gives 37, and 0.999 truncates to 99.
                        event.enrollProgress?.let { progress ->
                                val newProgress = (progress.toFloat() * 100).toInt()

                                binding.pbEnrollProgress.progress = newProgress
                        }
                    }
                    is Event.PalmReadyForEnroll -> {
                        closeFragment()
                    }
                    is Event.PalmAlreadyEnrolled -> {
                        splashSnackBar.invoke(requireActivity(), getString(R.string.palm_already_enrrol))
                        closeFragment()
                    }
                    else -> {}
                }
            }
        }

        viewModel.livePalmImage.observe(viewLifecycleOwner) {
            it?.let {
                drawPreview(it.bitmap, it.rect)
            }
        }
        // While a palm is detected, the preview replaces the info text, and the two swap back when
        // detection is lost.
        viewModel.livePalmDetected.observe(viewLifecycleOwner) {
            if(it){
                binding.tvPalmInfo.visibility = View.GONE
                binding.cameraPreview.visibility= View.VISIBLE

            }else{
                binding.tvPalmInfo.visibility = View.VISIBLE
                binding.cameraPreview.visibility= View.GONE
            }
        }
        // True keeps the screen open and shows a snackbar, false leaves the screen, and null is
        // ignored.
        viewModel.liveEnrolled.observe(viewLifecycleOwner) {
            it?.let {
                if(it){
                    Snackbar.make(binding.root, getString(R.string.palm_already_enrrol), Snackbar.LENGTH_SHORT).show()
                }else{
                    closeFragment()
                }
            }
        }
        return binding.root
    }

    private fun closeFragment() {
        navigate.popBackStack(this, R.id.PalmsFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references; the binding getter throws after this point.
        _binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        openCamera()
    }

    // Opens the camera once the preview container has been laid out
    private fun openCamera() {
        binding.palmContainer.let {
            // If the container already has a settled layout, the camera opens at once; otherwise
            // opening waits for the next layout pass.
            if (it.isLaidOut && !it.isLayoutRequested) {
                viewModel.openArmatyuraPalmCamera(binding.cameraPreview)
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first means later layout passes do not open the
                        // camera again.
                        v.removeOnLayoutChangeListener(this)
                        viewModel.openArmatyuraPalmCamera(binding.cameraPreview)
                    }
                })
            }
        }
    }

}
