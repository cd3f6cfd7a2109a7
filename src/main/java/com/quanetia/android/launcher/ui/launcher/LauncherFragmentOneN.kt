/*
 * Supplies the launcher screen's views to LauncherFragmentBase by inflating
 * FragmentLauncherBinding and returning each view through a bindingX override. onCreateView has to
 * run first: it stores the inflated binding and only then hands control to the base class, and
 * every accessor reads that stored binding. This layout has no numeric keyboard, so that accessor
 * returns null.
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

import com.quanetia.android.launcher.databinding.FragmentLauncherBinding

class LauncherFragmentOneN : LauncherFragmentBase() {

    /**
     * Holds the inflated layout; it stays null until onCreateView assigns it.
     */
    private var _binding: FragmentLauncherBinding? = null

    private val CLASS = javaClass

    /**
     * Non-null view of _binding. The !! throws NullPointerException if any accessor below is
     * called before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    override fun bindingRootLauncher(): ConstraintLayout {
        return binding.rootLauncher
    }
    override fun bindingIvCloud(): ImageView {
        return binding.ivCloud
    }

    override fun bindingAttendanceButton(): Button {
        return binding.attendanceButton;
    }

    override fun bindingFaceCamera(): FrameLayout {
        return binding.faceCamera
    }

    override fun bindingApps(): ConstraintLayout {
        return binding.apps
    }

    override fun bindingKeyboard(): ConstraintLayout {
        return binding.keyboard
    }

    /**
     * Always returns null, so anything calling this must cope with a missing numeric keyboard,
     * which the nullable return type allows.
     */
    override fun bindingNumericKeyboard(): NumericKeyBoardControl? {

        return null
    }

    override fun bindingJaldelorCameraPreview(): TextureView {
        return binding.jaldelorCameraPreview;
    }

    override fun bindingCentralPalnel(): ConstraintLayout {
        return binding.centralPanel
    }

    override fun bindingMessageCount(): TextView {
        return binding.messageCount
    }

    override fun bindingDate(): TextView {
        return binding.date
    }

    override fun bindingClock(): TextView {
        return binding.clock
    }

    override fun bindingMessage(): TextView {
        return binding.message
    }

    /**
     * The return type allows null; this override passes through whatever the binding holds for
     * textViewVersion.
     */
    override fun bindingTextViewVersion(): TextView? {
        return binding.textViewVersion
    }

    /**
     * binding.root is the layout's top-level view, as ViewBinding defines it.
     */
    override fun bindingRoot(): ConstraintLayout {
        return binding.root
    }
    override fun bindingBtnPreviusMessage(): Button {
        return binding.btnPreviusMessage
    }
    override fun bindingBtnNextMessage(): Button {
        return binding.btnNextMessage
    }
    override fun bindingMoreEvents(): ConstraintLayout {
        return binding.moreEvents
    }
    /**
     * One accessor per attendance event button, mapping each number N from 1 to 8 to
     * buttonAttendanceEventN.
     */
    override fun bindingButtonAttendanceEvent1(): Button {
        return binding.buttonAttendanceEvent1
    }
    override fun bindingButtonAttendanceEvent2(): Button {
        return binding.buttonAttendanceEvent2
    }
    override fun bindingButtonAttendanceEvent3(): Button {
        return binding.buttonAttendanceEvent3
    }
    override fun bindingButtonAttendanceEvent4(): Button {
        return binding.buttonAttendanceEvent4
    }
    override fun bindingButtonAttendanceEvent5(): Button {
        return binding.buttonAttendanceEvent5
    }
    override fun bindingButtonAttendanceEvent6(): Button {
        return binding.buttonAttendanceEvent6
    }
    override fun bindingButtonAttendanceEvent7(): Button {
        return binding.buttonAttendanceEvent7
    }
    override fun bindingButtonAttendanceEvent8(): Button {
        return binding.buttonAttendanceEvent8
    }



    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view to the container itself.
        _binding = FragmentLauncherBinding.inflate(inflater, container, false)


        // _binding is assigned before this call so that any binding accessor used inside the base
        // onCreateView finds a non-null binding. The view returned is whatever the base class
        // produces.
        return super.onCreateView(inflater, container, savedInstanceState)
    }



}
