/*
 * Serves a launcher screen built from the keyboard layout, handing each of its views to
 * LauncherFragmentBase through the binding* overrides. Every override reads the same binding, so
 * they work only after onCreateView has stored it. onCreateView inflates the layout first and then
 * passes control to the base class.
 */
package com.quanetia.android.launcher.ui.launcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quanetia.android.launcher.databinding.FragmentLauncherKeyboardBinding

class LauncherFragmentOneOne : LauncherFragmentBase() {

    /**
     * Null until onCreateView inflates the layout.
     */
    private var _binding: FragmentLauncherKeyboardBinding? = null

    /**
     * Non-null view of _binding. The !! throws NullPointerException if any binding* accessor runs
     * before onCreateView has set it.
     */
    private val binding get() = _binding!!

    private val CLASS = javaClass

    override fun bindingIvCloud(): ImageView = binding.ivCloud

    override fun bindingButtonAttendanceEvent1(): Button = binding.buttonAttendanceEvent1

    override fun bindingButtonAttendanceEvent2(): Button = binding.buttonAttendanceEvent2

    override fun bindingButtonAttendanceEvent3(): Button = binding.buttonAttendanceEvent3

    override fun bindingButtonAttendanceEvent4(): Button = binding.buttonAttendanceEvent4

    override fun bindingButtonAttendanceEvent5(): Button = binding.buttonAttendanceEvent5

    override fun bindingButtonAttendanceEvent6(): Button = binding.buttonAttendanceEvent6

    override fun bindingButtonAttendanceEvent7(): Button = binding.buttonAttendanceEvent7

    override fun bindingButtonAttendanceEvent8(): Button = binding.buttonAttendanceEvent8

    override fun bindingAttendanceButton(): Button = binding.attendanceButton

    override fun bindingMoreEvents(): ConstraintLayout = binding.moreEvents

    override fun bindingBtnNextMessage(): Button = binding.btnNextMessage

    override fun bindingBtnPreviusMessage(): Button = binding.btnPreviusMessage

    override fun bindingRoot(): ConstraintLayout = binding.root

    /**
     * This is the only accessor with a nullable return type, so callers have to handle a missing
     * version TextView.
     */
    override fun bindingTextViewVersion(): TextView? = binding.textViewVersion

    override fun bindingMessage(): TextView = binding.message

    override fun bindingClock(): TextView = binding.clock

    override fun bindingDate(): TextView = binding.date

    override fun bindingMessageCount(): TextView = binding.messageCount

    override fun bindingNumericKeyboard(): NumericKeyBoardControl = binding.numericKeyboard

    override fun bindingCentralPalnel(): ConstraintLayout = binding.centralPanel

    override fun bindingJaldelorCameraPreview(): TextureView = binding.jaldelorCameraPreview

    override fun bindingKeyboard(): ConstraintLayout = binding.keyboard

    override fun bindingApps(): ConstraintLayout = binding.apps

    override fun bindingFaceCamera(): FrameLayout = binding.faceCamera

    override fun bindingRootLauncher(): ConstraintLayout = binding.rootLauncher

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it to container (attachToRoot = false). This
        // must come before the super call, so any binding* call made during the base's
        // onCreateView finds a non-null binding rather than throwing.
        _binding = FragmentLauncherKeyboardBinding.inflate(inflater, container, false)
        // The view this method returns comes from the base class, not from the binding.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
