/*
 * Backs the launcher screen by turning repository data, clock ticks and the user's
 * attendance-event choice into LiveData that the fragment observes. Repository LiveData is watched
 * with observeForever through observe(), which keeps one remover per key so repeated requests
 * replace the old observer, and onCleared removes them all. Public messages are filtered to the
 * active time window and browsed with a wrapping index. Fragment lifecycle calls drive the punch
 * listener, the clock updater and the face camera. Choosing or clearing an attendance event
 * updates processAuth and the button colour and label, and a cleared choice can reset the button
 * after a delay.
 */
package com.quanetia.android.launcher.viewmodels.launcher

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.LauncherEvent
import com.quanetia.android.launcher.common.LiveEvent
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.Message
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.common.PlaySound
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.launcher.AttendanceEventButtons
import com.quanetia.android.launcher.usecases.launcher.GetSystemDate
import com.quanetia.android.launcher.usecases.launcher.GetSystemHour
import com.quanetia.android.launcher.usecases.launcher.ScheduleClockUpdater
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import com.quanetia.android.launcher.usecases.launcher.verification.PunchManager
import com.quanetia.android.launcher.usecases.location.GpsLocation
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.ui.GetStringById
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.face.RectSurfaceView
import com.quanetia.android.lcdk.usecases.android.GrantPermission

import java.util.Date

import kotlinx.coroutines.launch

/**
 * All the business logic will go here
 */
class LauncherViewModel(
    private val context: Application,
    private val lcdkManager: ILcdk,
    private val attendanceEventButtons: AttendanceEventButtons,
    private val scheduleClockUpdater: ScheduleClockUpdater,
    private val getSystemDate: GetSystemDate,
    private val getSystemHour: GetSystemHour,
    private val repo: IRepo,
    private val sendEventBus: SendEventBus,
    private val playSound: PlaySound,
    private val getStringById: GetStringById,
    private val processAuth: ProcessAuth,
    private val punchManager: PunchManager,
    private val log: ICLog,
    private val grantPermission: GrantPermission,
    private val photoBase64Bitmap: PhotoBase64Bitmap,
    private val gpsLocation: GpsLocation,
    private val settingPreferences: SettingPreferences,
) : AndroidViewModel(context) {

    /**
     * Passed as the source class to every log.info call here.
     */
    private val CLASS = javaClass

    /**
     * Carries attendance events outside the button range, posted only by getMoreAttendanceEvents.
     */
    private val _moreAtteEvents = MutableLiveData<LiveEvent<LauncherEvent.GetAttEvents>>()
    val moreAtteEvents: LiveData<LiveEvent<LauncherEvent.GetAttEvents>> = _moreAtteEvents

    /**
     * Carries events inside the button range, re-posted each time the repository LiveData changes.
     */
    private val _mainAtteEvents = MutableLiveData<LiveEvent<LauncherEvent.GetAttEvents>>()
    val mainAtteEvents: LiveData<LiveEvent<LauncherEvent.GetAttEvents>> = _mainAtteEvents

    /**
     * Carries every attendance event, re-posted on each repository change.
     */
    private val _atteEvents = MutableLiveData<LiveEvent<LauncherEvent.GetAttEvents>>()
    val atteEvents: LiveData<LiveEvent<LauncherEvent.GetAttEvents>> = _atteEvents

    /**
     * Each post pairs the current public message, possibly null, with messageIndex.
     */
    private val _publicMessage = MutableLiveData<LiveEvent<LauncherEvent.GetPublicMessage>>()
    val publicMessage: LiveData<LiveEvent<LauncherEvent.GetPublicMessage>> = _publicMessage
    /**
     * Holds only the messages that were active when the repository last emitted.
     */
    private var publicMessages: MutableList<Message> = mutableListOf()
    /**
     * Cursor into publicMessages; it is not reset when the list is replaced, so getOrNull yields
     * null if a new list is shorter, until next or previous wraps it back into range.
     */
    private var messageIndex: Int = 0


    /**
     * Stays null until the scheduled clock updater first runs after resume.
     */
    private val _date = MutableLiveData<String>(null)
    val date: LiveData<String> = _date

    private val _clock = MutableLiveData<CharSequence>(null)
    val clock: LiveData<CharSequence> = _clock

    private val _attEventButtonName = MutableLiveData<LiveEvent<String>>()
    val attEventButtonName: LiveData<LiveEvent<String>> = _attEventButtonName

    private val _attEventButtonColor = MutableLiveData<LiveEvent<Int>>()
    val attEventButtonColor: LiveData<LiveEvent<Int>> = _attEventButtonColor

    /** Resets the button after a cleared selection; a new selection cancels a pending reset. */
    private val resetHandler = Handler(Looper.getMainLooper())

    /** Removes each list's observer; a new request replaces it and onCleared removes them all. */
    private val stopObserving = mutableMapOf<String, () -> Unit>()

    /**
     * Removing the previous observer under the same key first means calling getAttendanceEvents
     * twice leaves one observer, not two posting duplicate events.
     */
    private fun <T> observe(key: String, data: LiveData<T>, observer: Observer<T>) {
        stopObserving.remove(key)?.invoke()
        data.observeForever(observer)
        stopObserving[key] = { data.removeObserver(observer) }
    }

    /**
     * Observers added with observeForever are not tied to any lifecycle, so they must be removed
     * here; pending button resets are dropped too.
     */
    override fun onCleared() {
        stopObserving.values.forEach { it() }
        resetHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Watches the repository's filtered LiveData for event codes within the button range and
     * forwards each emission to mainAtteEvents.
     */
    fun getAttendanceEvents() {
        viewModelScope.launch {
            val filter = getButtonRange()
            val data = repo.getAttendanceEventsByFilter(filter)
            observe("main", data) {
                _mainAtteEvents.postValue(LiveEvent(LauncherEvent.GetAttEvents(it)))
            }
        }
    }

    /**
     * Watches the full event list and forwards each emission to atteEvents.
     */
    fun getAllAttendanceEvents() {
        viewModelScope.launch {
            val data = repo.getAttendanceEvents()
            observe("all", data) {
                _atteEvents.postValue(LiveEvent(LauncherEvent.GetAttEvents(it)))
            }
        }
    }

    fun getPublicMessages() {
        viewModelScope.launch {
            val data = repo.getPublicMessages()
            observe("public", data) { messages ->
                val timeNow = Date().time
                // A message is active strictly between its start and start plus duration minutes,
                // e.g. start 10:00 with duration 30 shows from just after 10:00 until just before
                // 10:30.
                val filteredMessages = messages.filter { message ->
                    val endMs = message.startTime.time + message.duration * 60 * 1000
                    (message.startTime.time < timeNow && endMs > timeNow)
                }
                // The filter runs only when the repository emits, so a message that expires later
                // stays in the list until the next emission.
                publicMessages = filteredMessages.toMutableList()
                val currentPublicMessage = getPublicMessage_2()
                _publicMessage.postValue(
                    LiveEvent(
                        LauncherEvent.GetPublicMessage(
                            currentPublicMessage,
                            messageIndex
                        )
                    )
                )
            }
        }
    }

    /**
     * The JvmName is needed because this property's default getter would be getPublicMessage_2,
     * clashing on the JVM with the function of that name; publicMessagesCount below has the same
     * clash.
     */
    val publicMessage_2: Message?
        @JvmName("publicMessage2Value") get() = getPublicMessage_2()

    val publicMessagesCount: Int
        @JvmName("publicMessagesCountValue") get() = getPublicMessagesCount()

    /**
     * Returns null when the list is empty or messageIndex is past its end.
     */
    fun getPublicMessage_2(): Message? {
        return publicMessages.getOrNull(messageIndex)
    }

    /**
     * Reads the employee's messages from the repository synchronously, applies the same
     * active-window rule as public messages and returns only their text.
     */
    fun getPrivateMessages(empCode: String): List<String> {
        val messages = repo.getPrivateMessages(empCode)
        val timeNow = Date().time
        // Filter and map messages
        val filteredMessages = messages.filter { message ->
            val endMs = message.startTime.time + message.duration * 60 * 1000
            (message.startTime.time < timeNow && endMs > timeNow)
        }
        return filteredMessages.map { it.message }
    }

    fun getPublicMessagesCount(): Int {
        return publicMessages.size
    }

    /**
     * Advances with wrap-around, e.g. count 3 and index 2 gives 0; does nothing when no message is
     * active.
     */
    fun getNextPublicMessage() {
        val count = getPublicMessagesCount()
        if (count > 0) {
            messageIndex = (messageIndex + 1) % count
            val currentPublicMessage = publicMessages.getOrNull(messageIndex)
            _publicMessage.postValue(
                LiveEvent(
                    LauncherEvent.GetPublicMessage(
                        currentPublicMessage,
                        messageIndex
                    )
                )
            )
        }
    }

    /**
     * With index 0 and count 3, (0 - 1) % 3 is -1, adding 3 gives 2, and 2 % 3 is 2; the added
     * count keeps the result non-negative, since Kotlin's % keeps the dividend's sign.
     */
    fun getPreviusPublicMessage() {
        val count = getPublicMessagesCount()
        if (count > 0) {
            // Wrap around to the last message when moving back from the first one
            messageIndex = ((messageIndex - 1) % count + count) % count
            val currentPublicMessage = publicMessages.getOrNull(messageIndex)
            _publicMessage.postValue(
                LiveEvent(
                    LauncherEvent.GetPublicMessage(
                        currentPublicMessage,
                        messageIndex
                    )
                )
            )
        }
    }

    /**
     * Loads events whose codes are not in the button range; an empty result shows a snackbar
     * instead of posting.
     */
    fun getMoreAttendanceEvents() {
        viewModelScope.launch {
            val filters = getEventsVisibleForLauncher(getButtonRange())
            if (filters.isNotEmpty()) {
                _moreAtteEvents.postValue(LiveEvent(LauncherEvent.GetAttEvents(filters)))
            } else
                sendEventBus.snakeBar(context.getString(R.string.no_attendance_events_to_show))
        }
    }

    /**
     * Requests the GPS location only when the gpsLocationEnabled setting is on.
     */
    fun getLocation(activity: Activity) {
       if(settingPreferences.gpsLocationEnabled){
               gpsLocation(activity)
       }
    }

    /**
     * Starts the punch listener and schedules clock updates; each tick launches on viewModelScope,
     * which runs on the main thread, so setting .value directly is allowed.
     */
    internal fun onLauncherFragmentResume() {
        log.info(CLASS, Category.FRAGMENT_LIFE, "onLauncherFragmentResume")
        startListening()
        /*Schedule Clock Updater*/
        scheduleClockUpdater {
            viewModelScope.launch {
                _date.value = getSystemDate()
                _clock.value = getSystemHour()
                println("SystemDate ${_date.value} -> SystemTime ${_clock.value}")
            }
        }
    }

    /**
     * Stops the punch listener; the clock updater is not touched here.
     */
    internal fun onLauncherFragmentPause() {
        log.info(CLASS, Category.FRAGMENT_LIFE, "onLauncherFragmentPause")
        stopListening()
    }

    private fun startListening() = punchManager.startListening()
    private fun stopListening() = punchManager.stopListening()
    fun playClickSound() = playSound(0)

    fun applyPalmLicense() = lcdkManager.applyPalmLicense()

    /**
     * Cancels any pending delayed reset first, so one set up by setAttendanceEventAd cannot later
     * overwrite this choice. A chosen event turns the button green with the event's name resolved
     * through getStringById; null restores white and the default label at once.
     */
    internal fun setAttendanceEvent(attendanceEvent: AttendanceEvent?) {
        resetHandler.removeCallbacksAndMessages(null)
        processAuth.selectAttendanceEvent(attendanceEvent)
        attendanceEvent?.let { event ->
            _attEventButtonColor.value = LiveEvent(
                ContextCompat.getColor(
                    context,
                    R.color.zkgreen
                )
            )
            _attEventButtonName.value =
                LiveEvent(getStringById(event.name))
        } ?: kotlin.run {
            _attEventButtonColor.value =
                LiveEvent(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            _attEventButtonName.value =
                LiveEvent(context.getString(R.string.goin_gout))
        }
    }

    /**
     * Behaves like setAttendanceEvent for a non-null event, but for null the button reset waits
     * timer milliseconds.
     */
    internal fun setAttendanceEventAd(attendanceEvent: AttendanceEvent?, timer: Long) {
        Log.d("AllEventsDialog", "Setting Attendance attendance --> $attendanceEvent")
        // Cancelling before selecting means that only the latest call's reset can fire.
        resetHandler.removeCallbacksAndMessages(null)
        processAuth.selectAttendanceEvent(attendanceEvent)

        attendanceEvent?.let { event ->
            _attEventButtonColor.value = LiveEvent(
                ContextCompat.getColor(
                    context,
                    R.color.zkgreen
                )
            )
            _attEventButtonName.value =
                LiveEvent(getStringById(event.name))
        } ?: kotlin.run {
            // A null selection is cleared in processAuth at once, but the button only returns to
            // white and the default label after timer milliseconds. The Handler uses the main
            // looper because LiveData.value may only be set on the main thread.
            // Define a runnable that resets the UI after a delay
            val resetUIRunnable = Runnable {
                _attEventButtonColor.value = LiveEvent(
                    ContextCompat.getColor(context, R.color.white)
                )
                _attEventButtonName.value =
                    LiveEvent(context.getString(R.string.goin_gout))
            }

            // Post the runnable to be executed after the given delay
            resetHandler.postDelayed(resetUIRunnable, timer)
        }
    }

    /**
     * Asks the repository for events whose codes are not in the given list.
     */
    private suspend fun getEventsVisibleForLauncher(filter: List<String>) =
        repo.getAttendanceEventsByFilterNot(filter)

    /**
     * Converts the configured button range to strings so it matches the repository's filter type.
     */
    private fun getButtonRange() =
        attendanceEventButtons.buttonRange.map { it.toString() }

    /**
     * Delegates to punchManager, which returns the RectSurfaceView it places in frameLayout at the
     * given size.
     */
    fun openCamera(
        activity: FragmentActivity,
        frameLayout: FrameLayout,
        width: Int,
        height: Int
    ): RectSurfaceView = punchManager.openCamera(activity, frameLayout, width, height)

    /**
     * Returns null when the employee is not found, has no photo, or photoBase64Bitmap yields null.
     */
    fun getEmployeePhoto(code: String): Bitmap? {
        val photo = repo.getEmployeeS(code)
        photo?.photo?.let { photoBase64Bitmap(it) }?.let { return it }
        return null
    }

    fun isEmployeeExist(empCode: String) = repo.isEmployeeExist(empCode)

    /**
     * Stops the face camera when the fragment stops, while pause only stops the punch listener.
     */
    fun onLauncherFragmentStop() {
        log.info(CLASS, Category.FRAGMENT_LIFE, "onLauncherFragmentStop")
        lcdkManager.stopFaceCamera()
    }

    /**
     * Passes the key event to lcdkManager and returns its Boolean result unchanged.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean = lcdkManager.processKeyBoardEvent(event)
}
