/*
 * Drives the employee enrollment and editing screens. Each edit reads the employee from
 * cacheEmployee, changes a field and posts it again through vemployee, while validation errors and
 * close requests go out as one-shot events on eventFlow. The view model is also the listener for
 * the card, QR, palm, fingerprint, face, light and Mifare readers of lcdkManager. Each hardware
 * callback either updates the cached employee or posts a LiveData value for the fragments.
 * Fragments must call the matching open, resume and pause methods so listeners, cameras and lights
 * are attached before use and released afterwards. Saving validates the cached employee, hands it
 * to saveEmployee and closes the screen on success.
 */
package com.quanetia.android.launcher.viewmodels.employee

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.TextureView
import android.widget.FrameLayout
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.Event
import com.quanetia.android.launcher.common.LiveEvent
import com.quanetia.android.launcher.data.jaldelor.PalmJaldelorImage
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.data.source.employe.CacheEmployee
import com.quanetia.android.launcher.data.ui.employee.VEmployee
import com.quanetia.android.launcher.data.ui.employee.VHand
import com.quanetia.android.launcher.data.ui.employee.VPalms
import com.quanetia.android.launcher.domain.errors.ErrorEmployee
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.usecases.UICheckEmployeeCard
import com.quanetia.android.launcher.ui.usecases.UICheckEmployeeFaceDetected
import com.quanetia.android.launcher.ui.usecases.UICheckEmployeePassword
import com.quanetia.android.launcher.ui.usecases.UICheckSavingEmployee
import com.quanetia.android.launcher.usecases.card.NormalizeCardForPush
import com.quanetia.android.launcher.usecases.employee.EPreEnrollStatus
import com.quanetia.android.launcher.usecases.employee.IPreEnrollFingerPrint
import com.quanetia.android.launcher.usecases.employee.PreEnrollFingerPrint
import com.quanetia.android.launcher.usecases.employee.SaveEmployee
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import com.quanetia.android.launcher.viewmodels.employee.usecases.GetEmployeeEvent
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.data.IFaceEnrollListener
import com.quanetia.android.lcdk.data.IFaceListener
import com.quanetia.android.lcdk.data.ILightListener
import com.quanetia.android.lcdk.data.IFingerprintListener
import com.quanetia.android.lcdk.data.IMifareListener
import com.quanetia.android.lcdk.data.IPalmJaldelorListener
import com.quanetia.android.lcdk.data.IPalmListener
import com.quanetia.android.lcdk.data.IQrCodeScanListener
import com.quanetia.android.lcdk.data.IRfidListener
import com.quanetia.android.lcdk.face.FaceError
import com.quanetia.android.lcdk.face.FaceMask
import com.quanetia.android.lcdk.face.RectSurfaceView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hardware callbacks publish with postValue, which may be called from any thread. UI-facing
 * methods such as savePassword assign value directly, so they must run on the main thread.
 */
class SharedEmployeeViewModel(
    private val context: Application,
    private val lcdkManager: ILcdk,
    private val saveEmployee: SaveEmployee,
    private val repo: IRepo,
    private val photoBase64Bitmap: PhotoBase64Bitmap,
    private val uICheckSavingEmployee: UICheckSavingEmployee,
    private val uICheckEmployeeFaceDetected: UICheckEmployeeFaceDetected,
    private val uICheckEmployeePassword: UICheckEmployeePassword,
    private val getEmployeeEvent: GetEmployeeEvent,
    private val uICheckEmployeeCard: UICheckEmployeeCard,
    private val sendEventBus: SendEventBus,
    private val log: ICLog,
    private val cacheEmployee: CacheEmployee,
    private val preEnrollFingerPrint: PreEnrollFingerPrint,
    private val settings: SettingPreferences,
    private val normalizeCardForPush: NormalizeCardForPush,
    private val ioDispatcher: CoroutineDispatcher
) : AndroidViewModel(context),
    IRfidListener,
    IQrCodeScanListener,
    IPalmListener,
    IFingerprintListener,
    IPreEnrollFingerPrint,
    IFaceListener,
    IFaceEnrollListener,
    ILightListener,
    LifecycleEventObserver,
    IPalmJaldelorListener,
    IMifareListener {

    /**
     * IMAGE_QUALITY_SCORE and TEMPLATE_QUALITY_SCORE are passed to lcdkManager.openPalmCamera as
     * its image and template quality limits.
     */
    companion object {
        private const val TEMPLATE_QUALITY_SCORE = 40
        private const val IMAGE_QUALITY_SCORE = 100
        private const val MIN_LIGHT_LEVEL = 70
        private const val MIN_SCORE_THRESHOLD = 585f
    }

    /**
     * Cached once, so a setting changed later is not reflected by isBioncardEnabled.
     */
    val isBioncardEnabled: Boolean = settings.isBioncardEnabled()
    /**
     * Like isBioncardEnabled, this is read once at construction.
     */
    val isEmployeePhotoSupported: Boolean = settings.isEmployeePhotoSupported()

    /**
     * Used as the tag class for the log calls in this view model.
     */
    private val CLASS = SharedEmployeeViewModel::class.java
    /**
     * Holds the id given to startJaldelorPalmEnroll, which is shown in the enrolling status text.
     */
    private var idJaldelorPalm: String = ""

    private val _vemployee = MutableLiveData<LiveEvent<Event.EmployeeData>>()
    val vemployee: LiveData<LiveEvent<Event.EmployeeData>> = _vemployee

    private val _eventFlow = MutableLiveData<LiveEvent<Event>>()
    val eventFlow: LiveData<LiveEvent<Event>> = _eventFlow

    /**
     * Set to the id of an identified palm, or to null when a palm is not identified.
     */
    val liveIdentifyId: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Set by openArmatyuraPalmCamera. Its measured size is used only to compute ratio in
     * onImageReceived.
     */
    private var cameraTextureView: TextureView? = null
    /**
     * Once true, ratio is not recomputed. Nothing here resets it, so the ratio from the first
     * frame is kept for the life of the view model.
     */
    private var isSetRatio: Boolean = false
    var liveEnrolled: MutableLiveData<Boolean> = MutableLiveData()
    var livePalmDetected: MutableLiveData<Boolean> = MutableLiveData()
    var liveText: MutableLiveData<String> = MutableLiveData()
    var livePalmImage: MutableLiveData<PalmJaldelorImage> = MutableLiveData()
    /**
     * Read once when the palm camera opens, so changing it later does not affect a camera that is
     * already open.
     */
    private var irCameraEnabled: AtomicBoolean = AtomicBoolean(false)
    /**
     * Slot that receives the next palm template. It stays -1 until setIndexEnrollPalm is called,
     * so that call must come before enrollment finishes.
     */
    private var indexPalm: Int = -1
    private var ratio: Float = 1.0f

    /* Init */
    val isFingerprintSupported get() = lcdkManager.isFingerprintReaderInit()

    /**
     * Like the other support checks here, this asks lcdkManager on every access and is not cached.
     */
    val isFaceRecognitionSupported get() = lcdkManager.isFaceRecognitionSupported()

    /**
     * True if either the standard or the Jaldelor palm reader is initialised.
     */
    val isPalmReaderSupported get() =
        lcdkManager.isStandardPalmReaderInit() || lcdkManager.isJaldelorPalmReaderInit()

    fun isJaldelorPalmReaderSupported() = lcdkManager.isJaldelorPalmReaderInit()

    fun isStandardPalmReaderSupported() = lcdkManager.isStandardPalmReaderInit()

    val isRfidReaderSupported get() = lcdkManager.isCardInit()

    /* Employee */

    fun getEmployee(empId: String?, autoSaveCard: Boolean = false) {
        // Loads the employee for empId and publishes it, so observers of vemployee get the
        // starting state for the screen.
        val employeeFromCache = cacheEmployee.get(empId)
        emitEmployee(employeeFromCache)
    }

    /**
     * Uses postValue, so it can be called from the IO coroutine in onFaceReadyForEnroll as well as
     * from the main thread.
     */
    private fun emitEmployee(employee: VEmployee) {
        _vemployee.postValue(LiveEvent(Event.EmployeeData(employee)))
    }

    fun savePassword(password: String, confirm: String) {
        // The password is stored only when the check returns EMPLOYEE_OK. Any other result is
        // turned into an event by getEmployeeEvent, and the cached employee is left unchanged.
        val errorCheckPassword = uICheckEmployeePassword(password, confirm)
        if (errorCheckPassword == ErrorEmployee.EMPLOYEE_OK) {
            val employee = cacheEmployee.get(null)
            employee.password = password
            emitEmployee(employee)
            _eventFlow.value = LiveEvent(Event.CloseEvent)
        } else {
            _eventFlow.value = LiveEvent(getEmployeeEvent(errorCheckPassword))
        }
    }

    fun deletePassword() {
        val employee = cacheEmployee.get(null)
        employee.password = null
        emitEmployee(employee)
    }

    /**
     * A null bitmap clears the photo at once. A non-null bitmap is converted in a coroutine, and
     * the photo is replaced only if the conversion returns a value. A failed conversion therefore
     * keeps the previous photo and emits nothing.
     */
    fun setEmployeePhoto(bitmap: Bitmap?) {
        val employee = cacheEmployee.get(null)
        bitmap?.let {
            viewModelScope.launch {
                val base64 = getEmployeePhotoBase64FromBitmap(it)
                base64?.let {
                    employee.photo = it
                    emitEmployee(employee)
                }
            }
        } ?: run {
            employee.photo = null
            emitEmployee(employee)
        }
    }

    fun setRole(role: ERole) {
        val employee = cacheEmployee.get(null)
        // The employee is emitted only when the role actually changes, so setting the same role
        // twice causes no extra update. The same rule holds for card, code and name.
        if (employee.role != role) {
            employee.role = role
            emitEmployee(employee)
        }
    }

    fun setEmployeeCard(card: String?) {
        val employee = cacheEmployee.get(null)
        if (employee.card != card) {
            employee.card = card
            emitEmployee(employee)
        }
    }

    /**
     * Reads the card straight from the cached employee, not from the last emitted value.
     */
    val employeeCard get() = cacheEmployee.get(null).card

    private suspend fun getEmployeePhotoBase64FromBitmap(bitmap: Bitmap) =
        photoBase64Bitmap(bitmap)

    /**
     * Same converter as for the photo upload, but called with a string to get a bitmap back.
     */
    fun getEmployeePhotoBitmapFromBase64(base64: String) =
        photoBase64Bitmap(base64)

    /**
     * Card text from the QR and RFID readers enters here. It is checked first, and only an
     * accepted card reaches setEmployeeCard. A rejected card posts the mapped error event instead.
     */
    private fun saveCard(card: String) {
        viewModelScope.launch {
            val errorCheckCard = uICheckEmployeeCard(card)
            if (errorCheckCard == ErrorEmployee.EMPLOYEE_OK) {
                setEmployeeCard(card)
            } else {
                _eventFlow.value = LiveEvent(getEmployeeEvent(errorCheckCard))
            }
        }
    }

    fun setHand(hand: VHand) {
        val employee = cacheEmployee.get(null)
        employee.hand = hand
        emitEmployee(employee)
    }

    fun setPalms(palms: VPalms) {
        val employee = cacheEmployee.get(null)
        employee.palms = palms
        emitEmployee(employee)
    }

    fun setEmployeeCode(code: String) {
        val employee = cacheEmployee.get(null)
        if (employee.code != code) {
            employee.code = code
            emitEmployee(employee)
        }
    }

    fun setEmployeeName(name: String) {
        val employee = cacheEmployee.get(null)
        if (employee.name != name) {
            employee.name = name
            emitEmployee(employee)
        }
    }

    /**
     * isNewEmployee changes how uICheckSavingEmployee validates. The face feature and photo bitmap
     * are passed alongside the employee so the save step receives the enrolled face data.
     */
    fun saveEmployee(isNewEmployee:Boolean) {
        viewModelScope.launch {
            val employee = cacheEmployee.get(null)
            val errorCheckSaving = uICheckSavingEmployee(employee, isNewEmployee)
            if (errorCheckSaving != ErrorEmployee.EMPLOYEE_OK) {
                _eventFlow.value = LiveEvent(getEmployeeEvent(errorCheckSaving))
            } else {
                val result = saveEmployee(
                    employee,
                    employee.faceFeature,
                    employee.photoBitmap
                )
                // CloseEvent tells the screen to leave only after a successful save. Any other
                // result becomes an error event.
                if (result == ErrorEmployee.EMPLOYEE_OK)
                    _eventFlow.value = LiveEvent(Event.CloseEvent)
                else
                    _eventFlow.value = LiveEvent(getEmployeeEvent(result))
            }
        }
    }

    /**
     * Saves the employee carried by the last vemployee event, not the cache, and passes null for
     * face feature and photo. An employee must have been emitted before this is called. On
     * success, it also shows a snackbar through sendEventBus.
     */
    fun updateEmployee() {
        viewModelScope.launch {
            val employeeFromUI = vemployee.value!!.peekContent().employee!!
            val saveEmployeeResult = saveEmployee(employeeFromUI, null, null)
            if (saveEmployeeResult == ErrorEmployee.EMPLOYEE_OK) {
                _eventFlow.value = LiveEvent(Event.CloseEvent)
                sendEventBus.snakeBar(getApplication<Application>().getString(R.string.enrrolled_remote_id))
            } else {
                _eventFlow.value = LiveEvent(getEmployeeEvent(saveEmployeeResult))
            }
        }
    }

    /**
     * QR text goes into saveCard as it is, while RFID reads are normalised first.
     */
    override fun onScanQrCode(text: String) {
        saveCard(text)
    }

    override fun onRfidRead(text: String) {
        // The raw reader value is converted with normalizeCardForPush before it is checked and
        // stored.
        saveCard(normalizeCardForPush.invokeFromReader(text))
    }

    fun onCardFragmentResume() {
        log.info(javaClass, Category.FRAGMENT_LIFE, "onCardFragmentResume")
        // While the card fragment is resumed, this view model receives both RFID and QR reads.
        // onCardFragmentPause clears both listeners again.
        lcdkManager.setRfidListener(this)
        lcdkManager.setQrListener(this)
    }

    fun onCardFragmentPause() {
        log.info(javaClass, Category.FRAGMENT_LIFE, "onCardFragmentPause")
        lcdkManager.setRfidListener(null)
        lcdkManager.setQrListener(null)
    }

    /**
     * The old faceKey is copied into needDeleteFaceKey before it is cleared, so the key stays
     * available after the face data, photo and bitmap are removed.
     */
    fun deleteFace() {
        val employee = cacheEmployee.get(null)
        employee.needDeleteFaceKey = employee.faceKey
        employee.faceKey = null
        employee.faceFeature = null
        employee.photoBitmap = null
        employee.photo = null
        emitEmployee(employee)
    }

    /**
     * With no employees stored, only SUPER_ADMIN is offered. Once at least one exists, NO_ROLE is
     * offered too.
     */
    fun loadRoles(): List<ERole> {
        // The first employee must be a super admin
        if (repo.countsEmployees() == 0) {
            return listOf(ERole.SUPER_ADMIN)
        }
        return listOf(ERole.NO_ROLE, ERole.SUPER_ADMIN)
    }

    fun clean() {
        // Clears the cached employee. Later get(null) calls then read whatever the cache holds
        // after clearing.
        log.debug(CLASS, Category.EMPLOYEE, "clean")
        cacheEmployee.clear()
    }

    // Base64 without line breaks
    private fun encode(data: ByteArray) = Base64.encodeToString(data, Base64.NO_WRAP)

    //Palm
    fun onPalmFragmentPause() {
        // Stops the palm camera and turns the infrared light off. Resume turns only the light back
        // on, so the camera must be reopened with openPalmCamera.
        log.info(javaClass, Category.FRAGMENT_LIFE, "onPalmFragmentPause")
        lcdkManager.stopPalmCamera()
        lcdkManager.infraredLight(false)
    }

    fun onPalmFragmentResume() {
        log.info(javaClass, Category.FRAGMENT_LIFE, "onPalmFragmentResume")
        lcdkManager.infraredLight(true)
    }

    fun isPalmEnrolled(index: Int) = cacheEmployee.get(null).palms.isEnrolled(index)

    /**
     * Removes the palm template in this slot and publishes the changed employee.
     */
    fun deletePalm(index: Int) {
        val employee = cacheEmployee.get(null)
        employee.palms.deletePalm(index)
        emitEmployee(employee)
    }

    /**
     * The palm listener is set before the camera opens, so early callbacks reach this view model.
     * Standard enrollment is then switched on, which also resets the shown progress to 0.
     */
    fun openPalmCamera(
        activity: Activity,
        frameLayout: FrameLayout,
        width: Int,
        height: Int
    ): RectSurfaceView {
        lcdkManager.setPalmListener(this)
        val rectSurfaceView = lcdkManager.openPalmCamera(
            activity, frameLayout,
            width, height,
            IMAGE_QUALITY_SCORE, TEMPLATE_QUALITY_SCORE, irCameraEnabled.get()
        )
        enableStandardPalmEnroll(true)
        return rectSurfaceView
    }

    /**
     * Only stores the view. It is used later to size preview frames in onImageReceived.
     */
    fun openArmatyuraPalmCamera(textureView: TextureView) {
        cameraTextureView = textureView
    }

    /**
     * Every switch posts progress 0, so a new attempt starts from an empty progress indicator.
     */
    private fun enableStandardPalmEnroll(value: Boolean) {
        _eventFlow.postValue(LiveEvent(Event.PalmEventEnrollProgress(0f)))
        lcdkManager.enablePalmEnroll(value)
    }

    /**
     * Also sets the status text. Enabling shows the enroll message with idJaldelorPalm, and
     * disabling shows the identifying message.
     */
    private fun enableJaldelorPalmEnroll(value: Boolean) {
        _eventFlow.postValue(LiveEvent(Event.PalmEventEnrollProgress(0f)))
        if (value)
            liveText.postValue("Trying to enroll... $idJaldelorPalm")
        else
            liveText.postValue("Identifying...")
        lcdkManager.enablePalmJaldelorEnroll(value)
    }

    /**
     * The id is stored before enrollment is enabled, so the status text already contains it.
     */
    fun startJaldelorPalmEnroll(palmId: String) {
        idJaldelorPalm = palmId
        enableJaldelorPalmEnroll(true)
    }

    fun setIndexEnrollPalm(index: Int) {
        indexPalm = index
    }

    /**
     * This overload only logs. The overload with a score publishes the id and ignores the score.
     */
    override fun onPalmIdentified(id: String) {
        log.info(CLASS, "onPalmIdentified $id")
    }

    override fun onPalmIdentified(id: String, score: Int) {
        liveIdentifyId.postValue(id)
    }

    override fun onPalmNotIdentified() {
        log.info(CLASS, "onPalmNotIdentified")
        // Null tells observers of liveIdentifyId that the last palm was not recognised.
        liveIdentifyId.postValue(null)
    }

    override fun onPalmAlreadyEnrolled(id: String) {
        log.info(CLASS, "onPalmAlreadyEnrolled $id")
        _eventFlow.postValue(LiveEvent(Event.PalmAlreadyEnrolled(id)))
    }

    /**
     * Posts the ready event for the current slot and stores the template as Base64 without line
     * breaks in palms at indexPalm.
     */
    override fun onPalmReadyForEnroll(templates: ByteArray) {
        log.info(CLASS, "onPalmReadyForEnroll")
        _eventFlow.postValue(LiveEvent(Event.PalmReadyForEnroll(indexPalm, templates)))
        val employee = cacheEmployee.get(null)
        employee.palms.setPalmTemplate(indexPalm, encode(templates))
        emitEmployee(employee)
    }

    override fun onEnrollingProgress(percent: Float) {
        log.info(CLASS, "onEnrollingProgress $percent")
        _eventFlow.postValue(LiveEvent(Event.PalmEventEnrollProgress(percent)))
    }

    /**
     * PalmEventPoints(null) clears the drawn palm points, and livePalmDetected turns false.
     */
    override fun onPalmIsNotLongerDetected() {
        _eventFlow.postValue(LiveEvent(Event.PalmEventPoints(null)))
        livePalmDetected.postValue(false)
    }

    override fun onPalmDetected() {
        livePalmDetected.postValue(true)
    }

    /**
     * The ratio scales preview frames to the texture view. It is computed from the first non-null
     * bitmap. sourceSize is the bitmap's shorter side, and finalSize is the smaller of the view's
     * measured height and width. For example, a 640x480 frame in an 800x600 view gives sourceSize
     * 480 and finalSize 600, so ratio = 480/600 = 0.8. A 300x300 view gives 300/480 = 0.625.
     * Without a texture view finalSize is 0, so ratio becomes 0. Null bitmaps are ignored.
     */
    override fun onImageReceived(bitmap: Bitmap?, rect: Rect?) {
        bitmap?.let { bmp ->
            if (!isSetRatio) {
                val sourceSize = if (bmp.height < bmp.width) bmp.height else bmp.width
                var finalSize = cameraTextureView?.measuredHeight ?: 0
                val width = cameraTextureView?.measuredWidth ?: 0
                if (finalSize >= width) {
                    finalSize = width
                }
                if (finalSize > sourceSize)
                    ratio = sourceSize * 1.0f / finalSize
                else
                    ratio = finalSize * 1.0f / sourceSize
                Log.d(this.javaClass.name, "onImageReceived: ratio=" + ratio)
                isSetRatio = true
            }
            livePalmImage.postValue(PalmJaldelorImage(bitmap, rect, ratio))
        }
    }

    /**
     * Forwards the detected palm points so the fragment can draw them.
     */
    override fun onPalmDetected(listPoints: List<Int>) {
        _eventFlow.postValue(LiveEvent(Event.PalmEventPoints(listPoints)))
    }

    /* Finger */
    private var lastFingerIndex: Int = 0
    /**
     * True between startFingerEnroll and either onReadyForEnroll or stopFingerEnroll.
     * onFingerprintPressed returns this value.
     */
    private var enrollingFinger: AtomicBoolean = AtomicBoolean(false)

    private val _fingerIndexEnrolled = MutableLiveData<Pair<Int, Bitmap?>>()
    val fingerIndexEnrolled: LiveData<Pair<Int, Bitmap?>> get() = _fingerIndexEnrolled

    private val _fingerTemplates = MutableLiveData<List<ByteArray>>()
    val fingerTemplates: LiveData<List<ByteArray>> get() = _fingerTemplates

    private val _fingerEnrollError = MutableLiveData<EPreEnrollStatus>()
    val fingerEnrollError: LiveData<EPreEnrollStatus> get() = _fingerEnrollError

    /**
     * An empty template list is ignored. Otherwise the templates are copied into the finger at
     * index and the employee is published.
     */
    fun preEnrollFinger(index: Int, templates: List<ByteArray>) {
        if (templates.isNotEmpty()) {
            val employee = cacheEmployee.get(null)
            employee.hand.updateFinger(index, templates.toList())
            emitEmployee(employee)
        }
    }

    fun isFingerEnrolled(index: Int): Boolean {
        val employee = cacheEmployee.get(null)
        return employee.hand.isEnrolled(index)
    }

    fun deleteFinger(index: Int) {
        val employee = cacheEmployee.get(null)
        employee.hand.deleteFinger(index)
        emitEmployee(employee)
    }

    /**
     * Marks enrollment active and registers this view model as fingerprint listener, then as
     * listener of preEnrollFingerPrint.
     */
    fun startFingerEnroll(indexFinger: Int, autoSave: Boolean) {
        lastFingerIndex = indexFinger
        enableFingerEnroll(true)
        preEnrollFingerPrint.setListener(this)
    }

    /**
     * Clears state in this order: enrollment flag off, fingerprint listener removed,
     * preEnrollFingerPrint reset. The collected templates are then emptied in place without
     * notifying observers. The cast to a mutable list works because onReadyForEnroll posts a
     * mutable copy. Finally, Pair(-1, null) tells observers that no finger is being enrolled. The
     * direct assignment requires the main thread.
     */
    fun stopFingerEnroll() {
        lastFingerIndex = -1
        enrollingFinger.set(false)
        lcdkManager.setFingerprintListener(null)
        preEnrollFingerPrint.clean()
        (_fingerTemplates.value as MutableList<ByteArray>?)?.clear()
        _fingerIndexEnrolled.value = Pair(-1, null)
    }

    private fun enableFingerEnroll(value: Boolean) {
        enrollingFinger.set(value)
        lcdkManager.setFingerprintListener(this)
    }

    /**
     * Templates are posted as a mutable copy so stopFingerEnroll can clear them later. The flag is
     * dropped, so any later press reports that enrollment is no longer active.
     */
    override fun onReadyForEnroll(templates: List<ByteArray>) {
        _fingerTemplates.postValue(templates.toMutableList())
        enrollingFinger.set(false)
    }

    override fun onFingerPrintPreEnrolled(index: Int, bmp: Bitmap?) {
        _fingerIndexEnrolled.postValue(Pair(index, bmp))
    }

    /**
     * Answers only whether a finger enrollment is currently active.
     */
    override fun onFingerprintPressed(template: ByteArray): Boolean {
        return enrollingFinger.get()
    }

    override fun onFingerprintPressed(template: ByteArray, bmp: Bitmap?) {
        // Each press goes through preEnrollFingerPrint, and its status is posted on
        // fingerEnrollError.
        _fingerEnrollError.postValue(preEnrollFingerPrint(template, bmp))
    }

    /* Face */
    private var enrollingFace: AtomicBoolean = AtomicBoolean(false)
    /**
     * Always true. It is passed both to openFaceCamera and to the liveness checks, so the camera
     * mode and the score rules match.
     */
    private val enableDualLiveness = true

    private val _liveFaceVerified = MutableLiveData<String>()
    val liveFaceVerified: LiveData<String> get() = _liveFaceVerified

    private val _liveIsFaceDetected = MutableLiveData<Rect>()
    val liveIsFaceDetected: LiveData<Rect> get() = _liveIsFaceDetected

    private val _liveLivenessScore = MutableLiveData<Float>()
    val liveLivenessScore: LiveData<Float> get() = _liveLivenessScore

    private val _liveIdentifyMessage = MutableLiveData<LiveEvent<Event>>()
    val liveIdentifyMessage: LiveData<LiveEvent<Event>> get() = _liveIdentifyMessage

    /**
     * Posted on every Mifare write result, whether it succeeded or failed.
     */
    private val _liveCardWritten = MutableLiveData<LiveEvent<Event.MifareCardWrittenEvent>>()
    val liveCardWritten: MutableLiveData<LiveEvent<Event.MifareCardWrittenEvent>> get() = _liveCardWritten

    fun openFaceCamera(
        activity: Activity,
        frameLayout: FrameLayout,
        width: Int,
        height: Int
    ): RectSurfaceView {
        // The face and face enroll listeners are set before the camera opens. Enrollment is
        // switched on right after, with a liveness threshold of 80.
        lcdkManager.setFaceListener(this)
        lcdkManager.setFaceEnrollListener(this)
        val surfaceView = lcdkManager.openFaceCamera(
            activity = activity,
            faceViewContainer = frameLayout,
            livenessThreshold = 80f,
            initCameraAlways = false,
            isDualCam = enableDualLiveness,
            previewWidth = width,
            previewHeight = height
        )
        enableFaceEnroll(true)
        return surfaceView
    }

    /**
     * Keeps enrollingFace and the device's enroll mode in step, so isEnrollingFace reflects what
     * was last requested.
     */
    private fun enableFaceEnroll(value: Boolean) {
        enrollingFace.set(value)
        lcdkManager.enableFaceEnroll(value)
    }

    fun isEnrollingFace() = enrollingFace.get()

    override fun onFaceReadyForEnroll(
        actionRect: Rect?,
        blurryScore: Float?,
        rollAngle: Float?,
        pitchAngle: Float?,
        yawAngle: Float?,
        faceMask: FaceMask?, bitmap: Bitmap, feature: ByteArray, faceError: FaceError
    ) {
        // Frames with any missing score or angle are dropped without an event. Quality needs an
        // absolute blurry score of at most 0.2 and roll, pitch and yaw each at most 15. For
        // example, a yaw of 16 posts FaceEnrollEvent(false) and keeps enrollment on.
        if (blurryScore != null &&
            rollAngle != null &&
            pitchAngle != null &&
            yawAngle != null
        ) {
            val hasGoodQuality: Boolean = (
                    Math.abs(blurryScore) <= 0.2f && Math.abs(pitchAngle) <= 15.0f && Math.abs(
                        yawAngle
                    ) <= 15.0f && Math.abs(rollAngle) <= 15.0f
                    )
            if (hasGoodQuality) {
                // Enrollment is turned off before the save coroutine starts, so isEnrollingFace is
                // false from this point.
                enableFaceEnroll(false)
                viewModelScope.launch(ioDispatcher)
                {
                    val employee = cacheEmployee.get(null)
                    // The face key copies the current employee code. A code changed after face
                    // enrollment is not copied into it.
                    employee.faceKey = employee.code
                    employee.faceFeature = feature
                    employee.photoBitmap = bitmap
                    getEmployeePhotoBase64FromBitmap(bitmap)?.let {
                        employee.photo = it
                    }
                    emitEmployee(employee)
                }
                // This is posted as soon as the coroutine is launched. Observers can see
                // FaceEnrollEvent(true) before the updated employee is emitted.
                _eventFlow.postValue(LiveEvent(Event.FaceEnrollEvent(true)))
            } else {
                _eventFlow.postValue(LiveEvent(Event.FaceEnrollEvent(false)))
            }
        }

    }

    override fun onFaceAlreadyEnrolled(pin: String, confidence: Float, liveness: Float) {
        // Both limits are strict: a confidence of exactly 80 or a liveness of exactly 60 does not
        // count as already enrolled. When both pass, enrollment stops and the pin is reported.
        if (confidence > 80 && liveness > 60) {
            enableFaceEnroll(false)
            _eventFlow.postValue(LiveEvent(Event.FaceAlreadyEnrolled(pin)))
        }
    }

    override fun onFaceDetected(
        actionRect: Rect?,
        blurryScore: Float?,
        rollAngle: Float?,
        pitchAngle: Float?,
        yawAngle: Float?,
        faceMask: FaceMask?,
        pin: String?,
        identifyConfidence: Float?,
        livenessConfidence: Float?,
        faceError: FaceError
    ): Boolean {
        // The face rectangle is published for every frame that has one, even when the other values
        // are missing.
        actionRect?.let { _liveIsFaceDetected.postValue(it) }

        // If any score or angle is null, nothing beyond the rectangle is posted and the method
        // returns false.
        if (identifyConfidence != null
            && blurryScore != null
            && rollAngle != null
            && pitchAngle != null
            && yawAngle != null
            && livenessConfidence != null
        ) {
            // The same quality limits as in enrollment apply. In addition, the identify confidence
            // must be above 80 and the liveness score must pass uICheckEmployeeFaceDetected for
            // the dual liveness mode.
            val connfidentOk = (
                    Math.abs(blurryScore) <= 0.2f
                            && Math.abs(pitchAngle) <= 15.0f
                            && Math.abs(yawAngle) <= 15.0f
                            && Math.abs(rollAngle) <= 15.0f
                            && identifyConfidence > 80
                            && uICheckEmployeeFaceDetected.isLivenessScoreOk(
                        enableDualLiveness,
                        livenessConfidence
                    )
                    )

            // Only here does the method return true, after posting OkEvent, the matched pin and
            // the liveness score.
            if (connfidentOk) {
                _liveIdentifyMessage.postValue(LiveEvent(Event.OkEvent))
                _liveFaceVerified.postValue(pin)
                _liveLivenessScore.postValue(livenessConfidence)
                return true
            } else {
                // The detailed check picks which error to show. If it still returns EMPLOYEE_OK,
                // OkEvent is posted even though the combined check failed.
                val errorCheckFaceDetected = uICheckEmployeeFaceDetected(
                    enableDualLiveness,
                    blurryScore,
                    rollAngle,
                    pitchAngle,
                    yawAngle,
                    identifyConfidence,
                    livenessConfidence
                )
                if (errorCheckFaceDetected == ErrorEmployee.EMPLOYEE_OK) {
                    _liveIdentifyMessage.postValue(LiveEvent(Event.OkEvent))
                } else {
                    _liveIdentifyMessage.postValue(LiveEvent(getEmployeeEvent(errorCheckFaceDetected)))
                }
            }

        }
        return false

    }

    /**
     * Resets the message to OkEvent and clears the pin, rectangle and liveness score to null, so
     * the face UI returns to its empty state.
     */
    override fun onFaceIsNotLongerDetected() {
        log.info(javaClass, "onFaceIsNotLongerDetected")
        _liveIdentifyMessage.postValue(LiveEvent(Event.OkEvent))
        _liveFaceVerified.postValue(null)
        _liveIsFaceDetected.postValue(null)
        _liveLivenessScore.postValue(null)
    }

    /**
     * Verified face bitmaps are ignored.
     */
    override fun onFaceBitmaVerified(bitmap: Bitmap) {
    }

    fun onFaceFragmentPause() {
        log.info(javaClass, Category.FRAGMENT_LIFE, "onFaceFragmentPause")
        // Stops the face camera and turns the LED light off. Resume turns only the light on, so
        // the camera is reopened through openFaceCamera.
        lcdkManager.stopFaceCamera()
        lcdkManager.ledLight(false)
    }

    fun onFaceFragmentResume() {
        log.info(javaClass, Category.FRAGMENT_LIFE, "onFaceFragmentResume")
        lcdkManager.ledLight(true)
    }

    /**
     * Light level changes are ignored here.
     */
    override fun onLigthAccuracyChanged(level: Int) {
    }

    override fun onSnapshot(bitmap: Bitmap) {
    }

    /**
     * Jaldelor palm and Mifare listeners are attached only while the owner is resumed, and they
     * are detached on stop.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_DESTROY removes this observer, so a destroyed owner does not keep the view model
        // registered. On resume, the setting is read fresh, unlike the cached isBioncardEnabled.
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                if (lcdkManager.isJaldelorPalmReaderInit())
                    lcdkManager.setPalmJaldelorListener(null)
                lcdkManager.setMifareListener(null)
            }
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }
            Lifecycle.Event.ON_RESUME -> {
                if (lcdkManager.isJaldelorPalmReaderInit())
                    lcdkManager.setPalmJaldelorListener(this)
                if (settings.isBioncardEnabled())
                    lcdkManager.setMifareListener(this)

            }
            else -> {
            }
        }
    }

    /**
     * Delegates to lcdkManager, which decides when to write once a fingerprint is detected. Write
     * results arrive in onMifareBiometricWritten.
     */
    fun writeWhenFingerprintIsDetected() {
        lcdkManager.writeDesfireWhenFingerprintIsDetected()
    }

    /**
     * Delegates the read to lcdkManager. Check results arrive in onMifareBiometricChecked, which
     * does nothing here.
     */
    fun readWhenFingerprintIsDetected() {
        lcdkManager.readDesfireWhenFingerprintIsDetected()
    }

    override fun onMifareBiometricWritten(success: Boolean, tag: String) {
        // The written event is always posted. Only a successful write stores the tag as the
        // employee card, and setEmployeeCard emits only if the card changed.
        _liveCardWritten.postValue(LiveEvent(Event.MifareCardWrittenEvent(success, tag)))
        if (success) {
            setEmployeeCard(tag)
        }
    }

    override fun onMifareBiometricChecked(success: Boolean, tag: String) {
    }

    /**
     * Passes the key event to lcdkManager and returns its result unchanged.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean = lcdkManager.processKeyBoardEvent(event)

}
