/*
 * Shows and edits one employee record held in a view model scoped to the navigation graph, so the
 * credential screens opened from here work on the same data. onCreateView inflates the binding and
 * asks the view model for the employee named by the navigation argument. onViewCreated then wires
 * the observers, which copy the loaded employee into the fields and react to one-shot events, and
 * the buttons, which open credential screens or option dialogs. Typed code and name reach the view
 * model only through focus listeners, the photo button and the save button. In Bioncard mode the
 * card button starts a card write instead of navigating, and onDestroyView cleans up after that
 * write.
 */
package com.quanetia.android.launcher.ui.employee

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_TEXT
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.Event
import com.quanetia.android.launcher.data.ui.employee.VEmployee
import com.quanetia.android.launcher.databinding.FragmentEmployeeDetailBinding
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.usecases.common.AskForPermission
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.utils.AutoAssignFocusListener
import com.quanetia.android.launcher.utils.TextViewWithoutShared
import com.quanetia.android.launcher.utils.shake
import com.quanetia.android.launcher.viewmodels.employee.SharedEmployeeViewModel
import com.quanetia.android.lcdk.ILcdk

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class EmployeeDetailFragment : Fragment() {
    /**
     * Class object passed as the source to every log.info call.
     */
    private val CLASS = EmployeeDetailFragment::class.java

    private val args by navArgs<EmployeeDetailFragmentArgs>()
    private val log by inject<ICLog>()
    private val navigate by inject<Navigate>()
    private val lcdkManager by inject<ILcdk>()
    private val viewModel: SharedEmployeeViewModel by koinNavGraphViewModel(R.id.nav_graph)
    private val askForPermission by inject<AskForPermission>()
    private val splashSnackBar by inject<SplashSnackBar>()
    internal lateinit var progressDialog: ProgressDialog
    /**
     * Coroutine started by the card button in Bioncard mode; onDestroyView cancels it.
     */
    private var cardWriteJob: Job? = null

    init {
        // Launch the camera once the camera permission has been granted
        askForPermission.registerForFragment(this) {
            // The lambda given to any always returns false, so any never stops early and every
            // granted permission in the result map is visited; only a granted camera permission
            // starts the preview capture.
            it.filter { it.value }.any {
                when (it.key) {
                    android.Manifest.permission.CAMERA -> {
                        takePicture.launch(null)
                    }
                }
                false
            }
        }
    }

    /**
     * Registered while the fragment is being constructed. The permission callback in init refers
     * to it, but only runs after construction has finished. The bitmap is null when no picture
     * comes back, and then the current photo is kept.
     */
    private val takePicture =
        registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
            if (bitmap != null) {
                viewModel.setEmployeePhoto(bitmap)
            }
        }

    /**
     * Set in onCreateView; binding throws through !! if it is read while this is null, so it is
     * only used while the view exists.
     */
    private var _binding: FragmentEmployeeDetailBinding? = null

    private val binding get() = _binding!!

    private fun startTakePhoto() {
        // The trailing lambda starts the preview capture directly; the callback registered in init
        // also starts it when the result map reports the camera permission as granted.
        askForPermission(requireActivity(),
            android.Manifest.permission.CAMERA,
            getString(R.string.camera_permission),
            "") {
            takePicture.launch(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The employee is requested before any observer exists; the observers added in
        // onViewCreated read it from vemployee, and the Event wrapper keeps one delivery from
        // being applied twice.
        log.info(CLASS, Category.FRAGMENT_LIFE, "onCreateView")
        _binding = FragmentEmployeeDetailBinding.inflate(inflater, container, false)
        // The view model is added as an observer of the fragment lifecycle, not the view
        // lifecycle, so it gets fragment lifecycle callbacks.
        lifecycle.addObserver(viewModel)
        viewModel.getEmployee(args.empId)

        setEmpCode()
        return binding.root
    }

    /**
     * Picks the input rules for the code field from the push server setting. A blank address or
     * the one specific address gives a numeric field of at most 9 characters. Any other address
     * gives a text field of at most 14 characters, so for example a 12-character alphanumeric code
     * is only accepted in that case.
     */
    private fun setEmpCode() {
        // A new SettingPreferences is built on each call; it is read up to twice below.
        val settingsPreferences = SettingPreferences(requireContext(), lcdkManager)
        Log.d(tag, "PushServerAddress:${settingsPreferences.getPushServerAddress()}")
        if (settingsPreferences.getPushServerAddress().isBlank()) {
            _binding?.editTextCode?.inputType = TYPE_CLASS_NUMBER
            _binding?.editTextCode?.filters = arrayOf(
                InputFilter.LengthFilter(9)
            )
        } else if (settingsPreferences.getPushServerAddress() == "http://push.dev.example") {
            _binding?.editTextCode?.inputType = TYPE_CLASS_NUMBER
            _binding?.editTextCode?.filters = arrayOf(
                InputFilter.LengthFilter(9)
            )
        } else {
            _binding?.editTextCode?.inputType = TYPE_CLASS_TEXT
            _binding?.editTextCode?.filters = arrayOf(
                InputFilter.LengthFilter(14)
            )
        }
    }

    private fun checkEmployeeId() {
        // A null or empty empId means a new employee, and only then can the code be typed;
        // existing employees show their code greyed out.
        val isNewEmployee = args.empId.isNullOrEmpty()
        binding.editTextCode.isEnabled = isNewEmployee
        binding.editTextCode.isFocusable = isNewEmployee
        binding.editTextCode.setTextColor(
            if (isNewEmployee) ContextCompat.getColor(requireContext(), android.R.color.black) else ContextCompat.getColor(
                requireContext(),
                android.R.color.darker_gray
            )
        )
    }

    private fun applyVisibility() {
        if (!viewModel.isRfidReaderSupported) {
            binding.buttonCard.visibility = View.GONE
        }
        // With Bioncard enabled the finger button is hidden even on fingerprint hardware, matching
        // the missing finger click listener in configureButtons.
        if (!viewModel.isFingerprintSupported || viewModel.isBioncardEnabled) {
            binding.buttonFinger.visibility = View.GONE
        }
        if (!viewModel.isFaceRecognitionSupported) {
            binding.buttonFace.visibility = View.GONE
        }
        if (!viewModel.isPalmReaderSupported) {
            binding.buttonPalm.visibility = View.GONE
        }
    }

    private fun configureEditTexts() {
        // Both fields get the same TextViewWithoutShared selection callback.
        binding.editTextCode.customSelectionActionModeCallback = TextViewWithoutShared()
        // The lambdas copy the current field text into the view model; AutoAssignFocusListener
        // decides when they run.
        binding.editTextCode.onFocusChangeListener = AutoAssignFocusListener {
            viewModel.setEmployeeCode(binding.editTextCode.text.toString())
        }
        binding.editTextName.customSelectionActionModeCallback = TextViewWithoutShared()
        binding.editTextName.onFocusChangeListener = AutoAssignFocusListener {
            viewModel.setEmployeeName(binding.editTextName.text.toString())
        }
    }

    /**
     * Each credential icon turns green when the employee already has that credential: a non-empty
     * card, a non-null faceKey, any fingerprint or any palm.
     */
    private fun setButtonImages(employee: VEmployee) {
        binding.buttonCard.setImageResource(if (!employee.card.isNullOrEmpty()) R.drawable.ic_card_green else R.drawable.ic_card)
        binding.buttonFace.setImageResource(if (employee.faceKey != null) R.drawable.ic_face_green else R.drawable.ic_face)
        binding.buttonFinger.setImageResource(if (employee.hand.anyFingerPrint()) R.drawable.ic_finger_green else R.drawable.ic_finger)
        binding.buttonPalm.setImageResource(if (employee.palms.anyPalms()) R.drawable.ic_palm_green else R.drawable.ic_palm)
    }

    private fun configureObservers() {
        viewModel.vemployee.observe(viewLifecycleOwner) {
            log.info(CLASS, Category.FRAGMENT_LIFE, "vemployee")
            // contentIfNotHandled hands out the content once, so a configuration change does not
            // overwrite fields the user is editing.
            it.contentIfNotHandled?.employee?.let { employee ->
                binding.editTextCode.setText(employee.code)
                // Puts the cursor after the last character of the loaded code.
                binding.editTextCode.setSelection(employee.code.length)
                binding.editTextName.setText(employee.name)
                binding.textRole.setText(getRole(employee.role))
                binding.buttonPassword.setImageResource(if (employee.password.isNullOrEmpty()) R.drawable.ic_pass else R.drawable.ic_pass_green)
                // The stored photo is a Base64 string that the view model decodes before Glide
                // loads it; with no photo the default icon is shown.
                employee.photo?.let { photo ->
                    Glide.with(requireContext())
                        .load(viewModel.getEmployeePhotoBitmapFromBase64(photo))
                        .into(binding.photoView)
                } ?: setDefaultPhoto()
                setButtonImages(employee)
            }
        }

        // CloseEvent leaves the screen, ShakeEvent shakes every credential button and shows the
        // message, and ErrorEvent only shows the message. Other event types are ignored.
        viewModel.eventFlow.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { event ->
                when (event) {
                    is Event.CloseEvent -> {
                        closeFragment()
                    }
                    is Event.ShakeEvent -> {
                        shakeImageButtons()
                        activity?.let {
                            splashSnackBar(it, getString(event.messageResId))
                        }
                    }
                    is Event.ErrorEvent -> {
                        activity?.let {
                            splashSnackBar(it, getString(event.messageResId))
                        }
                    }
                    else -> {}
                }
            }
        }

        // Result of a Bioncard write: closes the progress dialog opened by the card button and
        // reports success or failure.
        viewModel.liveCardWritten.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { cardWrite ->
                progressDialog.dismiss()
                activity?.let { act ->
                    if (cardWrite.success) {
                        splashSnackBar(act, getString(R.string.bioncard_written_ok))
                    } else {
                        splashSnackBar(act, getString(R.string.bioncard_written_error))
                    }
                }
            }
        }
    }

    private fun configureButtons() {
        if (viewModel.isEmployeePhotoSupported) {
            binding.photoView.setOnClickListener {
                log.info(CLASS, Category.NAVIGATION, "openEmployeePhoto")
                // Code and name are pushed to the view model before the photo flow starts, so they
                // are current when this screen is shown again.
                viewModel.setEmployeeCode(binding.editTextCode.text.toString())
                viewModel.setEmployeeName(binding.editTextName.text.toString())
                // An existing photo opens the replace or delete dialog; without one the camera
                // starts at once.
                viewModel.vemployee.value?.peekContent()?.employee?.photo?.let {
                    showDialogPhoto()
                    return@setOnClickListener
                }
                startTakePhoto()
            }
        }

        binding.buttonFace.setOnClickListener {
            log.info(CLASS, Category.NAVIGATION, "openEmployeeFace")
            // An existing face key opens the options dialog instead of going straight to face
            // enrolment.
            viewModel.vemployee.value?.peekContent()?.employee?.faceKey?.let {
                showDialogFace()
                return@setOnClickListener
            }
            openFaceFragment()
        }

        if (!viewModel.isBioncardEnabled) {
            // No listener is set in Bioncard mode; applyVisibility hides this button in that case.
            binding.buttonFinger.setOnClickListener {
                log.info(CLASS, Category.NAVIGATION, "openEmployeeHands")
                openHandsFragment()
            }
        }

        binding.buttonCard.setOnClickListener {
            if (!viewModel.isBioncardEnabled) {
                log.info(CLASS, Category.NAVIGATION, "openEmployeeCard")
                openCardFragment()
            } else {
                // A new ProgressDialog is created on each tap and replaces any earlier one in the
                // lateinit field.
                progressDialog = ProgressDialog(requireActivity())
                // The scope is created here on the main dispatcher and not tied to the fragment,
                // so onDestroyView cancels the stored job explicitly.
                cardWriteJob = CoroutineScope(Dispatchers.Main).launch {
                    try{
                        // The view model is switched to writing on fingerprint before the dialog
                        // appears. Cancelling the dialog switches it back to reading.
                        viewModel.writeWhenFingerprintIsDetected()
                        progressDialog.setMessage(getString(R.string.press_finger_hold_card))
                        progressDialog.setCancelable(true)
                        progressDialog.show()
                        progressDialog.setOnCancelListener {
                            viewModel.readWhenFingerprintIsDetected()
                            progressDialog.dismiss()
                        }
                    } catch(_:CancellationException){
                        viewModel.readWhenFingerprintIsDetected()
                    }
                }
            }
        }

        binding.buttonPassword.setOnClickListener {
            log.info(CLASS, Category.NAVIGATION, "openEmployeePassword")
            // let is called on a nullable value without a safe call, so the block runs even when
            // no employee is loaded, and isNullOrEmpty handles that case.
            viewModel.vemployee.value?.peekContent()?.employee?.password.let {
                if (!it.isNullOrEmpty()) {
                    showDialogPassword()
                    return@setOnClickListener
                }
            }
            openPasswordFragment()
        }

        binding.buttonPalm.setOnClickListener {
            log.info(CLASS, Category.NAVIGATION, "openEmployeePalm")
            openPalmFragment()
        }

        binding.buttonSave.setOnClickListener {
            log.info(CLASS, Category.NAVIGATION, "openEmployeeSave")
            viewModel.setEmployeeCode(binding.editTextCode.text.toString())
            viewModel.setEmployeeName(binding.editTextName.text.toString())
            // Code and name are synced first; the boolean tells saveEmployee whether this is a new
            // employee, using the same empId test as checkEmployeeId.
            viewModel.saveEmployee(args.empId.isNullOrEmpty())
        }
    }

    override fun onDestroyView() {
        // Stops a pending card write. If the progress dialog is still open, it is closed and the
        // view model is returned to reading. isInitialized is needed because the dialog only
        // exists after a card tap in Bioncard mode.
        cardWriteJob?.cancel()
        if (::progressDialog.isInitialized && progressDialog.isShowing) {
            progressDialog.dismiss()
            viewModel.readWhenFingerprintIsDetected()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log.info(CLASS, Category.FRAGMENT_LIFE, "onViewCreated")
        checkEmployeeId()
        // The back callback is bound to viewLifecycleOwner, so it is removed with the view. Back
        // clears the form and returns to the employee list.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeFragment()
                }
            })
        applyVisibility()
        configureEditTexts()
        configureObservers()
        configureButtons()
        loadRoles()
        // Focus goes to the save button, away from both edit texts.
        binding.buttonSave.requestFocus()
    }

    /**
     * SUPER_ADMIN and ADMIN both show the roleSuperAdmin text; every other role shows roleNoRole.
     */
    fun getRole(role: ERole): String {
        return when (role) {
            ERole.SUPER_ADMIN, ERole.ADMIN -> getString(R.string.roleSuperAdmin)
            else -> getString(R.string.roleNoRole)
        }
    }

    /**
     * Assigned at the end of loadRoles, after the touch listener that uses it has been set. That
     * listener can only fire after loadRoles has finished, so the window exists by then.
     */
    private lateinit var roleListPopupWindow: ListPopupWindow

    fun loadRoles() {
        val roles = viewModel.loadRoles()
        // The touch listener returns true, so it consumes every touch on the role field; the popup
        // opens on ACTION_DOWN.
        binding.textRole.setOnTouchListener { _, event ->
            binding.textRole.requestFocus()
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    roleListPopupWindow.show()
                }
            }; true
        }
        roleListPopupWindow = ListPopupWindow(requireContext()).apply {
            setAdapter(
                ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_list_item_1,
                    roles
                )
            )
            anchorView = binding.textRole
            isModal = true
            setOnItemClickListener { _, _, position, _ ->
                val role = roles[position]
                viewModel.setRole(role)
                dismiss()
            }
        }
    }

    private fun closeFragment() {
        // The focus listeners are detached before the fields are cleared, so focus changes during
        // teardown cannot write empty text back into the view model after clean().
        binding.editTextCode.onFocusChangeListener = null
        binding.editTextName.onFocusChangeListener = null
        binding.editTextCode.setText("")
        binding.editTextName.setText("")
        viewModel.clean()
        // Pops back to the employees list destination.
        navigate.popBackStack(this, R.id.EmployeesFragment)
    }

    private fun shakeImageButtons() {
        binding.buttonFace.shake()
        binding.buttonFinger.shake()
        binding.buttonCard.shake()
        binding.buttonPassword.shake()
        binding.buttonPalm.shake()
    }

    private fun showDialogPassword() {
        log.info(CLASS, Category.NAVIGATION, "showEmployeeDialogPassword")
        AlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setTitle(R.string.password_options)
            .setMessage(R.string.choose_option)
            .setPositiveButton(R.string.password_replace) { _, _ ->
                openPasswordFragment()
            }
            .setNegativeButton(R.string.delete) { _, _ ->
                viewModel.deletePassword()
            }
            .show()
    }

    /**
     * Both choices delete the current face; the positive one then opens face enrolment to record a
     * new one.
     */
    private fun showDialogFace() {
        log.info(CLASS, Category.NAVIGATION, "showEmployeeDialogFace")
        AlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setTitle(R.string.face_options)
            .setMessage(R.string.choose_option)
            .setPositiveButton(R.string.password_replace) { _, _ ->
                viewModel.deleteFace()
                openFaceFragment()
            }
            .setNegativeButton(R.string.delete) { _, _ ->
                viewModel.deleteFace()
            }
            .show()
    }

    private fun openPasswordFragment() {
        val action =
            EmployeeDetailFragmentDirections.actionEmployeeFragmentDetailToPasswordFragment()
        navigate(this, action)
    }

    private fun openPalmFragment() {
        val action =
            EmployeeDetailFragmentDirections.actionEmployeeFragmentDetailToPalmFragment(
                args.empId ?: ""
            )
        navigate(this, action)
    }

    private fun openCardFragment() {
        val action =
            EmployeeDetailFragmentDirections.actionEmployeeFragmentDetailToCardFragment(
                null,
                false
            )
        navigate(this, action)
    }

    private fun openHandsFragment() {
        val action =
            EmployeeDetailFragmentDirections.actionEmployeeFragmentDetailToHandsFragment(
                args.empId ?: ""
            )
        navigate(this, action)
    }

    private fun openFaceFragment() {
        val action =
            EmployeeDetailFragmentDirections.actionEmployeeFragmentDetailToFaceFragment()
        navigate(this, action)
    }

    private fun showDialogPhoto() {
        AlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setTitle(R.string.photo_options)
            .setMessage(R.string.choose_option)
            .setPositiveButton(R.string.add) { _, _ ->
                startTakePhoto()
            }
            .setNegativeButton(R.string.delete) { _, _ ->
                deletePhoto()
            }
            .show()
    }

    private fun deletePhoto() {
        // The default icon is shown here directly rather than waiting for vemployee to emit again.
        viewModel.setEmployeePhoto(null)
        setDefaultPhoto()
    }

    private fun setDefaultPhoto() {
        Glide.with(requireContext()).load(R.drawable.big_person_icon).into(binding.photoView)
    }
}
