/*
 * Receives the push service's callbacks through the ICallbackStatus binder stub and turns each one
 * into work on the device. Command callbacks start a coroutine on ioDispatcher, pass the payload
 * to an injected use case or the repository, and post the resulting PushResponse objects back
 * through IPushManager. Because of this, a callback returns before its work and its reply are
 * finished. Getter callbacks answer synchronously from the repository, the lcdk device interface
 * and the settings. onTimeSync also reads and writes the DstService flags timingsReverted and
 * applied, which other holders of that service see.
 */
package com.quanetia.android.launcher

import android.webkit.URLUtil
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.data.ResetAllData
import com.quanetia.android.launcher.usecases.data.ResetBioData
import com.quanetia.android.launcher.usecases.dst.DstService
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.network.GetIp
import com.quanetia.android.launcher.usecases.push.GetUnsentItems
import com.quanetia.android.launcher.usecases.push.PushBuildResponses
import com.quanetia.android.launcher.usecases.push.PushDeleteFaces
import com.quanetia.android.launcher.usecases.push.PushDeleteFingerprints
import com.quanetia.android.launcher.usecases.push.PushDeleteMessages
import com.quanetia.android.launcher.usecases.push.PushDeletePalms
import com.quanetia.android.launcher.usecases.push.PushDeletePersonalMessages
import com.quanetia.android.launcher.usecases.push.PushDeleteUnifiedTemplates
import com.quanetia.android.launcher.usecases.push.PushDeleteUserPhotos
import com.quanetia.android.launcher.usecases.push.PushDeleteUsers
import com.quanetia.android.launcher.usecases.push.PushDeleteWorkcodes
import com.quanetia.android.launcher.usecases.push.PushOptions
import com.quanetia.android.launcher.usecases.push.PushQueryAttendancePhotos
import com.quanetia.android.launcher.usecases.push.PushQueryAttendanceRecords
import com.quanetia.android.launcher.usecases.push.PushQueryFingerprints
import com.quanetia.android.launcher.usecases.push.PushQueryUnifiedTmp
import com.quanetia.android.launcher.usecases.push.PushQueryUsers
import com.quanetia.android.launcher.usecases.push.PushReconnectFromSettings
import com.quanetia.android.launcher.usecases.push.PushUpdateAccessGroups
import com.quanetia.android.launcher.usecases.push.PushUpdateAccessHolidays
import com.quanetia.android.launcher.usecases.push.PushUpdateAccessTimePeriods
import com.quanetia.android.launcher.usecases.push.PushUpdateFace
import com.quanetia.android.launcher.usecases.push.PushUpdateFingerprints
import com.quanetia.android.launcher.usecases.push.PushUpdateMessages
import com.quanetia.android.launcher.usecases.push.PushUpdatePalms
import com.quanetia.android.launcher.usecases.push.PushUpdatePersonalMessages
import com.quanetia.android.launcher.usecases.push.PushUpdateShortcutKeys
import com.quanetia.android.launcher.usecases.push.PushUpdateUnifiedTmp
import com.quanetia.android.launcher.usecases.push.PushUpdateUserPhotos
import com.quanetia.android.launcher.usecases.push.PushUpdateUsers
import com.quanetia.android.launcher.usecases.push.PushUpdateWorkcodes
import com.quanetia.android.launcher.usecases.settings.SetTime
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.AccessGroup
import com.quanetia.android.lcdkpushaidl.AccessHoliday
import com.quanetia.android.lcdkpushaidl.AccessTimePeriod
import com.quanetia.android.lcdkpushaidl.BioPhoto
import com.quanetia.android.lcdkpushaidl.Face
import com.quanetia.android.lcdkpushaidl.FingerPrint
import com.quanetia.android.lcdkpushaidl.ICallbackStatus
import com.quanetia.android.lcdkpushaidl.Palm
import com.quanetia.android.lcdkpushaidl.PersonalShortMessage
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.RemoteCardEnroll
import com.quanetia.android.lcdkpushaidl.RemoteFingerprintEnroll
import com.quanetia.android.lcdkpushaidl.ShortMessage
import com.quanetia.android.lcdkpushaidl.ShortcutKey
import com.quanetia.android.lcdkpushaidl.UnifiedTemplate
import com.quanetia.android.lcdkpushaidl.User
import com.quanetia.android.lcdkpushaidl.UserPhoto
import com.quanetia.android.lcdkpushaidl.WorkCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * ioDispatcher runs every background handler below, and log records one trace line for most
 * callbacks.
 */
class PushListener (
    private val ioDispatcher: CoroutineDispatcher, private val log: ICLog
): ICallbackStatus.Stub(), KoinComponent {

    /**
     * Used as the tag on every log.info call in this class.
     */
    private val CLASS = this::class.java

    /**
     * Koin resolves each of these on first access, not at construction, so a missing binding only
     * fails when a callback first touches that field.
     */
    private val getIp: GetIp by inject()

    /**
     * This holder and settings below inject the same SettingPreferences type. The push-enabled and
     * employee-photo checks read this one, while the server address and port read settings.
     */
    private val settingPreferences: SettingPreferences by inject()

    /**
     * Every reply goes through here: postResponse for a single PushResponse and postResponses for
     * an array.
     */
    private val push: IPushManager by inject()

    private val resetAllData: ResetAllData by inject()

    private val resetBioData: ResetBioData by inject()

    private val pushUpdateUsers: PushUpdateUsers by inject()

    private val pushUpdateUnifiedTmp: PushUpdateUnifiedTmp by inject()

    /**
     * Serves reboot, the algorithm version strings and the fingerprint, palm and face reader
     * checks.
     */
    private val lcdk: ILcdk by inject()

    private val pushUpdateFingerprints: PushUpdateFingerprints by inject()

    private val pushUpdateUserPhotos: PushUpdateUserPhotos by inject()

    private val pushUpdateAccessGroups: PushUpdateAccessGroups by inject()

    private val pushUpdateAccessHolidays: PushUpdateAccessHolidays by inject()

    private val pushUpdateAccessTimePeriods: PushUpdateAccessTimePeriods by inject()

    private val pushDeleteUsers: PushDeleteUsers by inject()

    private val pushDeleteFingerprints: PushDeleteFingerprints by inject()

    private val pushDeleteUnifiedTemplates: PushDeleteUnifiedTemplates by inject()

    private val pushDeleteMessages: PushDeleteMessages by inject()

    private val pushUpdateMessages: PushUpdateMessages by inject()

    private val pushUpdateWorkcodes: PushUpdateWorkcodes by inject()

    private val pushDeletePersonalMessages: PushDeletePersonalMessages by inject()

    private val pushUpdatePersonalMessages: PushUpdatePersonalMessages by inject()

    private val pushDeleteWorkcodes: PushDeleteWorkcodes by inject()

    private val pushDeletePalm: PushDeletePalms by inject()

    private val pushDeleteFaces: PushDeleteFaces by inject()

    private val pushDeleteUserPhotos: PushDeleteUserPhotos by inject()

    private val pushUpdateFaces: PushUpdateFace by inject()

    private val pushUpdatePalms: PushUpdatePalms by inject()

    /**
     * Invoked when the connection reports status 2 while unsent items exist, and on a
     * users-from-timestamp request.
     */
    private val getUnsentItems: GetUnsentItems by inject()

    private val repo: IRepo by inject()

    private val sendEventBus: SendEventBus by inject()

    private val setTime: SetTime by inject()

    private val pushReconnectFromSettings: PushReconnectFromSettings by inject()

    private val setOptions: PushOptions by inject()

    /**
     * onTimeSync reads the hourly offset from here and writes its timingsReverted and applied
     * fields.
     */
    private val dst: DstService by inject()

    private val settings: SettingPreferences by inject()

    private val pushQueryUnifiedTmp: PushQueryUnifiedTmp by inject()

    private val pushQueryAttendanceRecords: PushQueryAttendanceRecords by inject()

    private val pushQueryAttendancePhotos: PushQueryAttendancePhotos by inject()

    private val pushQueryFingerprints: PushQueryFingerprints by inject()

    private val pushQueryUsers: PushQueryUsers by inject()

    /**
     * Builds reply arrays without touching stored data; the photo handlers use it when employee
     * photos are switched off.
     */
    private val pushBuildResponses: PushBuildResponses by inject()

    private val pushUpdateShortcutKeys: PushUpdateShortcutKeys by inject()

    /**
     * A resend starts only when both conditions hold. For example, status 2 with no unsent items,
     * or any other status, skips the coroutine and only reaches the event bus below.
     */
    override fun onChangeConnectionStatus(status: Int) {
        if(status == 2 && push.areUnsentItems()){
            val job = Job()
            CoroutineScope(ioDispatcher + job).launch {

                getUnsentItems()

            }
        }
        // Runs on the calling thread for every status, so event bus listeners can see status 2
        // before the background resend has finished.
        sendEventBus.pushStatus(status)
    }

    override fun onServiceConnected(sn: String?, period: Long, enabled: Boolean) {
        log.info(CLASS, "onServiceConnected $sn, $period, $enabled")
    }

    /**
     * The reconnect runs synchronously on the thread that delivered the disconnect, using the
     * connection values stored in settings.
     */
    override fun onServiceDisconnected() {
        log.info(CLASS, "onServiceDisconnected. Tryinng to reconnect")
        pushReconnectFromSettings()
    }

    /**
     * The push service asks this before communicating, and the answer comes straight from the
     * stored push-enabled preference, with no caching.
     */
    override fun isCommsEnabled(): Boolean = settingPreferences.isPushEnabled()

    /**
     * Packs the command id, the push code's value converted to a string and the numeric error code
     * into one PushResponse, then posts it on its own.
     */
    private suspend fun response(cmdId: String, cmdName: PushManager.PushCodes, errorCode: ErrorCode){

        push.postResponse(
            PushResponse(cmdId, cmdName.value.toString(), errorCode.code)
        )

    }

    /**
     * The SUCCESS reply follows resetBioData in the same coroutine. If the reset throws, the
     * coroutine ends and no reply is posted.
     */
    override fun onClearBioData(cmdId: String) {
        log.info(CLASS, "onClearBioData $cmdId")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            resetBioData()
            response(cmdId, PushManager.PushCodes.CLEAR_BIODATA, ErrorCode.SUCCESS)

        }
    }

    /**
     * Same pattern as the bio reset, but resetAllData runs first and the reply uses the CLEAR_DATA
     * code.
     */
    override fun onClearData(cmdId: String) {
        log.info(CLASS, "onClearData: $cmdId")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {
            resetAllData()

            response(cmdId, PushManager.PushCodes.CLEAR_DATA, ErrorCode.SUCCESS)
        }
    }

    /**
     * Removes only attendance records through the repository; other stored data stays.
     */
    override fun onClearLog(cmdId: String) {
        log.info(CLASS, "onClearLog: $cmdId")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            repo.clearAttendanceRecord()
            response(cmdId, PushManager.PushCodes.CLEAR_LOG, ErrorCode.SUCCESS)

        }
    }

    /**
     * Deletes all employee photos in the repository before answering with CLEAR_PHOTO.
     */
    override fun onClearPhoto(cmdId: String) {
        log.info(CLASS, "onClearPhoto: $cmdId")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            repo.deleteAllEmployeePhoto()
            response(cmdId, PushManager.PushCodes.CLEAR_PHOTO, ErrorCode.SUCCESS)

        }
    }

    /**
     * Enrollment is handed to the event bus, and the overwrite integer becomes a Boolean only when
     * it equals 1: 1 gives true, while 0 or 2 give false. The SUCCESS reply is posted as soon as
     * the event bus call returns, and no enrollment result is checked here.
     */
    override fun onEnrollFingerPrint(cmdId: String, finger: RemoteFingerprintEnroll) {
        log.info(CLASS, "onEnrollFingerPrint: $cmdId ${finger.pin}, ${finger.index}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            sendEventBus.enrollFingerprint(finger.pin, finger.index, finger.retry, finger.overwrite == 1)

            response(cmdId, PushManager.PushCodes.ENROLL_FP, ErrorCode.SUCCESS)

        }
    }

    /**
     * Only the pin and retry count reach the event bus, and the reply carries the ENROLL_MF code
     * with SUCCESS.
     */
    override fun onEnrollCardNumber(cmdId: String, card: RemoteCardEnroll) {
        log.info(CLASS, "onEnrollCardNumber: $cmdId, ${card.pin}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch{


            sendEventBus.enrollCard(card.pin, card.retry)

            response(cmdId, PushManager.PushCodes.ENROLL_MF, ErrorCode.SUCCESS)
        }
    }

    /**
     * Unlike the clear commands, the reply carries whatever ErrorCode setOptions returns for this
     * key and value, unchanged.
     */
    override fun onSetOption(cmdId: String, key: String, value: String) {
        log.info(CLASS, "onSetOption: $cmdId $key $value")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val errorCode = setOptions(key, value)
            response(cmdId, PushManager.PushCodes.SET_OPTION, errorCode)
        }
    }

    /**
     * Runs synchronously on the calling thread. TimeZone.getTimeZone returns GMT for an id it does
     * not recognise, so an unknown id sets GMT rather than failing.
     */
    override fun onTimeZoneSync(timeZoneId: String) {
        log.info(CLASS, "onTimeZoneSync: $timeZoneId")

        setTime(TimeZone.getTimeZone(timeZoneId))
    }

    /**
     * Adjusts the received epoch-millisecond time by the DST offset in whole hours, sets the clock
     * by two routes, and returns that offset to the caller.
     */
    override fun onTimeSync(timestamp: Long): Int {
        log.info(CLASS, "onTimeSync: ${Date(timestamp)} - $timestamp")

        // Date(timestamp).time gives back the same value as timestamp, so this only feeds the log
        // lines below.
        var milliseconds: Long = Date(timestamp).time

        log.info(CLASS, "onTimeSync milliseconds: ${Date(timestamp)} - $milliseconds")

        System.out.println(milliseconds)

        // The UTC formatting is used only for logging and has no effect on the time that is set.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault())

        sdf.timeZone = TimeZone.getTimeZone("UTC")

        val formattedDate = sdf.format(Date(timestamp))

        // Integer division drops the milliseconds; for example, 1700000000123 becomes 1700000000.
        val unixTimestamp = timestamp / 1000

        log.info(CLASS, "Formatted UTC Date: $formattedDate | Unix Time: $unixTimestamp")



        // The offset comes back in whole hours for the "PUSH" source and is applied with
        // Calendar.HOUR below.
        val offset =  dst.getDstOffsetInHour("PUSH")
        val calReceivedTime = Calendar.getInstance()
        calReceivedTime.time = Date(timestamp)

        log.info(CLASS,"New Time Sync Turning off Timings Reverted")
        // Cleared before the new time is applied, so the DST service treats any earlier revert as
        // superseded by this sync.
        dst.timingsReverted = false

        // For example, a received 10:00 with offset 1 becomes 11:00, offset -1 gives 09:00, and
        // offset 0 leaves the time unchanged.
        calReceivedTime.add(Calendar.HOUR, offset) // apply the DST offset to the received time
        // This logs the previous applied value, because applied is overwritten on the next line.
        log.info(CLASS,"Setting DST applied Date --> "+calReceivedTime.time+"  Dst Applied Value --> "+dst.applied+" offset --> "+offset)
        // Records the offset now in effect so the DST service can account for it later.
        dst.applied = offset

        // The adjusted time is set through SetTime and then again through the root-level call
        // below, and both receive the same calendar value.
        setTime(calReceivedTime.time)

        dst.setSystemTimeWithRoot(calReceivedTime)

        return offset
    }

    /**
     * The reply is posted first, then one second passes before lcdk.reboot, which gives the reply
     * a chance to leave before the device goes down.
     */
    override fun onReboot(cmdId: String) {
        log.info(CLASS, "onReboot: $cmdId")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            response(cmdId, PushManager.PushCodes.REBOOT, ErrorCode.SUCCESS)
            delay(1000)

            lcdk.reboot()

        }
    }

    override fun onRequestAttendancePhotosFromTimeStampSync(timestamp: Long) {
    }

    override fun onRequestAttendanceRecordsFromTimeStampSync(timestamp: Long, to: Long) {
    }

    override fun onRequestBioDataFromTimeStampSync(timestamp: Long) {
    }

    override fun onRequestFingerPrintsFromTimeStampSync(timestamp: Long) {
    }

    override fun onRequestUserPicturesFromTimeStampSync(timestamp: Long) {
    }

    /**
     * The timestamp is ignored; this only logs it and resends whatever items are still unsent.
     */
    override fun onRequestUsersFromTimeStampSync(timestamp: Long) {
        log.info(CLASS, "onRequestUsersFromTimeStampSync: $timestamp")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            getUnsentItems()

        }

    }

    /**
     * Like the other update and delete handlers, a null array is passed to the use case unchanged.
     * The use case returns one response array, which is posted as a single batch.
     */
    override fun onUpdateUsers(users: Array<User>?) {
        log.info(CLASS, "onUpdateUsers: ${users?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {
            val response = pushUpdateUsers(users)

            push.postResponses(response)
        }
    }
    /**
     * Unified templates go to their own update use case, and its response array is posted as is.
     */
    override fun onUpdateUnifiedTemplates(templates: Array<UnifiedTemplate>?) {
        log.info(CLASS, "onUpdateUnifiedTemplates: ${templates?.size}")
        val job = Job()

        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdateUnifiedTmp(templates)

            push.postResponses(response)

        }
    }

    /**
     * Same batch pattern for fingerprint templates.
     */
    override fun onUpdateFingerprints(fingerprints: Array<FingerPrint>?) {
        log.info(CLASS, "onUpdateFingerprints: ${fingerprints?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdateFingerprints(fingerprints)

            push.postResponses(response)
        }
    }

    /**
     * Faces go through the same use case that onUpdateBioPhotos uses.
     */
    override fun onUpdateFaces(faces: Array<Face>?) {
        log.info(CLASS, "onUpdateFaces: ${faces?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdateFaces(faces)

            push.postResponses(response)

        }
    }

    /**
     * Same batch pattern for palm templates.
     */
    override fun onUpdatePalms(palms: Array<Palm>?) {
        log.info(CLASS, "onUpdatePalms: ${palms?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdatePalms(palms)

            push.postResponses(response)

        }
    }

    /**
     * Bio photos are passed to the face update use case, the same one that onUpdateFaces calls.
     */
    override fun onUpdateBioPhotos(biophotos: Array<BioPhoto>?) {
        log.info(CLASS, "onUpdateBioPhotos: ${biophotos?.size}")

        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdateFaces(biophotos)

            push.postResponses(response)


        }
    }

    /**
     * Same batch pattern for short messages.
     */
    override fun onUpdateMessages(messages: Array<ShortMessage>?) {
        log.info(CLASS, "onUpdateMessages: ${messages?.size}")

        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdateMessages(messages)

            push.postResponses(response)

        }
    }

    /**
     * Same batch pattern for personal short messages.
     */
    override fun onUpdatePersonalMessages(personalMessages: Array<PersonalShortMessage>?) {
        log.info(CLASS, "onUpdatePersonalMessages: ${personalMessages?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdatePersonalMessages(personalMessages)

            push.postResponses(response)

        }
    }

    /**
     * Same batch pattern for work codes.
     */
    override fun onUpdateWorkCodes(workcodes: Array<WorkCode>?) {
        log.info(CLASS, "onUpdateWorkCodes: ${workcodes?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdateWorkcodes(workcodes)

            push.postResponses(response)

        }
    }

    /**
     * Photos are stored only when the employee-photo preference is on. Otherwise, each photo's
     * cmdId is answered with DATA and SUCCESS without storing anything: three photos give three
     * ids and three replies, and a null array gives a null id list.
     */
    override fun onUpdateUserPhotos(images: Array<UserPhoto>?) {
        log.info(CLASS, "onUpdateUserPhotos: ${images?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            var response: Array<PushResponse>

            if(settingPreferences.isEmployeePhotoSupported())
                response = pushUpdateUserPhotos(images)
            else {
                val ids = images?.map {
                    it.cmdId
                }

                response = pushBuildResponses(ids, PushManager.PushCodes.DATA, ErrorCode.SUCCESS)

            }

            push.postResponses(response)


        }
    }

    /**
     * Same batch pattern for access groups.
     */
    override fun onUpdateAccessGroups(items: Array<AccessGroup>?) {
        log.info(CLASS, "onUpdateAccessGroups: ${items?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdateAccessGroups(items)

            push.postResponses(response)

        }
    }

    /**
     * Same batch pattern for access time periods.
     */
    override fun onUpdateAccessTimePeriods(items: Array<AccessTimePeriod>?) {
        log.info(CLASS, "onUpdateAccessTimePeriods: ${items?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdateAccessTimePeriods(items)

            push.postResponses(response)
        }

    }

    /**
     * Same batch pattern for access holidays.
     */
    override fun onUpdateAccessHolidays(items: Array<AccessHoliday>?) {
        log.info(CLASS, "onUpdateAccessHolidays: ${items?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdateAccessHolidays(items)

            push.postResponses(response)
        }
    }

    /**
     * Same batch pattern for shortcut keys.
     */
    override fun onUpdateShortcutKeys(items: Array<ShortcutKey>?) {
        log.info(CLASS, "onUpdateShortcutKeys: ${items?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushUpdateShortcutKeys(items)

            push.postResponses(response)
        }
    }

    /**
     * Deletes the listed users through the use case and posts its response array.
     */
    override fun onDeleteUsers(users: Array<User>?) {
        log.info(CLASS, "onDeleteUsers: ${users?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushDeleteUsers(users)

            push.postResponses(response)


        }
    }

    /**
     * Same delete pattern for unified templates.
     */
    override fun onDeleteUnifiedTemplates(templates: Array<UnifiedTemplate>?) {
        log.info(CLASS, "onDeleteUnifiedTemplates: ${templates?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushDeleteUnifiedTemplates(templates)

            push.postResponses(response)

        }
    }

    /**
     * This use case can return null, so its responses are posted only when an array comes back.
     */
    override fun onDeleteFingerprints(fingerprints: Array<FingerPrint>?) {
        log.info(CLASS, "onDeleteFingerprints: ${fingerprints?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushDeleteFingerprints(fingerprints)

            response?.let { push.postResponses(it) }

        }
    }

    /**
     * Faces are deleted through the same use case that onDeleteBioPhotos uses.
     */
    override fun onDeleteFaces(faces: Array<Face>?) {
        log.info(CLASS, "onDeleteFaces: ${faces?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushDeleteFaces(faces)

            push.postResponses(response)

        }
    }

    /**
     * Same delete pattern for palm templates.
     */
    override fun onDeletePalms(palms: Array<Palm>?) {
        log.info(CLASS, "onDeletePalms: ${palms?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response  = pushDeletePalm(palms)

            push.postResponses(response )


        }
    }

    /**
     * Bio photos are deleted through the face delete use case.
     */
    override fun onDeleteBioPhotos(biophotos: Array<BioPhoto>?) {
        log.info(CLASS, "onDeleteBioPhotos: ${biophotos?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushDeleteFaces(biophotos)

            push.postResponses(response)

        }
    }

    /**
     * Same delete pattern for short messages.
     */
    override fun onDeleteMessages(messages: Array<ShortMessage>?) {
        log.info(CLASS, "onDeleteMessages: ${messages?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushDeleteMessages(messages)

            push.postResponses(response)

        }
    }

    /**
     * Same delete pattern for personal short messages.
     */
    override fun onDeletePersonalMessages(personalMessages: Array<PersonalShortMessage>?) {
        log.info(CLASS, "onDeletePersonalMessages: ${personalMessages?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushDeletePersonalMessages(personalMessages)

            push.postResponses(response)
        }
    }

    /**
     * Same delete pattern for work codes.
     */
    override fun onDeleteWorkCodes(workcodes: Array<WorkCode>?) {
        log.info(CLASS, "onDeleteWorkCodes: ${workcodes?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushDeleteWorkcodes(workcodes)

            push.postResponses(response)

        }
    }

    /**
     * Mirrors onUpdateUserPhotos: deletion happens only when employee photos are supported, and
     * otherwise every cmdId is answered with DATA and SUCCESS.
     */
    override fun onDeleteUserPhotos(images: Array<UserPhoto>?) {
        log.info(CLASS, "onDeleteUserPhotos: ${images?.size}")
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            var response: Array<PushResponse>

            if(settingPreferences.isEmployeePhotoSupported())
                response = pushDeleteUserPhotos(images)
            else {
                val ids = images?.map {
                    it.cmdId
                }

                response = pushBuildResponses(ids, PushManager.PushCodes.DATA, ErrorCode.SUCCESS)
            }

            push.postResponses(response)

        }
    }

    /**
     * Unlike the update handlers, each query yields one PushResponse, which is posted through
     * postResponse, and no trace line is logged.
     */
    override fun onQueryAttendanceRecords(cmdId: String, from: Long, to: Long) {
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushQueryAttendanceRecords(cmdId, from, to)

            push.postResponse(response)

        }
    }

    /**
     * The from and to bounds are passed to the use case unchanged, and its single response is
     * posted.
     */
    override fun onQueryAttendancePhotos(cmdId: String, from: Long, to: Long) {
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushQueryAttendancePhotos(cmdId, from, to)

            push.postResponse(response)

        }
    }

    /**
     * Looks up by pin and finger id and posts the single result.
     */
    override fun onQueryFingerprints(cmdId: String, pin: String, fingerId: String) {
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushQueryFingerprints(cmdId, pin, fingerId)

            push.postResponse(response)

        }
    }

    /**
     * The type, pin and no values go straight to the unified-template query use case.
     */
    override fun onQueryUnifiedTemplates(cmdId: String, type: String, pin: String, no: String) {
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushQueryUnifiedTmp(cmdId, type, pin, no)

            push.postResponse(response)

        }
    }

    /**
     * Queries one user by pin and posts the single response.
     */
    override fun onQueryUsers(cmdId: String, pin: String) {
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            val response = pushQueryUsers(cmdId, pin)


            push.postResponse(response)
        }
    }

    /**
     * Any command without its own handler is answered with NOT_SUPPORTED, echoing the command id
     * and name it arrived with.
     */
    override fun onUnknownCommand(cmdId: String, cmdName: String, rawCmd: String) {
        val job = Job()
        CoroutineScope(ioDispatcher + job).launch {

            push.postResponse(
                PushResponse(
                    cmdId, cmdName, ErrorCode.NOT_SUPPORTED.code
                )
            )
        }
    }

    /**
     * Returns a fixed string literal; nothing is read from the device.
     */
    override fun getFirmwareVersion(): String {

        val version = "1.0.6.0-global"

        return version
    }

    /**
     * Each count getter asks the repository on every call, with no caching.
     */
    override fun getUsersCount(): Int = repo.countsEmployees()

    override fun getFingerPrintsCount(): Int = repo.countsFingerprints()

    override fun getFacesCount(): Int = repo.countsFaces()

    override fun getPalmsCount(): Int = repo.countsPalms()

    /**
     * Always reports zero, regardless of stored data.
     */
    override fun getRequiredFacesCount(): Int = 0

    override fun getAttendanceRecordsCount(): Int = repo.countsAttendanceRecords()

    /**
     * The three algorithm version getters pass through the strings reported by lcdk.
     */
    override fun getFingerprintVersionAlgorihm(): String = lcdk.fingerprintVersion

    override fun getFaceVersionAlgorihm(): String = lcdk.faceSdkVersion

    override fun getPalmVersionAlgorihm(): String = lcdk.palmAlgorithmVersion

    /**
     * Returns whatever address getIp produces at call time.
     */
    override fun getIpAddress(): String{

        return getIp()
    }

    /**
     * The fingerprint reader counts as supported only when lcdk reports it as initialised, and
     * each check is logged.
     */
    override fun isFingerPrintSupported(): Boolean {

        val state = lcdk.isFingerprintReaderInit()

        log.info(CLASS, "isFingerPrintSupported: $state")

        return state
    }
    /**
     * True when either the Jaldelor or the standard palm reader is initialised.
     */
    override fun isPalmDetectionSupported(): Boolean {

        val state = lcdk.isJaldelorPalmReaderInit() || lcdk.isStandardPalmReaderInit()

        log.info(CLASS, "isPalmDetectionSupported: $state")

        return state
    }

    override fun isFaceDetectionSupported(): Boolean {

        return lcdk.isFaceRecognitionSupported()
    }

    /**
     * Reads the same preference that decides whether the photo handlers above store or skip
     * photos.
     */
    override fun isUserPhotoSupported(): Boolean {

        return settingPreferences.isEmployeePhotoSupported()
    }

    /**
     * java.net.URL throws MalformedURLException when the stored address lacks a known protocol.
     * Otherwise, only the host part is returned, without scheme, port or path.
     */
    override fun getIpServer(): String {
        val url = URL(settings.getPushServerAddress())

        return url.host
    }
    /**
     * The port comes from its own setting, not from the port inside the stored address.
     */
    override fun getPort(): Int {
        return settings.getPushServerPort()
    }

    /**
     * URLUtil.isHttpsUrl checks whether the stored address starts with the https scheme prefix.
     */
    override fun isHttps(): Boolean {

        return URLUtil.isHttpsUrl(settings.getPushServerAddress())
    }

}
