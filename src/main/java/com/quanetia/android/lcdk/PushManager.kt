/*
 * Connects the app to a separate push service over a bound AIDL interface, in both directions.
 * connect() stores the serial number and server settings and binds; when the binding completes,
 * the ServiceConnection keeps the IPushService, registers this object as the service's status
 * listener and starts the service if a serial number is set. Commands and data requests from the
 * service arrive as ICallbackStatus calls on this object and are handed on to the listener given
 * to start(), either directly or through command objects. Uploads go the other way: each post or
 * delete method first checks the listener's comms flag, then calls the service, and bulk arrays
 * are split into windows by injected use cases. The service handle and the listener live in the
 * companion object, and the expected order is connect(), then start(listener), with stop() or
 * disconnect() to end.
 */
package com.quanetia.android.lcdk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import android.util.Base64
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.domain.VerificationType
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdk.usecases.android.Trying
import com.quanetia.android.lcdkpushaidl.AccessGroup
import com.quanetia.android.lcdkpushaidl.AccessHoliday
import com.quanetia.android.lcdkpushaidl.AccessTimePeriod
import com.quanetia.android.lcdkpushaidl.AttendancePhoto
import com.quanetia.android.lcdkpushaidl.AttendanceRecord
import com.quanetia.android.lcdkpushaidl.BioPhoto
import com.quanetia.android.lcdkpushaidl.Face
import com.quanetia.android.lcdkpushaidl.FingerPrint
import com.quanetia.android.lcdkpushaidl.ICallbackStatus
import com.quanetia.android.lcdkpushaidl.IPushService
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
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetAttPhotoByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetAttRecordsByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetBiophosByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetFingerprintsByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetUnifiedTemplatesByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetUserPhotosByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetUsersByWindowSize
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The class is the Stub of ICallbackStatus, so this same object is the Binder handed to
 * setStatusListener and receives the service's calls. It also implements IPushManager for the
 * app's side. Koin supplies trying and the window use cases lazily, on first use.
 */
class PushManager(private val context: Context, private val log: ILog) :
    ICallbackStatus.Stub(), IPushManager, KoinComponent {

    /**
     * Because these sit in the companion, service and callbackListener are shared by every
     * PushManager instance in the process, so a second instance's connect, start or disconnect
     * replaces or clears what the first one sees.
     */
    companion object {
        /**
         * Set only by the ServiceConnection and cleared by its disconnect callback and by
         * disconnect(); null while unbound, in which case every upload task yields false or does
         * nothing.
         */
        private var service: IPushService? = null
        /**
         * The app's listener, set by start(). While it is null every forwarded callback is dropped
         * and each getter below returns its default.
         */
        internal var callbackListener: ICallbackStatus? = null
    }

    /**
     * True only when the bound service reports itself enabled and connect() has stored a non-empty
     * serial number. It is false while unbound, and also, after logging, when the remote call
     * throws.
     */
    override val isEnabled: Boolean
        get() = try {
            (service?.isEnabled() == true) && serialNumber.isNotEmpty()
        } catch (ex: Exception) {
            log.error(this.javaClass, "isEnabled get error: ${ex.message}")
            false
        }

    /**
     * Asks the app's listener, not the service, so it stays false until start() has set a
     * listener. Every post and delete method below checks it before doing anything else.
     */
    override fun isCommsEnabled(): Boolean {
        return trying.invokeb(this.javaClass, "isCommsEnabled") {
            callbackListener?.isCommsEnabled() == true
        }
    }

    /**
     * Forwards to the bound service and does nothing while unbound; a failing remote call is only
     * logged.
     */
    fun setEnabled(value: Boolean) {
        try {
            service?.setEnabled(value)
        } catch (ex: Exception) {
            log.error(this.javaClass, "isEnabled set error: ${ex.message}")
        }
    }

    /**
     * Reads the service's state over Binder and gives 0 while unbound.
     */
    override fun state(): Int = service?.state ?: 0

    /**
     * Returned by the firmware and algorithm version getters while no listener is set.
     */
    private val defaultSoftwareVersion = "1.0.0.0"
    /**
     * Returned by getIpAddress() while no listener is set.
     */
    private val defaultIp = "127.0.0.1"

    /**
     * _port and _https, together with _server and serialNumber, are written by connect() and read
     * when the service connects and by start(). updateServer() does not change them.
     */
    private var _port: Int = 0
    private var _https: Boolean = false

    /**
     * Empty until connect(). While it is empty, isEnabled is false and onServiceConnected skips
     * pointing the service at a server and starting it.
     */
    private var serialNumber: String = ""
    /**
     * Fixed at 30 in this class and only handed to the listener's onServiceConnected.
     */
    private var period: Long = 30

    private var _server: String = ""

    /**
     * Every forwarded call and upload runs through one of its invoke variants, with this class and
     * a label as arguments.
     */
    private val trying: Trying by inject()

    /**
     * These split bulk uploads into windows and call back once per window. The post methods that
     * take arrays show how the results are combined.
     */
    private val getFingerprintsByWindowSize: GetFingerprintsByWindowSize by inject()
    private val getUserPhotosByWindowSize: GetUserPhotosByWindowSize by inject()
    private val getUsersByWindowSize: GetUsersByWindowSize by inject()
    private val getAttRecordsByWindowSize: GetAttRecordsByWindowSize by inject()
    private val getUnifiedTemplatesByWindowSize: GetUnifiedTemplatesByWindowSize by inject()
    private val getAttPhotoByWindowSize: GetAttPhotoByWindowSize by inject()
    private val getBiophosByWindowSize: GetBiophosByWindowSize by inject()

    /**
     * Each constant's value equals its name except SET_OPTION, whose value is "SET OPTION" with a
     * space. Code that matches command text must therefore compare against value, not name.
     */
    enum class PushCodes(val value: String) {
        CLEAR_DATA("CLEAR_DATA"),
        CLEAR_BIODATA("CLEAR_BIODATA"),
        DATA("DATA"),
        CLEAR_LOG("CLEAR_LOG"),
        CLEAR_PHOTO("CLEAR_PHOTO"),
        ENROLL_FP("ENROLL_FP"),
        ENROLL_MF("ENROLL_MF"),
        SET_OPTION("SET OPTION"),
        REBOOT("REBOOT")
    }


    /**
     * Called by the service for the clear-biodata command. The task builds
     * ClearBioDataPushResponse with the command id and invokes it.
     */
    override fun onClearBioData(cmdId: String) {
        val pushResponse = trying.invokeo(this.javaClass, "onClearBioData") {
            onClearBioDataPushResponseTask(cmdId)
        }
        PushCodes.CLEAR_BIODATA
    }

    /**
     * The on* overrides from here on are the ICallbackStatus calls made by the push service. Each
     * one runs its task through trying, and the task forwards to the app's listener or to a
     * command object.
     */
    override fun onClearData(cmdId: String) { trying.invokeo(this.javaClass, "onClearData") {
        onClearDataTask(cmdId)
        } }

    override fun onClearLog(cmdId: String) { trying.invokeo(this.javaClass, "onClearLog") {
        onClearLogTask(cmdId)
    } }

    override fun onClearPhoto(cmdId: String) { trying.invokeo(this.javaClass, "onClearPhoto") {
        onClearPhotoTask(cmdId)
    } }

    /**
     * The enroll handlers pass the command id and the service's enroll object unchanged to the
     * matching callback class.
     */
    override fun onEnrollFingerPrint(cmdId: String, finger: RemoteFingerprintEnroll) { trying.invokeo(this.javaClass, "onEnrollFingerPrint") {
        onEnrollFingerPrintTask(cmdId, finger)
    } }

    override fun onEnrollCardNumber(cmdId: String, card: RemoteCardEnroll) { trying.invokeo(this.javaClass, "onEnrollCardNumber") {
        onEnrollCardNumberTask(cmdId, card)
    } }

    /**
     * key and value may arrive as null from the service. The task turns null into an empty string
     * before SetOptionAction sees them.
     */
    override fun onSetOption(cmdId: String, key: String?, value: String?) { trying.invokeo(this.javaClass, "onSetOption") {
        onSetOptionTask(cmdId, key, value)
    } }

    override fun onTimeZoneSync(timeZoneId: String) { trying.invokeo(this.javaClass, "onTimeZoneSync") {
        onTimeZoneSyncTask(timeZoneId)
    } }

    /**
     * The only forwarded command with a result. It returns the listener's Int from onTimeSync, or
     * 0 when no listener is set; 0 is also passed to invokei as its third argument.
     */
    override fun onTimeSync(timestamp: Long): Int = trying.invokei(this.javaClass, "onTimeSync", 0) {
        onTimeSyncTask(timestamp)
    }

    override fun onReboot(cmdId: String) { trying.invokeo(this.javaClass, "onReboot") {
        onRebootTask(cmdId)
    } }

    /**
     * Asks the app's listener for attendance records between timestamp and to. The next five
     * handlers do the same for a single start time, and none of them does anything while no
     * listener is set.
     */
    override fun onRequestAttendanceRecordsFromTimeStampSync(timestamp: Long, to: Long) = trying.invoke(this.javaClass, "onRequestAttendanceRecordsFromTimeStampSync") {
        onRequestAttendanceRecordsFromTimeStampSyncTask(timestamp, to)
    }

    override fun onRequestAttendancePhotosFromTimeStampSync(timestamp: Long) = trying.invoke(this.javaClass, "onRequestAttendancePhotosFromTimeStampSync") {
        onRequestAttendancePhotosFromTimeStampSyncTask(timestamp)
    }

    override fun onRequestUsersFromTimeStampSync(timestamp: Long) = trying.invoke(this.javaClass, "onRequestUsersFromTimeStampSync") {
        onRequestUsersFromTimeStampSyncTask(timestamp)
    }

    override fun onRequestUserPicturesFromTimeStampSync(timestamp: Long) = trying.invoke(this.javaClass, "onRequestUserPicturesFromTimeStampSync") {
        onRequestUserPicturesFromTimeStampSyncTask(timestamp)
    }

    override fun onRequestFingerPrintsFromTimeStampSync(timestamp: Long) = trying.invoke(this.javaClass, "onRequestFingerPrintsFromTimeStampSync") {
        onRequestFingerPrintsFromTimeStampSyncTask(timestamp)
    }

    override fun onRequestBioDataFromTimeStampSync(timestamp: Long) = trying.invoke(this.javaClass, "onRequestBioDataFromTimeStampSync") {
        onRequestBioDataFromTimeStampSyncTask(timestamp)
    }

    /**
     * A null array from the service skips the action, because the task only runs it inside a
     * null-safe let. The same rule holds for every update handler below.
     */
    override fun onUpdateUsers(users: Array<out User>?) { trying.invokeo(this.javaClass, "onUpdateUsers") {
        onUpdateUsersTask(users)
    } }

    override fun onUpdateUnifiedTemplates(templates: Array<out UnifiedTemplate>?) { trying.invokeo(this.javaClass, "onUpdateUnifiedTemplates") {
        onUpdateUnifiedTemplatesTask(templates)
    } }

    override fun onUpdateFingerprints(fingerprints: Array<out FingerPrint>?) { trying.invokeo(this.javaClass, "onUpdateFingerprints") {
        onUpdateFingerprintsTask(fingerprints)
    } }

    override fun onUpdateFaces(faces: Array<out Face>?) { trying.invokeo(this.javaClass, "onUpdateFaces") {
        onUpdateFacesTask(faces)
    } }

    override fun onUpdatePalms(palms: Array<out Palm>?) { trying.invokeo(this.javaClass, "onUpdatePalms") {
        onUpdatePalmsTask(palms)
    } }

    override fun onUpdateBioPhotos(biophotos: Array<out BioPhoto>?) { trying.invokeo(this.javaClass, "onUpdateBioPhotos") {
        onUpdateBioPhotosTask(biophotos)
    } }

    override fun onUpdateMessages(messages: Array<out ShortMessage>?) { trying.invokeo(this.javaClass, "onUpdateMessages") {
        onUpdateMessagesTask(messages)
    } }

    override fun onUpdatePersonalMessages(personalMessages: Array<out PersonalShortMessage>?) { trying.invokeo(this.javaClass, "onUpdatePersonalMessages") {
        onUpdatePersonalMessagesTask(personalMessages)
    } }

    override fun onUpdateWorkCodes(workcodes: Array<out WorkCode>?) { trying.invokeo(this.javaClass, "onUpdateWorkCodes") {
        onUpdateWorkCodesTask(workcodes)
    } }

    override fun onUpdateUserPhotos(images: Array<out UserPhoto>?) { trying.invokeo(this.javaClass, "onUpdateUserPhotos") {
        onUpdateUserPhotosTask(images)
    } }

    override fun onUpdateAccessGroups(items: Array<out AccessGroup>?) { trying.invokeo(this.javaClass, "onUpdateAccessGroups") {
        onUpdateAccessGroupsTask(items)
    } }

    override fun onUpdateAccessTimePeriods(items: Array<out AccessTimePeriod>?) { trying.invokeo(this.javaClass, "onUpdateAccessTimePeriods") {
        onUpdateAccessTimePeriodsTask(items)
    } }

    override fun onUpdateAccessHolidays(items: Array<out AccessHoliday>?) { trying.invokeo(this.javaClass, "onUpdateAccessHolidays") {
        onUpdateAccessHolidaysTask(items)
    } }

    override fun onUpdateShortcutKeys(items: Array<out ShortcutKey>?) { trying.invokeo(this.javaClass, "onUpdateShortcutKeys") {
        onUpdateShortcutKeysTask(items)
    } }

    /**
     * The delete handlers follow the same pattern as the update handlers: a null array does
     * nothing, and a non-null one goes to the matching Delete...Callback.
     */
    override fun onDeleteUsers(users: Array<out User>?) { trying.invokeo(this.javaClass, "onDeleteUsers") {
        onDeleteUsersTask(users)
    } }

    override fun onDeleteUnifiedTemplates(templates: Array<out UnifiedTemplate>?) { trying.invokeo(this.javaClass, "onDeleteUnifiedTemplates") {
        onDeleteUnifiedTemplatesTask(templates)
    } }

    override fun onDeleteFingerprints(fingerprints: Array<out FingerPrint>?) { trying.invokeo(this.javaClass, "onDeleteFingerprints") {
        onDeleteFingerprintsTask(fingerprints)
    } }

    override fun onDeleteFaces(faces: Array<out Face>?) { trying.invokeo(this.javaClass, "onDeleteFaces") {
        onDeleteFacesTask(faces)
    } }

    override fun onDeletePalms(palms: Array<out Palm>?) { trying.invokeo(this.javaClass, "onDeletePalms") {
        onDeletePalmsTask(palms)
    } }

    override fun onDeleteBioPhotos(biophotos: Array<out BioPhoto>?) { trying.invokeo(this.javaClass, "onDeleteBioPhotos") {
        onDeleteBioPhotosTask(biophotos)
    } }

    override fun onDeleteMessages(messages: Array<out ShortMessage>?) { trying.invokeo(this.javaClass, "onDeleteMessages") {
        onDeleteMessagesTask(messages)
    } }

    override fun onDeletePersonalMessages(personalMessages: Array<out PersonalShortMessage>?) { trying.invokeo(this.javaClass, "onDeletePersonalMessages") {
        onDeletePersonalMessagesTask(personalMessages)
    } }

    override fun onDeleteWorkCodes(workcodes: Array<out WorkCode>?) { trying.invokeo(this.javaClass, "onDeleteWorkCodes") {
        onDeleteWorkCodesTask(workcodes)
    } }

    override fun onDeleteUserPhotos(images: Array<out UserPhoto>?) { trying.invokeo(this.javaClass, "onDeleteUserPhotos") {
        onDeleteUserPhotosTask(images)
    } }

    /**
     * The range is built into the label passed to trying, so each call gets a distinct label. The
     * command id goes on to the query callback together with from and to.
     */
    override fun onQueryAttendanceRecords(cmdId: String, from: Long, to: Long) { trying.invokeo(this.javaClass, "onQueryAttendanceRecords: $from - $to") {
        onQueryAttendanceRecordsTask(cmdId, from, to)
    } }

    override fun onQueryAttendancePhotos(cmdId: String, from: Long, to: Long) { trying.invokeo(this.javaClass, "onQueryAttendancePhotos: $from - $to") {
        onQueryAttendancePhotosTask(cmdId, from, to)
    } }

    /**
     * pin and fingerId are both put into the label and passed on unchanged.
     */
    override fun onQueryFingerprints(cmdId: String, pin: String, fingerId: String) { trying.invokeo(this.javaClass, "onQueryFingerprints: $pin - $fingerId") {
        onQueryFingerprintsTask(cmdId, pin, fingerId)
    } }

    /**
     * type, pin and no are passed to the callback in the same order they are received.
     */
    override fun onQueryUnifiedTemplates(
        cmdId: String,
        type: String,
        pin: String,
        no: String
    ) { trying.invokeo(this.javaClass, "onQueryUnifiedTemplates: $type - $pin - $no") {
        onQueryUnifiedTemplatesTask(cmdId, type, pin, no)
    } }

    override fun onQueryUsers(cmdId: String, pin: String) { trying.invokeo(this.javaClass, "onQueryUser: $pin") {
        onQueryUsersTask(cmdId, pin)
    } }

    /**
     * The command is logged before the task runs, so the raw text is recorded whatever the task
     * does. Unlike the other handlers, this one passes false to invokeo as a third argument.
     */
    override fun onUnknownCommand(cmdId: String, cmdName: String, rawCmd: String) {
        log.warn(this.javaClass, "onUnknownCommand $cmdId $cmdName Raw: $rawCmd")
        trying.invokeo(this.javaClass, "onUnknownCommand $cmdId $cmdName", false) {
            onUnknownCommandTask(cmdId, cmdName, rawCmd)
        }
    }

    override fun getFirmwareVersion(): String = callbackListener?.firmwareVersion ?: defaultSoftwareVersion

    override fun getUsersCount(): Int = callbackListener?.usersCount ?: 0

    override fun getFingerPrintsCount(): Int = callbackListener?.fingerPrintsCount ?: 0

    override fun getFacesCount(): Int = callbackListener?.facesCount ?: 0

    override fun getPalmsCount(): Int = callbackListener?.palmsCount ?: 0

    override fun getRequiredFacesCount(): Int = callbackListener?.requiredFacesCount ?: 0

    override fun getAttendanceRecordsCount(): Int = callbackListener?.attendanceRecordsCount ?: 0

    override fun getFingerprintVersionAlgorihm(): String = callbackListener?.fingerprintVersionAlgorihm ?: defaultSoftwareVersion

    override fun getFaceVersionAlgorihm(): String = callbackListener?.faceVersionAlgorihm ?: defaultSoftwareVersion

    override fun getPalmVersionAlgorihm(): String = callbackListener?.palmVersionAlgorihm ?: defaultSoftwareVersion

    override fun getIpAddress(): String = callbackListener?.ipAddress ?: defaultIp

    override fun isFingerPrintSupported(): Boolean = callbackListener?.isFingerPrintSupported ?: true

    override fun isPalmDetectionSupported(): Boolean = callbackListener?.isPalmDetectionSupported ?: true

    override fun isFaceDetectionSupported(): Boolean = callbackListener?.isFaceDetectionSupported ?: true

    override fun isUserPhotoSupported(): Boolean = callbackListener?.isUserPhotoSupported ?: true

    /**
     * These three return the listener's own server settings, not the values stored by connect().
     */
    override fun getIpServer(): String = callbackListener?.ipServer ?: ""

    override fun getPort(): Int = callbackListener?.port ?: 80

    override fun isHttps(): Boolean = callbackListener?.isHttps ?: true

    /**
     * The settings are stored before binding because onServiceConnected reads them once the
     * binding completes. bindService returns at once, and the logged value only says whether the
     * bind request was accepted. The real setup happens later in the ServiceConnection, on the
     * main thread.
     */
    override fun connect(sn: String, server: String, port: Int, https: Boolean) {
        log.info(this.javaClass, "connect serialNumber $sn")

        serialNumber = sn
        _server = server
        _port = port
        _https = https

        val bindIntent = buildPushServiceBindIntent()

        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while this
        // binding exists.
        val connected = context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE)

        log.info(this.javaClass, "connected $connected")
    }

    /**
     * connected and service are cleared before unbindService, so both are reset even if unbinding
     * throws, for example when this connection is not bound. Any exception is only logged, and the
     * listener is kept.
     */
    fun disconnect() {
        try {
            log.info(this.javaClass, "disconnect")

            val bindIntent = buildPushServiceBindIntent()

            // stopService alone does not end a service that is still bound with BIND_AUTO_CREATE.
            // The unbind below releases this binding.
            context.stopService(bindIntent)

            connected.set(false)
            service = null
            context.unbindService(serviceConnection)
        } catch (ex: Exception) {
            log.error(this.javaClass, "disconnect error: ${ex.message}")
        }
    }

    /**
     * An implicit intent cannot bind a service on current Android. The action together with
     * setPackage makes this intent explicit.
     */
    private fun buildPushServiceBindIntent(): Intent {
        // Intent used to bind to and to stop the push service.
        return Intent("com.quanetia.android.lcdkpushservice.aidl.IPushService.BIND")
            .setPackage("com.quanetia.android.lcdkpushservice")
    }

    /**
     * Guards the setup in onServiceConnected so it runs once per binding. onServiceDisconnected
     * and disconnect() reset it, which lets the next connection repeat the setup.
     */
    private val connected = AtomicBoolean(false)
    private val serviceConnection = object : ServiceConnection {
        // Called when the service's process goes away. The binding stays registered, so Android
        // may call onServiceConnected again later, and the setup then repeats because connected is
        // false.
        override fun onServiceDisconnected(name: ComponentName?) {
            log.error(this.javaClass, "onServiceDisconnected")

            // Cleared before the listener is told, so the listener sees an unbound manager:
            // isEnabled is false and every upload task yields false.
            connected.set(false)
            service = null

            callbackListener?.onServiceDisconnected()
        }

        // Runs on the main thread after a successful bindService, and again after each
        // reconnection.
        override fun onServiceConnected(componentName: ComponentName?, serv: IBinder?) {
            log.info(this.javaClass, "onServiceConnected $componentName $serv")

            if(!connected.get()){
                // asInterface gives null for a null binder. In that case the first !! below throws
                // into the catch, which only logs.
                service = IPushService.Stub.asInterface(serv)

                connected.set(true)

                try {
                    // Registers this object as the service's status listener, so the service's
                    // commands reach the on* handlers above.
                    service!!.setStatusListener(this@PushManager)

                    // This asks the app's listener (its push setting), so it is false until start()
                    // has given one.
                    val commsEnabled = isCommsEnabled()

                    log.info(this.javaClass, "onServiceConnected commsEnabled: $commsEnabled serialNumber $serialNumber")

                    // Copies the app's push setting into the service before anything is started.
                    // Without a listener this disables the service until start().
                    service!!.setEnabled(commsEnabled)

                    // Without a serial number from connect(), the service is bound and registered
                    // but not pointed at a server or started.
                    if(serialNumber.isNotEmpty()) {
                        // The order is: set the server first, then tell the app's listener, then
                        // start the service with the same stored values.
                        service!!.updateServer(_server, _port, _https)

                        callbackListener?.onServiceConnected(serialNumber, period, commsEnabled)

                        service!!.start(
                            _server, serialNumber, _port, _https
                        )
                    }
                } catch (ex: Exception){
                    log.error(this.javaClass, "onServiceConnected error: ${ex.message}")
                }
            }

            // Runs on every connection, including repeated ones. Reading statusListener is a
            // remote call, so it has its own try.
            try {
                log.info(this.javaClass, "onServiceConnected-----> listener: ${service?.statusListener}")
            } catch (ex: Exception){
                log.info(this.javaClass, "onServiceConnected-----> error listener: ${ex.message}")
            }
        }
    }

    /**
     * Only the bound service is told. _server, _port and _https keep the values from connect(),
     * which start() and any later reconnection still use. Nothing happens while unbound.
     */
    fun updateServer(host: String, port: Int, https: Boolean){
        try {
            log.info(this.javaClass, "updateServer $host, $port, $https")

            service?.updateServer(host, port, https)
        } catch (ex: Exception){
            log.error(this.javaClass, "updateServer error: ${ex.message}")
        }
    }

    /**
     * The shared listener is set before the service check, so it is kept, and isCommsEnabled and
     * the getters use it, even when this returns false because no service is bound.
     */
    override fun start(listener: ICallbackStatus): Boolean = trying.invokeb(this.javaClass, "start") {
        log.info(this.javaClass, "Start with serial number $serialNumber and listener $listener. Host: $_server")

        callbackListener = listener

        val result = if (service != null) {
            // Enables the service whether or not the listener's comms flag is on, then starts it
            // with the values stored by connect().
            service!!.setEnabled(true)
            service!!.start(
                _server, serialNumber, _port, _https
            )
            true
        } else {
            log.error(this.javaClass, "Start failed. Push service is not initialized")
            false
        }

        result
    }

    /**
     * Stops the service's work but keeps the binding, the listener and the enabled flag, so
     * start() can be called again. Does nothing while unbound.
     */
    fun stop() = trying.invoke(this.javaClass, "stop") {
        log.info(this.javaClass, "stop")

        if (service != null) {
            service!!.stop()
        }
    }

    /**
     * Forwarded to the service; nothing happens while unbound.
     */
    override fun syncronize() = trying.invoke(this.javaClass, "syncronize") {
        syncronizeTask()
    }


    /**
     * Called by the service when its connection status changes. The status is put into the trying
     * label and handed to the listener, if one is set.
     */
    override fun onChangeConnectionStatus(status: Int) = trying.invoke(this.javaClass, "onChangeConnectionStatus $status") {
        onChangeConnectionStatusTask(status)
    }

    /**
     * Part of ICallbackStatus and only logs here. The app's listener is told about connection
     * instead by the ServiceConnection, with the stored serial number and period.
     */
    override fun onServiceConnected(sn: String?, period: Long, enabled: Boolean) {
        log.info(this.javaClass, "onServiceConnected $sn $period $enabled")
    }

    override fun onServiceDisconnected() {
        log.info(this.javaClass, "onServiceDisconnected")
    }

    /**
     * All single-item post and delete methods share this shape. When the listener's comms flag is
     * off they return false at once without touching the service. Otherwise they return the task's
     * Boolean through invokeb, and that Boolean is false while unbound.
     */
    override fun postFingerPrint(pin: String, index: Int, template: String): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postFingerPrint: $pin, $index, $template")

        return trying.invokeb(this.javaClass, "postFingerPrint") {
            postFingerPrintTask(pin, index, template)
        }
    }

    /**
     * Logs the pin and template, then posts through the service's postFinger with the same index.
     */
    override fun postFinger(pin: String, index: Int, template: String): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postFinger: $pin, $template")

        return trying.invokeb(this.javaClass, "postPalm") {
            postFingerTask(pin, index, template)
        }
    }

    /**
     * getFingerprintsByWindowSize receives 80000, the list and a callback, and calls the callback
     * with each window. result starts false and each window overwrites it. A run that never calls
     * back returns false; windows posting true, true, false give false; false then true gives
     * true.
     */
    override fun postFingerPrints(fingerprints: Array<FingerPrint>): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        return trying.invokeb(this.javaClass, "postFingerPrints") {
            // A mutable holder that lets the callback set the value returned after the windowing
            // ends.
            val result = Ref.BooleanRef()

            getFingerprintsByWindowSize(80000, fingerprints?.toList() ?: emptyList()) { d->
                postFingerPrintsCallbackTask(this, result, d)
            }

            result.element
        }
    }

    /**
     * Same window pattern as postFingerPrints, with 1000 as the first argument to the use case.
     */
    override fun postUsers(users: Array<User>): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        return trying.invokeb(this.javaClass, "postUser") {

            val result = Ref.BooleanRef()

            getUsersByWindowSize(1000, users?.toList() ?: emptyList()) { d ->
                postUsersCallbackTask(this, result, d)
            }

            result.element
        }
    }

    /**
     * Same window pattern, with 80000 as the first argument; each window is posted as user
     * pictures.
     */
    override fun postUserPictures(photos: Array<UserPhoto>): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        return trying.invokeb(this.javaClass, "postUserPictures") {
            val result = Ref.BooleanRef()

            getUserPhotosByWindowSize(80000, photos?.toList() ?: emptyList()) { d->
                postUserPicturesCallbackTask(this, result, d)
            }

            result.element
        }
    }

    /**
     * Same window pattern for attendance photos, with 80000 as the first argument.
     */
    override fun postPunchPhotos(photos: Array<AttendancePhoto>): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        return trying.invokeb(this.javaClass, "postPunchPhotos") {
            val result = Ref.BooleanRef()

            getAttPhotoByWindowSize(80000, photos?.toList() ?: emptyList()) { d->
                postPunchPhotosCallbackTask(this, result, d)
            }

            result.element
        }
    }

    /**
     * A single attendance record; the task sends the date as epoch milliseconds and the
     * verification type as its code.
     */
    override fun postPunch(
        pin: String,
        status: Int,
        workCode: String,
        verify: VerificationType,
        reserved: String,
        date: Date
    ): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postPunch:")

        return trying.invokeb(this.javaClass, "postPunch") {
            postPunchTask(pin, date, status, workCode, verify, reserved)
        }
    }

    /**
     * Same window pattern for attendance records, with 1000 as the first argument.
     */
    override fun postPunches(attrecords: Array<AttendanceRecord>): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        return trying.invokeb(this.javaClass, "postPunches") {
            val result = Ref.BooleanRef()

            getAttRecordsByWindowSize(1000, attrecords.toList()) { d->
                postPunchesCallbackTask(this, result, d)
            }

            result.element
        }
    }

    /**
     * Asks the service whether anything is still unsent. This is not behind the comms check, and
     * it is false while unbound.
     */
    override fun areUnsentItems(): Boolean = trying.invokeb(this.javaClass, "areUnsentItems") {
        areUnsentItemsTask()
    }

    /**
     * Tells the service to drop its unsent items; nothing happens while unbound.
     */
    override fun clearUnsentItems() = trying.invoke(this.javaClass, "clearUnsentItems") {
        clearUnsentItemsTask()
    }

    /**
     * Same window pattern for unified templates, with 1000 as the first argument.
     */
    override fun postUnifiedTemplates(utemplates: Array<UnifiedTemplate>): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        return trying.invokeb(this.javaClass, "postUnifiedTemplates") {
            val result = Ref.BooleanRef()

            getUnifiedTemplatesByWindowSize(1000, utemplates.toList()) { d ->
                postUnifiedTemplatesCallbackTask(this, result, d)
            }

            result.element
        }
    }

    /**
     * Takes unified templates but posts bio photos. Windows of 1000 are converted item by item
     * into BioPhoto by postBioPhotosCallbackTask.
     */
    override fun postBioPhotos(utemplates: Array<UnifiedTemplate>): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        return trying.invokeb(this.javaClass, "postBioPhotos") {
            val result = Ref.BooleanRef()

            getUnifiedTemplatesByWindowSize(1000, utemplates.toList()) { d ->
                postBioPhotosCallbackTask(this, result, d)
            }

            result.element
        }
    }

    /**
     * Overload for BioPhoto arrays. Windows come from getBiophosByWindowSize with 1000 and are
     * posted unchanged.
     */
    override fun postBioPhotos(photos: Array<BioPhoto>): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        return trying.invokeb(this.javaClass, "postBioPhotos") {
            val result = Ref.BooleanRef()

            getBiophosByWindowSize(1000, photos.toList()) { d ->
                postBioPhotoListCallbackTask(this, result, d)
            }

            result.element
        }
    }

    /**
     * All five user fields are handed to postUserTask, which builds the service call.
     */
    override fun postUser(pin: String, name: String, pri: String, passwd: String, card: String): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postUser:")

        return trying.invokeb(this.javaClass, "postUser") {
            postUserTask(pin, name, pri, passwd, card)
        }
    }

    /**
     * Posts one template of the given type and index for the pin.
     */
    override fun postUnifiedTemplate(pin: String, type: String, index: Int, tmp: String): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postUnifiedTemplate:")

        return trying.invokeb(this.javaClass, "postUnifiedTemplate") {
            postUnifiedTemplateTask(pin, type, index, tmp)
        }
    }

    /**
     * The photo bytes go to the service unchanged, and the date is sent as epoch milliseconds.
     */
    override fun postPunchPhoto(pin: String, data: ByteArray, date: Date): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postPunchPhoto:")

        return trying.invokeb(this.javaClass, "postPunchPhoto") {
            postPunchPhotoTask(pin, date, data)
        }
    }

    /**
     * Unlike the other support flags, this one asks the push service, not the app's listener. It
     * is true while unbound and is not behind the comms check.
     */
    override fun isBioPhotoSupported(): Boolean = service?.isBioPhotoSupported ?: true

    /**
     * The bitmap is sent as Base64 JPEG text inside a single BioPhoto.
     */
    override fun postBioPhoto(pin: String, type: String, bmp: Bitmap, date: Date): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postBioPhoto:")

        return trying.invokeb(this.javaClass, "postBioPhoto") {
            postBioPhotoTask(bmp, pin, type, date)
        }
    }

    /**
     * The template text is posted as given. deleteFace reuses this path with an empty template.
     */
    override fun postFace(pin: String, template: String): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postFace: $pin, $template")

        return trying.invokeb(this.javaClass, "postFace") {
            postFaceTask(pin, template)
        }
    }

    /**
     * deletePalm reuses this path with an empty template for the same index.
     */
    override fun postPalm(pin: String, index: Int, template: String): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postPalm: $pin, $template")

        return trying.invokeb(this.javaClass, "postPalm") {
            postPalmTask(pin, index, template)
        }
    }

    /**
     * The bitmap becomes Base64 JPEG text and is decoded back to bytes by the Base64 task, so the
     * service receives the JPEG bytes.
     */
    override fun postUserPic(pin: String, bmp: Bitmap): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postUserPic bmp: $pin")

        return trying.invokeb(this.javaClass, "postUserPic") {
            postUserPicTask(bmp, pin)
        }
    }

    /**
     * imageBase64 must be text that Base64.decode accepts. Malformed input makes decode throw
     * IllegalArgumentException inside the block given to invokeb.
     */
    override fun postUserPic(pin: String, imageBase64: String): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "postUserPic base64: $pin")

        return trying.invokeb(this.javaClass, "postUserPic") {
            postUserPicBase64Task(pin, imageBase64)
        }
    }

    /**
     * The deletion is sent as an empty user photo for the pin, through the same service call used
     * for uploads.
     */
    override fun deleteUserPic(pin: String): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "deleteUserPic: $pin")

        return trying.invokeb(this.javaClass, "postPunch") {
            deleteUserPicTask(pin)
        }
    }

    /**
     * The deletion is sent as a bio photo with an empty template for the pin and type. Unlike the
     * other deletes, this one writes no log line first.
     */
    override fun deleteBioPhoto(pin: String, type: String): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        return trying.invokeb(this.javaClass, "postPunch") {
            deleteBioPhotoTask(pin, type)
        }
    }

    /**
     * Posts an empty face template for the pin.
     */
    override fun deleteFace(pin: String): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "deleteFace: $pin")

        return trying.invokeb(this.javaClass, "deleteFace") {
            deleteFaceTask(pin)
        }
    }

    /**
     * Posts an empty palm template for the pin and index.
     */
    override fun deletePalm(pin: String, index: Int): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "deletePalm: $pin, $index")

        return trying.invokeb(this.javaClass, "deletePalm") {
            deletePalmTask(pin, index)
        }
    }

    /**
     * Posts an empty fingerprint template for the pin and index.
     */
    override fun deleteFingerprint(pin: String, index: Int): Boolean {
        if(!isCommsEnabled()){
            return false
        }

        log.info(this.javaClass, "deleteFingerprint: $pin, $index")

        return trying.invokeb(this.javaClass, "deleteFingerprint") {
            deleteFingerprintTask(pin, index)
        }
    }

    /**
     * Must be suspend because the IPushManager declaration is. The response goes to the service,
     * and nothing happens while unbound.
     */
    override suspend fun postResponse(response: PushResponse) {
        trying.invoke(this.javaClass, "postResponse") {
            postResponseTask(response)
        }
    }

    /**
     * Null entries in the array are passed to the service as they are.
     */
    override suspend fun postResponses(responses: Array<out PushResponse?>) {
        trying.invoke(this.javaClass, "postResponses") {
            postResponsesTask(responses)
        }
    }

    // Command handlers: each task hands the command on to the app's listener.
    @Suppress("UNCHECKED_CAST")
    private fun <T> Array<out T>.own() = this as Array<T>

    /**
     * Each of these tasks builds its command object from the service's values and calls it at once
     * through its invoke operator. The result goes back to the trying call in the handler.
     */
    private fun onClearBioDataPushResponseTask(cmdId: String) = ClearBioDataPushResponse(cmdId)()
    private fun onClearDataTask(cmdId: String) = ClearDataCallback(cmdId)()
    private fun onClearLogTask(cmdId: String) = ClearLogCallback(cmdId)()
    private fun onClearPhotoTask(cmdId: String) = ClearPhotoCallback(cmdId)()
    private fun onRebootTask(cmdId: String) = RebootCallback(cmdId)()
    private fun onEnrollFingerPrintTask(cmdId: String, finger: RemoteFingerprintEnroll) = EnrollFingerPrintCallback(cmdId, finger)()
    private fun onEnrollCardNumberTask(cmdId: String, card: RemoteCardEnroll) = EnrollCardNumberCallback(cmdId, card)()
    /**
     * A null key or value becomes an empty string here.
     */
    private fun onSetOptionTask(cmdId: String, key: String?, value: String?) = SetOptionAction(cmdId, key.orEmpty(), value.orEmpty())()
    private fun onTimeZoneSyncTask(timeZoneId: String) = TimeZoneSyncAction(timeZoneId)()
    /**
     * Gives 0 when no listener is set.
     */
    private fun onTimeSyncTask(timestamp: Long): Int = callbackListener?.onTimeSync(timestamp) ?: 0
    private fun onUnknownCommandTask(cmdId: String, cmdName: String, rawCmd: String) = UnknownCommandAction(cmdId, cmdName, rawCmd)()
    /**
     * The status is passed on only when a listener is set.
     */
    private fun onChangeConnectionStatusTask(status: Int) { callbackListener?.onChangeConnectionStatus(status) }

    /**
     * These six forward only when a listener is set, and return nothing.
     */
    private fun onRequestAttendanceRecordsFromTimeStampSyncTask(timestamp: Long, to: Long) { callbackListener?.onRequestAttendanceRecordsFromTimeStampSync(timestamp, to) }
    private fun onRequestAttendancePhotosFromTimeStampSyncTask(timestamp: Long) { callbackListener?.onRequestAttendancePhotosFromTimeStampSync(timestamp) }
    private fun onRequestUsersFromTimeStampSyncTask(timestamp: Long) { callbackListener?.onRequestUsersFromTimeStampSync(timestamp) }
    private fun onRequestUserPicturesFromTimeStampSyncTask(timestamp: Long) { callbackListener?.onRequestUserPicturesFromTimeStampSync(timestamp) }
    private fun onRequestFingerPrintsFromTimeStampSyncTask(timestamp: Long) { callbackListener?.onRequestFingerPrintsFromTimeStampSync(timestamp) }
    private fun onRequestBioDataFromTimeStampSyncTask(timestamp: Long) { callbackListener?.onRequestBioDataFromTimeStampSync(timestamp) }

    /**
     * own() casts Array<out T> to Array<T> without copying. The action therefore works on the same
     * array instance that arrived from the service.
     */
    private fun onUpdateUsersTask(users: Array<out User>?) = users?.let { UpdateUsersAction(it.own())() }
    private fun onUpdateUnifiedTemplatesTask(templates: Array<out UnifiedTemplate>?) = templates?.let { UpdateUnifiedTemplatesAction(it.own())() }
    private fun onUpdateFingerprintsTask(fingerprints: Array<out FingerPrint>?) = fingerprints?.let { UpdateFingerprintsAction(it.own())() }
    private fun onUpdateFacesTask(faces: Array<out Face>?) = faces?.let { UpdateFacesAction(it.own())() }
    private fun onUpdatePalmsTask(palms: Array<out Palm>?) = palms?.let { UpdatePalmsAction(it.own())() }
    private fun onUpdateBioPhotosTask(biophotos: Array<out BioPhoto>?) = biophotos?.let { UpdateBioPhotosAction(it.own())() }
    private fun onUpdateMessagesTask(messages: Array<out ShortMessage>?) = messages?.let { UpdateMessagesAction(it.own())() }
    private fun onUpdatePersonalMessagesTask(personalMessages: Array<out PersonalShortMessage>?) = personalMessages?.let { UpdatePersonalMessagesAction(it.own())() }
    private fun onUpdateWorkCodesTask(workcodes: Array<out WorkCode>?) = workcodes?.let { UpdateWorkCodesAction(it.own())() }
    private fun onUpdateUserPhotosTask(images: Array<out UserPhoto>?) = images?.let { UpdateUserPhotosAction(it.own())() }
    private fun onUpdateAccessGroupsTask(items: Array<out AccessGroup>?) = items?.let { UpdateAccessGroupsAction(it.own())() }
    private fun onUpdateAccessTimePeriodsTask(items: Array<out AccessTimePeriod>?) = items?.let { UpdateAccessTimePeriodsAction(it.own())() }
    private fun onUpdateAccessHolidaysTask(items: Array<out AccessHoliday>?) = items?.let { UpdateAccessHolidaysAction(it.own())() }
    private fun onUpdateShortcutKeysTask(items: Array<out ShortcutKey>?) = items?.let { UpdateShortcutKeysAction(it.own())() }

    /**
     * A null array gives null and runs no callback, as with the update tasks.
     */
    private fun onDeleteUsersTask(users: Array<out User>?) = users?.let { DeleteUsersCallback(it.own())() }
    private fun onDeleteUnifiedTemplatesTask(templates: Array<out UnifiedTemplate>?) = templates?.let { DeleteUnifiedTemplatesCallback(it.own())() }
    private fun onDeleteFingerprintsTask(fingerprints: Array<out FingerPrint>?) = fingerprints?.let { DeleteFingerprintsCallback(it.own())() }
    private fun onDeleteFacesTask(faces: Array<out Face>?) = faces?.let { DeleteFacesCallback(it.own())() }
    private fun onDeletePalmsTask(palms: Array<out Palm>?) = palms?.let { DeletePalmsCallback(it.own())() }
    private fun onDeleteBioPhotosTask(biophotos: Array<out BioPhoto>?) = biophotos?.let { DeleteBioPhotosCallback(it.own())() }
    private fun onDeleteMessagesTask(messages: Array<out ShortMessage>?) = messages?.let { DeleteMessagesCallback(it.own())() }
    private fun onDeletePersonalMessagesTask(personalMessages: Array<out PersonalShortMessage>?) = personalMessages?.let { DeletePersonalMessagesCallback(it.own())() }
    private fun onDeleteWorkCodesTask(workcodes: Array<out WorkCode>?) = workcodes?.let { DeleteWorkCodesCallback(it.own())() }
    private fun onDeleteUserPhotosTask(images: Array<out UserPhoto>?) = images?.let { DeleteUserPhotosCallback(it.own())() }

    /**
     * Arguments are passed in the same order the handlers received them.
     */
    private fun onQueryAttendanceRecordsTask(cmdId: String, from: Long, to: Long) = QueryAttendanceRecordsCallback(cmdId, from, to)()
    private fun onQueryAttendancePhotosTask(cmdId: String, from: Long, to: Long) = QueryAttendancePhotosCallback(cmdId, from, to)()
    private fun onQueryFingerprintsTask(cmdId: String, pin: String, fingerId: String) = QueryFingerprintsCallback(cmdId, pin, fingerId)()
    private fun onQueryUnifiedTemplatesTask(cmdId: String, type: String, pin: String, no: String) = QueryUnifiedTemplatesCallback(cmdId, type, pin, no)()
    private fun onQueryUsersTask(cmdId: String, pin: String) = QueryUsersCallback(cmdId, pin)()

    // Uploads: each task hands the data on to the push service; false while it is not bound.
    private fun syncronizeTask() { service?.syncronize() }
    /**
     * == true turns the nullable remote result into a plain Boolean.
     */
    private fun areUnsentItemsTask() = service?.areUnsentItems() == true
    private fun clearUnsentItemsTask() { service?.clearUnsentItems() }
    /**
     * Responses are dropped while unbound; nothing is queued here.
     */
    private fun postResponseTask(response: PushResponse) { service?.postResponse(response) }
    private fun postResponsesTask(responses: Array<out PushResponse?>) { service?.postResponses(responses) }

    /**
     * The date becomes epoch milliseconds; for example, a Date 1.5 seconds after the epoch gives
     * 1500. The verification type is sent as its code in decimal text, and the last argument is an
     * empty string.
     */
    private fun postPunchTask(pin: String, date: Date, status: Int, workCode: String, verify: VerificationType, reserved: String) =
        service?.postPunch(pin, date.time, status, workCode, verify.code.toString(), reserved, "") == true
    private fun postPunchPhotoTask(pin: String, date: Date, data: ByteArray) = service?.postPunchPhoto(pin, date.time, data) == true
    private fun postUserTask(pin: String, name: String, pri: String, passwd: String, card: String) =
        service?.postUser(pin, name, passwd, card, pri) == true
    /**
     * The delete tasks below reuse these three posts, passing an empty template.
     */
    private fun postFingerPrintTask(pin: String, index: Int, template: String) = service?.postFingerPrint(pin, index, template) == true
    private fun postFingerTask(pin: String, index: Int, template: String) = service?.postFinger(pin, index, template) == true
    private fun postUnifiedTemplateTask(pin: String, type: String, index: Int, tmp: String) = service?.postUnifiedTemplate(pin, type, index, tmp) == true
    private fun postFaceTask(pin: String, template: String) = service?.postFace(pin, template) == true
    private fun postPalmTask(pin: String, index: Int, template: String) = service?.postPalm(pin, index, template) == true
    /**
     * Decodes the text to raw bytes and posts one UserPhoto whose size field is the byte count, so
     * a 2048-byte image posts size 2048. The first field is left empty.
     */
    private fun postUserPicBase64Task(pin: String, imageBase64: String): Boolean {
        val bytes = Base64.decode(imageBase64, Base64.NO_WRAP)
        return service?.postUserPics(arrayOf(UserPhoto("", pin, bytes.size, bytes))) == true
    }
    private fun postUserPicTask(bmp: Bitmap, pin: String) = postUserPicBase64Task(pin, bmp.toBase64())
    /**
     * This BioPhoto carries Base64 JPEG text rather than bytes, with 0 and empty strings in the
     * remaining fields.
     */
    private fun postBioPhotoTask(bmp: Bitmap, pin: String, type: String, date: Date) =
        service?.postBioPhotos(arrayOf(BioPhoto("", pin, type, 0, bmp.toBase64(), ""))) == true

    // The service has no delete calls: a deletion is posted as the item with an empty template.
    private fun deleteUserPicTask(pin: String) = service?.postUserPics(arrayOf(UserPhoto("", pin, 0, ByteArray(0)))) == true
    /**
     * For a bio-photo deletion, the pin and type are the only non-empty fields.
     */
    private fun deleteBioPhotoTask(pin: String, type: String) = service?.postBioPhotos(arrayOf(BioPhoto("", pin, type, 0, "", ""))) == true
    private fun deleteFaceTask(pin: String) = postFaceTask(pin, "")
    private fun deletePalmTask(pin: String, index: Int) = postPalmTask(pin, index, "")
    private fun deleteFingerprintTask(pin: String, index: Int) = postFingerPrintTask(pin, index, "")

    /**
     * Compresses to JPEG at quality 90, so any transparency is lost. It then encodes with NO_WRAP,
     * which leaves out line breaks. The stream is in memory, so it needs no closing.
     */
    private fun Bitmap.toBase64(): String {
        val out = ByteArrayOutputStream()
        compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    // Window callbacks: each window is posted on its own; the last one's result is kept.
    private fun postFingerPrintsCallbackTask(pm: PushManager, result: Ref.BooleanRef, d: List<FingerPrint>) { result.element = service?.postFingerPrints(d.toTypedArray()) == true }
    /**
     * toTypedArray copies each window into a new array for the Binder call. All these callbacks
     * share that pattern.
     */
    private fun postUsersCallbackTask(pm: PushManager, result: Ref.BooleanRef, d: List<User>) { result.element = service?.postUsers(d.toTypedArray()) == true }
    private fun postUserPicturesCallbackTask(pm: PushManager, result: Ref.BooleanRef, d: List<UserPhoto>) { result.element = service?.postUserPics(d.toTypedArray()) == true }
    private fun postPunchPhotosCallbackTask(pm: PushManager, result: Ref.BooleanRef, d: List<AttendancePhoto>) { result.element = service?.postPunchPhotos(d.toTypedArray()) == true }
    private fun postPunchesCallbackTask(pm: PushManager, result: Ref.BooleanRef, d: List<AttendanceRecord>) { result.element = service?.postPunches(d.toTypedArray()) == true }
    private fun postUnifiedTemplatesCallbackTask(pm: PushManager, result: Ref.BooleanRef, d: List<UnifiedTemplate>) { result.element = service?.postUnifiedTemplates(d.toTypedArray()) == true }
    private fun postBioPhotosCallbackTask(pm: PushManager, result: Ref.BooleanRef, d: List<UnifiedTemplate>) {
        // Maps each unified template to a BioPhoto field by field (cmdId, pin, type, no and
        // template) and leaves the last field empty.
        result.element = service?.postBioPhotos(d.map { BioPhoto(it.cmdId, it.pin, it.type, it.no, it.template, "") }.toTypedArray()) == true
    }
    private fun postBioPhotoListCallbackTask(pm: PushManager, result: Ref.BooleanRef, d: List<BioPhoto>) { result.element = service?.postBioPhotos(d.toTypedArray()) == true }
}
