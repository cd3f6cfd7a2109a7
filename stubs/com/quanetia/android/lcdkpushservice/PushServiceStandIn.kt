// Stand-in for the push service app (package com.quanetia.android.lcdkpushservice, bound by the
// action com.quanetia.android.lcdkpushservice.aidl.IPushService.BIND). It talks to no server: it
// keeps the callback the app registers and the server settings it is given, records what the app
// posts, and hands a server command to the app when a run or a test calls deliver(...).
package com.quanetia.android.lcdkpushservice

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Base64
import com.quanetia.android.lcdkpushaidl.AttendancePhoto
import com.quanetia.android.lcdkpushaidl.AttendanceRecord
import com.quanetia.android.lcdkpushaidl.BioPhoto
import com.quanetia.android.lcdkpushaidl.FingerPrint
import com.quanetia.android.lcdkpushaidl.ICallbackStatus
import com.quanetia.android.lcdkpushaidl.IPushService
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.UnifiedTemplate
import com.quanetia.android.lcdkpushaidl.User
import com.quanetia.android.lcdkpushaidl.UserPhoto
import java.util.concurrent.CopyOnWriteArrayList

class PushServiceStandIn : Service() {

    override fun onBind(intent: Intent?): IBinder = host

    companion object {
        const val ACTION = "com.quanetia.android.lcdkpushservice.aidl.IPushService.BIND"
        const val PACKAGE = "com.quanetia.android.lcdkpushservice"

        /** The one service state, shared by every bind in the process. */
        val host = Host()
    }

    class Host : IPushService.Stub() {
        var listener: ICallbackStatus? = null
        private var enabledNow = false
        var running = false
        var serverUrl = ""
        var serialNumber = ""
        var port = 0
        var https = false
        var connectionStatus = 0
        var bioPhotoSupported = true
        var syncs = 0
        /** Posts refused because the service was not started and enabled, until clearUnsentItems. */
        var refused = 0

        // Commands answer from several threads at once, so the lists take concurrent writes.
        val punches: MutableList<AttendanceRecord> = CopyOnWriteArrayList()
        val punchPhotos: MutableList<AttendancePhoto> = CopyOnWriteArrayList()
        val users: MutableList<User> = CopyOnWriteArrayList()
        val fingerPrints: MutableList<FingerPrint> = CopyOnWriteArrayList()
        val templates: MutableList<UnifiedTemplate> = CopyOnWriteArrayList()
        val userPhotos: MutableList<UserPhoto> = CopyOnWriteArrayList()
        val bioPhotos: MutableList<BioPhoto> = CopyOnWriteArrayList()
        val responses: MutableList<PushResponse> = CopyOnWriteArrayList()

        /** Hands a server command to the app's registered callback; false when none is registered. */
        fun deliver(command: (ICallbackStatus) -> Unit): Boolean = listener?.let { command(it); true } ?: false

        /** Changes the connection state and tells the app, as the service does when the server answers or not. */
        fun changeConnectionStatus(status: Int) {
            connectionStatus = status
            deliver { it.onChangeConnectionStatus(status) }
        }

        private fun <T> record(list: MutableList<T>, items: Collection<T>): Boolean {
            if (!(running && enabledNow)) {
                refused++
                return false
            }
            list.addAll(items)
            return true
        }

        override fun start(serverUrl: String, deviceSN: String, pushMask: Int, enable: Boolean) {
            this.serverUrl = serverUrl
            serialNumber = deviceSN
            port = pushMask
            https = enable
            running = true
        }

        override fun stop() { running = false }
        override fun isRunning() = running
        override fun isBioPhotoSupported() = bioPhotoSupported
        override fun setEnabled(enabled: Boolean) { enabledNow = enabled }
        override fun syncronize() { syncs++ }
        override fun isEnabled() = enabledNow

        override fun updateServer(serverUrl: String, pushMask: Int, enable: Boolean) {
            this.serverUrl = serverUrl
            port = pushMask
            https = enable
        }

        override fun postPunch(pin: String, time: Long, status: Int, workCode: String, verify: String, position: String, extra: String?) =
            record(punches, listOf(AttendanceRecord(pin, workCode, time, status.toString(), verify, position)))

        override fun postPunches(records: Array<AttendanceRecord>?) = record(punches, records.orEmpty().toList())

        override fun postPunchPhoto(pin: String, time: Long, photo: ByteArray?) =
            record(punchPhotos, listOf(AttendancePhoto(pin, time, Base64.encodeToString(photo ?: ByteArray(0), Base64.NO_WRAP))))

        override fun postPunchPhotos(records: Array<AttendancePhoto>?) = record(punchPhotos, records.orEmpty().toList())

        override fun postUser(pin: String, name: String, passwd: String, card: String, pri: String) =
            record(users, listOf(User("", pin, name, pri, passwd, card, "", "", "")))

        override fun postUsers(records: Array<User>?) = record(users, records.orEmpty().toList())

        override fun postFingerPrint(pin: String, index: Int, template: String) =
            record(fingerPrints, listOf(FingerPrint("", pin, index, template)))

        override fun postFingerPrints(templates: Array<FingerPrint>?) = record(fingerPrints, templates.orEmpty().toList())

        override fun postFinger(pin: String, index: Int, template: String) = postFingerPrint(pin, index, template)

        override fun postUnifiedTemplate(pin: String, type: String, no: Int, template: String) =
            record(templates, listOf(UnifiedTemplate("", pin, no, type, 0, template)))

        override fun postUnifiedTemplates(templates: Array<UnifiedTemplate>?) = record(this.templates, templates.orEmpty().toList())

        override fun postFace(pin: String, template: String) = postUnifiedTemplate(pin, "9", 0, template)

        override fun postPalm(pin: String, index: Int, template: String) = postUnifiedTemplate(pin, "8", index, template)

        override fun postUserPic(pin: String, photoName: String, photoPath: String): Boolean {
            val bytes = java.io.File(photoPath).takeIf { it.isFile }?.readBytes() ?: ByteArray(0)
            return record(userPhotos, listOf(UserPhoto("", pin, bytes.size, bytes)))
        }

        override fun postUserPics(userPhotos: Array<UserPhoto>?) = record(this.userPhotos, userPhotos.orEmpty().toList())

        override fun postUserPicBytes(photoName: String, photoFilePath: String, photo: ByteArray?) =
            record(userPhotos, listOf(UserPhoto("", photoName, photo?.size ?: 0, photo ?: ByteArray(0))))

        override fun postBioPhoto(pin: String, photoName: String, uploadDateTime: Long, photoPath: String): Boolean {
            val bytes = java.io.File(photoPath).takeIf { it.isFile }?.readBytes() ?: ByteArray(0)
            return record(bioPhotos, listOf(BioPhoto("", pin, "9", 0, Base64.encodeToString(bytes, Base64.NO_WRAP), "")))
        }

        override fun postBioPhotoBytes(photoName: String, photoFilePath: String, uploadDateTime: Long, photo: ByteArray?) =
            record(bioPhotos, listOf(BioPhoto("", photoName, "9", 0, Base64.encodeToString(photo ?: ByteArray(0), Base64.NO_WRAP), "")))

        override fun postBioPhotos(bioPhotos: Array<BioPhoto>?) = record(this.bioPhotos, bioPhotos.orEmpty().toList())

        override fun postResponse(response: PushResponse?) {
            response?.let { responses.add(it) }
        }

        override fun postResponses(response: Array<PushResponse?>?) {
            response?.filterNotNull()?.let { responses.addAll(it) }
        }

        override fun onNewTimer(clock: Int) {}

        override fun setStatusListener(listenable: ICallbackStatus?) { listener = listenable }
        override fun getStatusListener(): ICallbackStatus? = listener
        override fun getState() = connectionStatus
        override fun areUnsentItems() = refused > 0
        override fun clearUnsentItems() { refused = 0 }
    }
}
