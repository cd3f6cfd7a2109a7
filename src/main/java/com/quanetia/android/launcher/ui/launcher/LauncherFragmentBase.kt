/*
 * Base launcher screen that concrete fragments bind to their own layout through the abstract
 * binding methods. It connects view model LiveData and the KeyFunctionState flow to the clock,
 * date, public messages and attendance-event buttons, and opens timer-guarded dialogs for
 * messages, punches, keyboard entry and event lists. EventBus events arrive only between onStart
 * and onStop, on the main thread, and drive punch dialogs, navigation, snackbars, the cloud icon
 * and the face and palm camera overlays. Permission results come back through the callback
 * registered in init and lead to a location lookup or to opening the face camera, which waits
 * until the root layout is measured.
 */
package com.quanetia.android.launcher.ui.launcher

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.LauncherEvent
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.eventbus.GreenEvent
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.receivers.ConnectionStatusReceiver
import com.quanetia.android.launcher.ui.usecases.MenuCloudIconStatus
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.ui.usecases.NavigationLauncher
import com.quanetia.android.launcher.usecases.audio.AudioPlayer
import com.quanetia.android.launcher.usecases.common.AskForPermission
import com.quanetia.android.launcher.usecases.common.Measure
import com.quanetia.android.launcher.usecases.dialogs.AllEventsDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialAttendanceEventDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialKeyboardDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialMessagesDialog
import com.quanetia.android.launcher.usecases.dialogs.MaterialPunchDialog
import com.quanetia.android.launcher.usecases.dialogs.TimerDialog
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.launcher.OpenDashboardFragment
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import com.quanetia.android.launcher.usecases.launcher.verification.PunchManager
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.push.KeyFunctionState
import com.quanetia.android.launcher.usecases.timer.LifecycleTimer
import com.quanetia.android.launcher.usecases.ui.ObserveLifecycleEvents
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.utils.KeyListener
import com.quanetia.android.launcher.viewmodels.launcher.LauncherViewModel
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.face.RectSurfaceView

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subclasses supply every view through the abstract binding methods, and onCreateView returns
 * bindingRoot() unchanged, so it must already be inflated. Key events reach the view model through
 * the KeyListener implementation at the end.
 */
abstract class LauncherFragmentBase : Fragment(), KeyListener {

    /**
     * isSetRatio and ratio are set only from the first bitmap that reaches drawPalmJaldelor. Later
     * bitmap or preview size changes never recompute the ratio, because nothing here resets the
     * flag.
     */
    private var isSetRatio: Boolean = false
    /**
     * Computed as the smaller of two shorter sides (bitmap and preview) divided by the larger, so
     * it never exceeds 1; stays 1.0f until the first palm bitmap arrives.
     */
    private var ratio: Float = 1.0f
    /**
     * Holds the menu passed to onCreateMenu; it stays null until the host creates the menu.
     */
    private var menu: Menu? = null
    /**
     * Stays null until openCamera stores the view model's result; while it is null, the face rect
     * and point events draw nothing.
     */
    private var surfaceViewFace: RectSurfaceView? = null
    @Suppress("UNCHECKED_CAST")
    private val CLASS: Class<LauncherFragmentBase> = this::class.java as Class<LauncherFragmentBase>
    private val measure: Measure by inject()
    private val observeLifecycleEvents: ObserveLifecycleEvents by inject()
    private val navigate: Navigate by inject()
    private val timerDialog: TimerDialog by inject()
    private val materialPunchDialog: MaterialPunchDialog by inject()
    private val materialAttendanceEventDialog: MaterialAttendanceEventDialog by inject()
    private val materialMessagesDialog: MaterialMessagesDialog by inject()
    private val materialKeyboardDialog: MaterialKeyboardDialog by inject()
    private val sendEventBus: SendEventBus by inject()
    private val openDashboardFragment: OpenDashboardFragment by inject()
    private val audioPlayer: AudioPlayer by inject()
    private val log: ICLog by inject()

    private val punchManager: PunchManager by inject()
    val guiAttButtons: GuiAttButtons by inject()
    val viewModel: LauncherViewModel by viewModel()
    private val splashSnackBar: SplashSnackBar by inject()
    private val processAuth: ProcessAuth by inject()
    private val menuCloudIconStatus: MenuCloudIconStatus by inject()
    private val connectionStatusReceiver: ConnectionStatusReceiver by inject()
    private val navigationLauncher: NavigationLauncher by inject()
    private val settings: SettingPreferences by inject()
    private val lcdkManager: ILcdk by inject()
    private val allEventsDialog: AllEventsDialog by inject()

    /**
     * The host calls this provider to build the options menu; onPrepareMenu does nothing.
     */
    private val menuprovider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_main, menu)
            this@LauncherFragmentBase.menu = menu
            // Runs once per menu creation, after the menu reference has been stored.
            connectionStatusReceiver()
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Returning true for every item reports each selection as consumed.
            return true
        }

        override fun onPrepareMenu(menu: Menu) {
        }
    }

    /**
     * Declared before init because Kotlin runs property initializers and init blocks in
     * declaration order; the delegate must already exist when init reads it.
     */
    private val askForPermission: AskForPermission by inject()
    init {

        // The callback gets a map from permission name to grant result; only the granted names go
        // to onGrantedPermission.
        askForPermission.registerForFragment(this) { map ->
            onGrantedPermission(map.filter { it.value }.keys.toList())
        }
    }

    /**
     * Denied permissions and any permission not listed below are ignored; a READ_EXTERNAL_STORAGE
     * grant triggers no action.
     */
    fun onGrantedPermission(granted: List<String>) {
        granted.forEach { permission ->
            when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    viewModel.getLocation(requireActivity())
                }

                Manifest.permission.READ_EXTERNAL_STORAGE -> {
                }

                Manifest.permission.CAMERA -> {
                    // A camera grant opens the face camera, which may wait for the next layout
                    // pass.
                    openCamera()
                }
            }
        }
    }

    // <editor-fold desc="EventBus">
    private fun showPunchDialog(event: GreenEvent.EventDialogPunch) {
        log.info(CLASS, "showPunchDialog $event")

        // photo stays null when user photos are disabled or the event has no employee code, so the
        // punch dialog gets no picture.
        var photo: Bitmap? = null
        if (settings.displayUserPhoto) {
            photo = event.empCode?.let { viewModel.getEmployeePhoto(it) }
        }

        // The timer is resolved from the fragment's Koin scope at call time and handed with
        // processAuth to timerDialog, which opens the punch dialog through its first lambda; the
        // second lambda is empty.
        val timer: LifecycleTimer = getKoinScope().get()
        timerDialog(viewLifecycleOwner, timer, processAuth, {
            materialPunchDialog(requireContext(), viewLifecycleOwner, event.verificationType, event.success, event.attendanceEventName, event.empCode, event.empName, photo)
        }, {
        })
    }

    /**
     * Shows the employee's private messages before the punch result. When messages exist, the
     * punch dialog is opened from timerDialog's second callback. With no messages, or with no
     * employee code, it opens straight away.
     */
    private fun eventDialogPunch(event: GreenEvent.EventDialogPunch) {
        val timer: LifecycleTimer = getKoinScope().get()

        event.empCode?.let { empCode ->
            val messages = viewModel.getPrivateMessages(empCode)
            if (messages.isNotEmpty()) {
                timerDialog(viewLifecycleOwner, timer, processAuth, {
                    materialMessagesDialog(requireContext(), viewLifecycleOwner, String.format(getString(R.string.message_title), event.empName), messages)
                }, {
                    showPunchDialog(event)
                })
            } else {
                showPunchDialog(event)
            }
        } ?: run {
            showPunchDialog(event)
        }
    }

    /**
     * Called on the main thread and only while registered (onStart to onStop), so each branch can
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGreenEvent(event: GreenEvent) {
        when (event) {
            is GreenEvent.EventDialogPunch -> {
                eventDialogPunch(event)
            }

            is GreenEvent.EventOpenDashboard -> {
                // A null employee opens the dashboard with a null code and the value of
                // ERole.NO_ROLE.
                val employeeCode = event.employee?.code
                val role = event.employee?.role ?: ERole.NO_ROLE
                audioPlayer.beep()
                navigationLauncher.toDashboardFragment(this, employeeCode, role.value)
            }

            is GreenEvent.EventSnakeBar -> {
                splashSnackBar(requireActivity(), event.message)
            }

            GreenEvent.EventUnselectAttEvents -> {
                viewModel.setAttendanceEvent(null)
            }

            is GreenEvent.EventPushStatus -> {
                // Skipped when the subclass has no cloud icon.
                bindingIvCloud()?.let { menuCloudIconStatus(it, event.status) }
            }

            is GreenEvent.EventConnectionStatus -> {
            }

            is GreenEvent.EventShowFacePalmCamera -> {
                if (event.show) bindingFaceCamera().visibility = View.VISIBLE
                else bindingFaceCamera().visibility = View.GONE
            }
            is GreenEvent.EventPointsFacePalmCamera -> {
                val color = ContextCompat.getColor(requireContext(), R.color.zkgreen)
                val rect = event.rect
                val pts = event.points
                // A rect takes precedence over points. When both are null, the overlay is cleared.
                if (rect != null) {
                    surfaceViewFace?.drawRect(rect, color)
                } else if (pts != null) {
                    surfaceViewFace?.drawPoints(pts, color)
                } else {
                    surfaceViewFace?.clearRect()
                }
            }

            is GreenEvent.EventShowJaldelorPalmCamera -> {
                log.info(CLASS, "EventShowJaldelorPalmCamera ${event.show}")
                showPanelJaldelor(event.show)
            }

            is GreenEvent.EventRectBitmpaJaldelorPalmCamera -> {
                log.info(CLASS, "EventRectBitmpaJaldelorPalmCamera ${event.bitmap}")
                drawPalmJaldelor(event.bitmap, event.rect)
            }

            is GreenEvent.EventEnrollCard -> {
                // Navigation to enrolment happens only for a pin the view model knows; otherwise
                // the error text is sent as a snackbar through sendEventBus.
                if (viewModel.isEmployeeExist(event.pin)) {
                    navigationLauncher.toCardFragment(this, event.pin, true)
                } else {
                    val err = getString(R.string.error_remote_card_enrooll)
                    sendEventBus.snakeBar(err)
                }
            }

            is GreenEvent.EventEnrollFingerprint -> {
                if (viewModel.isEmployeeExist(event.pin)) {
                    navigationLauncher.toEmployeeFingerEnrollFragment(this, event.index, event.pin)
                } else {
                    val err = getString(R.string.error_remote_fingerprint_enrooll)
                    sendEventBus.snakeBar(err)
                }
            }
        }
    }

    /**
     * Does nothing for a null bitmap. It takes the shorter side of the bitmap and the shorter
     * measured side of the preview, sets the ratio once, then draws every frame.
     */
    private fun drawPalmJaldelor(bitmp: Bitmap?, rect: Rect?) {
        bitmp?.let {
            val maxPreviewWidth =
                if (bitmp.height < bitmp.width) bitmp.height else bitmp.width
            val maxPreviewHeight: Int = if (bindingJaldelorCameraPreview().measuredHeight < bindingJaldelorCameraPreview().measuredWidth) {
                bindingJaldelorCameraPreview().measuredHeight
            } else {
                bindingJaldelorCameraPreview().measuredWidth
            }
            if (!isSetRatio) {
                // preview大于图片时，画布等于preview，计算图片等比例最大化中间显示之后的比例
                if (maxPreviewHeight > maxPreviewWidth) {
                    // Example: bitmap 640x480 gives 480, preview measured 800x600 gives 600; 600 >
                    // 480, so ratio = 480 / 600 = 0.8.
                    ratio = maxPreviewWidth * 1.0f / maxPreviewHeight
                } else {
                    ratio = maxPreviewHeight * 1.0f / maxPreviewWidth
                }
                isSetRatio = true
            }
            this.drawPreview(bitmp, rect)
        }
    }

    /**
     * Locks the TextureView canvas, clears it, paints a white base, draws the bitmap and the
     * optional rectangle, then posts the canvas. Any exception in between is swallowed, so a bad
     * frame is skipped.
     */
    private fun drawPreview(bitmap: Bitmap, rect: Rect?) {
        var canvas: Canvas? = null
        try {
            canvas =bindingJaldelorCameraPreview().lockCanvas()
            // lockCanvas returns null when no surface is available. The early return still passes
            // through finally, where the null check skips the unlock.
            if (canvas == null) {
                return
            }
            // 先清屏屏幕
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // 铺底色
            canvas.drawColor(Color.parseColor("#ffffff"))
            // 图片居中
            val left = canvas.width / 2 - bitmap.width / 2
            // The bitmap is centred horizontally and aligned to the top: an 800-wide canvas and a
            // 640-wide bitmap give left = 400 - 320 = 80.
            val top = 0

            // 绘制底图
            canvas.drawBitmap(bitmap, left.toFloat(), top.toFloat(), null)
            // The same left and top offsets move the rectangle into canvas coordinates, so it
            // lines up with the drawn bitmap.
            drawFaceRectCorner(canvas, rect, left.toFloat(), top.toFloat())

        } catch (_: Exception) {
        } finally {
            // Unlocks only a canvas that was actually locked, and does so even after a drawing
            // exception, so every lock is paired with a post.
            if (canvas != null) {
                bindingJaldelorCameraPreview().unlockCanvasAndPost(canvas)
            }
        }
    }

    @SuppressLint("NewApi")
    private fun drawFaceRectCorner(canvas: Canvas, rect: Rect?, lo: Float, top: Float) {
        if (rect != null) {
            rect.top = (rect.top + top).toInt()
            rect.bottom = (rect.bottom + top).toInt()
            rect.left = (rect.left + lo).toInt()
            rect.right = (rect.right + lo).toInt()
            canvas.drawRect(rect, paint)
        }
    }

    /**
     * A shared stroke-only paint, 4 px wide, used for every palm rectangle; it is public and
     * mutable, so subclasses can change it.
     */
    var paint: Paint = Paint().apply {
        strokeWidth = 4.0f
        style = Paint.Style.STROKE
        color = Color.parseColor("#5000FF00")
    }

    /**
     * The palm preview and the central panel are always shown alternately: when one is VISIBLE,
     * the other is GONE.
     */
    private fun showPanelJaldelor(show: Boolean) {
        if (show) {
            bindingJaldelorCameraPreview().visibility = View.VISIBLE
            bindingCentralPalnel().visibility = View.GONE
        } else {
            bindingJaldelorCameraPreview().visibility = View.GONE
            bindingCentralPalnel().visibility = View.VISIBLE
        }
    }

    // </editor-fold>

    // <editor-fold desc="Lifecycle GreenEvent">
    override fun onStart() {
        super.onStart()
        log.info(CLASS, "EventBus onStart registered")
        // Registration is paired with unregister in onStop, so onGreenEvent receives events only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        log.info(CLASS, "EventBus onStop unregistered")
        // Unregisters before super.onStop, so no event is delivered while the fragment is
        // stopping.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
    // </editor-fold>

    // <editor-fold desc="Lifecycle CheckConnection">
    internal fun onLauncherFragmentResume() {
        // Location permission is requested on every resume of the view; a grant leads through
        // onGrantedPermission to viewModel.getLocation.
        askForLocationPermission()
        viewModel.onLauncherFragmentResume()

    }

    /**
     * Called from the view lifecycle's pause through observeLifecycleEvents set up in
     * onCreateView.
     */
    internal fun onLauncherFragmentPause() {
        viewModel.onLauncherFragmentPause()
    }
    // </editor-fold>

    abstract fun bindingRootLauncher(): ConstraintLayout
    /**
     * Every view this class touches comes from these methods, which are implemented by the
     * subclass. The non-null ones are called without checks, so they must be available from
     * onCreateView onward.
     */
    abstract fun bindingRoot(): ConstraintLayout
    abstract fun bindingJaldelorCameraPreview(): TextureView
    abstract fun bindingCentralPalnel(): ConstraintLayout
    abstract fun bindingClock(): TextView
    abstract fun bindingDate(): TextView
    abstract fun bindingMessage(): TextView
    abstract fun bindingMessageCount(): TextView
    abstract fun bindingAttendanceButton(): Button
    abstract fun bindingMoreEvents(): ConstraintLayout
    abstract fun bindingButtonAttendanceEvent1(): Button
    abstract fun bindingButtonAttendanceEvent2(): Button
    abstract fun bindingButtonAttendanceEvent3(): Button
    abstract fun bindingButtonAttendanceEvent4(): Button
    abstract fun bindingButtonAttendanceEvent5(): Button
    abstract fun bindingButtonAttendanceEvent6(): Button
    abstract fun bindingButtonAttendanceEvent7(): Button
    abstract fun bindingButtonAttendanceEvent8(): Button
    /**
     * Nullable bindings mark optional views; callers use safe calls, so a subclass may return null
     * and that feature simply has no view.
     */
    abstract fun bindingBtnPreviusMessage(): Button?
    abstract fun bindingBtnNextMessage(): Button?
    abstract fun bindingApps(): ConstraintLayout
    abstract fun bindingKeyboard(): ConstraintLayout
    abstract fun bindingFaceCamera(): FrameLayout
    abstract fun bindingIvCloud(): ImageView?

    abstract fun bindingTextViewVersion(): TextView?

    abstract fun bindingNumericKeyboard(): NumericKeyBoardControl?

    private fun askForLocationPermission() {
        // The granted subset goes to onGrantedPermission, where only ACCESS_FINE_LOCATION acts.
        askForPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) {
            onGrantedPermission(it)
        }
    }

    // <editor-fold desc="fragmentsCreateView">
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        /* Override ReadOneToOne in launcher punch transaction*/
        punchManager.setOneOneReadFunction(::readUserCode)

        // Runs the setup block inside measure, labelled with CLASS, and wires the view lifecycle's
        // resume, pause and stop to the view model.
        measure(CLASS, "LauncherFragment onCreate") {
            
            // <editor-fold desc="observeLifecycleEvents">
            observeLifecycleEvents(
                lifecycle = viewLifecycleOwner.lifecycle,
                onResume = {
                    onLauncherFragmentResume()
                },
                onPause = {
                    onLauncherFragmentPause()
                },
                onStop = {
                    viewModel.onLauncherFragmentStop()
                }
            )
            // </editor-fold>

            // <editor-fold desc="set Buttons GuiAttButtons">
            val delay = settings.attEventTimeout * 1500L
            // The delay is attEventTimeout times 1500, e.g. a timeout of 4 gives 6000. Buttons are
            // passed in order 1 to 8.
            guiAttButtons.setButtons(requireContext(), delay, listOf(
                bindingButtonAttendanceEvent1(),
                bindingButtonAttendanceEvent2(),
                bindingButtonAttendanceEvent3(),
                bindingButtonAttendanceEvent4(),
                bindingButtonAttendanceEvent5(),
                bindingButtonAttendanceEvent6(),
                bindingButtonAttendanceEvent7(),
                bindingButtonAttendanceEvent8()
            ))
            // </editor-fold>
        }

        (requireActivity() as MenuHost).addMenuProvider(menuprovider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The menu provider added just above is tied to viewLifecycleOwner at RESUMED and needs
        // the host activity to be a MenuHost; the cast throws otherwise. The returned root is the
        // subclass's layout.
        return bindingRoot()
    }
    // </editor-fold>

    // <editor-fold desc="Events MainFragment">
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The version label is set only when the subclass provides that view.
        bindingTextViewVersion()?.let {
            it.text =  "1.0.6.0-global - 1060"
        }
        // Camera and storage are requested each time the view is created; a camera grant opens the
        // face camera.
        askForCameraAndStoragePermission()
        // These loads feed the LiveData observed below; the results reach the views through the
        // observers.
        viewModel.getAttendanceEvents()
        viewModel.getAllAttendanceEvents()
        viewModel.getPublicMessages()


        /* Observe update of name and color of button*/
        viewModel.attEventButtonName.observe(viewLifecycleOwner) {
            // Each update is applied only when contentIfNotHandled yields a value.
            it.contentIfNotHandled?.let { name ->
                bindingAttendanceButton().text = name
            }
        }
        viewModel.attEventButtonColor.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { color ->
                bindingAttendanceButton().setTextColor(color)
            }
        }

        // Asks the view model for more events; the result arrives through moreAtteEvents below.
        bindingMoreEvents().setOnClickListener {
            log.info(CLASS, Category.NAVIGATION, "moreEvents")
            viewModel.playClickSound()
            viewModel.getMoreAttendanceEvents()
        }

        // With no next or previous button, message paging has no click handler.
        bindingBtnNextMessage()?.setOnClickListener {
            viewModel.getNextPublicMessage()
        }

        bindingBtnPreviusMessage()?.setOnClickListener {
            viewModel.getPreviusPublicMessage()
        }

        viewModel.publicMessage.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { msg ->
                showMessages(msg)
                bindingMessage().isSelected = true
            }
        }

        // Opens the current message in a dialog; it does nothing when publicMessage_2 is null.
        bindingMessage().setOnClickListener {
            viewModel.publicMessage_2?.let { msg ->
                materialMessagesDialog(requireContext(), viewLifecycleOwner, getString(R.string.message), listOf(msg.message))
            }
        }

        // While the key function is enabled, contentIfNotHandled is not read, so the main events
        // stay unconsumed and the key-function buttons are left as they are.
        viewModel.mainAtteEvents.observe(viewLifecycleOwner) {
            if (!KeyFunctionState.keyFunctionEnabled.value as Boolean) {
                it.contentIfNotHandled?.let { card ->
                    guiAttButtons.setAttendanceEvents(card.events)
                }
            }
        }

        // Each change of the shortcut keys sets the buttons: the keys' events while the key
        // function is enabled, the main events otherwise.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so updates are applied only while visible.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                KeyFunctionState.items.collect { keyFunctionItems ->
                    if (KeyFunctionState.keyFunctionEnabled.value == true) {
                        viewModel.atteEvents.value?.content?.let { event ->
                            guiAttButtons.setFunctionEvents(keyFunctionItems, event.events)
                        }
                    } else {
                        viewModel.mainAtteEvents.value?.content?.let { event ->
                            guiAttButtons.setAttendanceEvents(event.events)
                        }
                    }
                }
            }
        }

        viewModel.moreAtteEvents.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { card ->
                val timer: LifecycleTimer = getKoinScope().get()

                // The event list is opened through timerDialog. Choosing an event releases all
                // buttons and selects it; when the timer ends, the selection is cleared.
                timerDialog(viewLifecycleOwner, timer, processAuth, {
                    materialAttendanceEventDialog(requireContext(), viewLifecycleOwner, card.events, { selectedEvent ->
                        guiAttButtons.unPressAll()
                        Log.d("AllEventsDialog", "Setting Attendance attendance Launcher more events --> $selectedEvent")
                        // With attEventTimeout 4 the selection is kept with 6000.
                        viewModel.setAttendanceEventAd(selectedEvent, settings.attEventTimeout * 1500L)
                    })
                }, {
                    Log.d("AllEventsDialog", "Setting Attendance attendance more events End Timer")
                    // The end path clears with twice the factor: attEventTimeout 4 gives 12000.
                    viewModel.setAttendanceEventAd(null, settings.attEventTimeout * 3000L)
                })
            }
        }

        bindingApps().setOnClickListener {
            log.info(CLASS, Category.NAVIGATION, "openApps")
            viewModel.playClickSound()

            val timer: LifecycleTimer = getKoinScope().get()
            // Opens the dashboard with a timer from the Koin scope and the lcdk manager.
            openDashboardFragment(requireContext(), viewLifecycleOwner, timer, lcdkManager)
        }

        bindingKeyboard().setOnClickListener {
            viewModel.playClickSound()
            val timer: LifecycleTimer = getKoinScope().get()
            timerDialog(viewLifecycleOwner, timer, processAuth, {

                // Each entered user and keyboard pin goes to punchManager. The second callback
                // calls timerDialog.tick().
                materialKeyboardDialog(requireContext(), lcdkManager ,viewLifecycleOwner, { userPin, keyboardPin ->
                    punchManager.onPasswordEntered(userPin, keyboardPin)
                }, {
                    timerDialog.tick()
                })
            })
        }

        guiAttButtons.setOnClickListener(viewLifecycleOwner, processAuth, object : GuiAttButtons.IGuiAttButtonListener {
            override fun onPress(guiButton: GuiAttButton) {
                viewModel.playClickSound()
                // The button whose tag equals the string "2" opens the dialog of all events from
                // atteEvents. Every other button selects the AttendanceEvent stored in its tag.
                Log.d(
                    "AllEventsDialog",
                    "On Press Triggered Button Tag --> ${guiButton.button.tag}"
                )
                //Condition to check for No.2 Button
                if (guiButton.button.tag == "2") {
                    Log.d("AllEventsDialog", "no. 2 button Press trigger")
                    val events = viewModel.atteEvents.value?.content?.events

                    Log.d("AllEventsDialog", "Checking Atte Events list --> $events")
                    // When atteEvents holds no content, pressing button 2 does nothing beyond the
                    // logs.
                    viewModel.atteEvents.value?.content?.let { card ->
                        val timer: LifecycleTimer = getKoinScope().get()
                        Log.d("AllEventsDialog", "got Timer")
                        Log.d("AllEventsDialog", "Invoking Timer Dialog")
                        timerDialog(viewLifecycleOwner, timer, processAuth, {
                            allEventsDialog(requireContext(), viewLifecycleOwner, card.events, { selectedEvent ->
                                Log.d(
                                    "AllEventsDialog",
                                    "Event from callback code --> ${selectedEvent.code} name --> ${selectedEvent.name} Index --> ${selectedEvent.attIndex}"
                                )
                                guiAttButtons.unPressAll()
                                // A selection releases all buttons first, then keeps the chosen
                                // event with attEventTimeout times 1500.
                                viewModel.setAttendanceEventAd(selectedEvent, settings.attEventTimeout * 1500L)
                            })
                        }, {
                            Log.d("AllEventsDialog", "End Timer Null My on Click ")
                            viewModel.setAttendanceEventAd(null, settings.attEventTimeout * 1500L)
                        })
                    }
                } else {
                    // The tag is cast to AttendanceEvent; a tag of any other type throws here.
                    viewModel.setAttendanceEvent(guiButton.button.tag as AttendanceEvent)
                }
            }

            override fun onUnpress(guiButton: GuiAttButton) {
                // Releasing any button clears the selected event.
                viewModel.setAttendanceEvent(null)
            }
        })

        // Null clock and date values are ignored, so the last text stays.
        viewModel.clock.observe(viewLifecycleOwner) {
            it?.let {
                bindingClock().text = it
            }
        }

        viewModel.date.observe(viewLifecycleOwner) {
            it?.let {
                bindingDate().text = it
            }
        }

        bindingIvCloud()?.let {
            // Sets the initial cloud icon; later changes come through EventPushStatus.
            menuCloudIconStatus(it)
        }

        // Hides the framework action bar if the activity has one.
        requireActivity().actionBar?.hide()

    }

    // </editor-fold>

    @RequiresApi(Build.VERSION_CODES.M)
    protected fun askForCameraAndStoragePermission() {
        // Both permissions are requested in one call; only the granted names reach
        // onGrantedPermission.
        askForPermission(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            onGrantedPermission(it)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun openCamera() {
        val layout = bindingRootLauncher()

        // With a finished layout and no pending request, the measured root size is valid, so the
        // camera opens now. Otherwise it opens after the next layout change.
        if (layout.isLaidOut && !layout.isLayoutRequested) {
            surfaceViewFace = viewModel.openCamera(requireActivity(), bindingFaceCamera(), layout.measuredWidth, layout.measuredHeight)
        } else {
            layout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // The listener removes itself first, so the camera is opened only once.
                    layout.removeOnLayoutChangeListener(this)
                    surfaceViewFace = viewModel.openCamera(requireActivity(), bindingFaceCamera(), layout.measuredWidth, layout.measuredHeight)
                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showMessages(message: LauncherEvent.GetPublicMessage) {
        message.let {
            // With no message, the placeholder text and "0/0" are shown.
            if (it.msg == null) {
                bindingMessage().text = getString(R.string.no_public_messages)
                bindingMessageCount().text = "0/0"
            } else {
                bindingMessage().text = message.msg?.message
                // The index is zero-based: index 2 with 5 messages shows "3/5".
                bindingMessageCount().text = "${it.index + 1}/${viewModel.publicMessagesCount}"
            }
        }
    }

    /**
     * Registered with punchManager in onCreateView as a reference bound to this instance. It
     * returns the typed code, and clears the keyboard, only when forcePunchOneOne is set. A
     * missing keyboard yields an empty string; otherwise the error is shown and an empty string is
     * returned.
     */
    fun readUserCode(): String {
        if (settings.forcePunchOneOne) {
            return bindingNumericKeyboard()?.getCodeAndClean() ?: ""
        } else {
            val err = getString(R.string.only_one_to_one)
            sendEventBus.snakeBar(err)
            return ""
        }
    }

    /**
     * Builds a plain list dialog of event names; the tapped row index selects the matching item.
     */
    fun showListDialog(
        context: Context,
        title: String,
        items: List<com.quanetia.android.launcher.domain.model.AttendanceEvent>,
        onItemSelected: (Int, com.quanetia.android.launcher.domain.model.AttendanceEvent) -> Unit
    ) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(title)
        // The names keep the order of items, so the dialog's which index maps straight to
        // items[which].
        val namesArray = items.map { it.name }.toTypedArray()

        // Mostrar la lista en el diálogo
        dialogBuilder.setItems(namesArray) { dialog, which ->
            onItemSelected(which, items[which])
        }

        // Cancel has a null listener, so it only dismisses the dialog and does not call
        // onItemSelected.
        dialogBuilder.setNegativeButton("Cancel", null)
        dialogBuilder.show()
    }

    /**
     * The view model decides whether the key is handled; its result is returned unchanged.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        return viewModel.handleKeyEvent(event)
    }

}
