/*
 * Pushes locally stored records not yet marked sent (attendance punches, employees, and
 * fingerprint, face and palm templates) to the push manager, then marks them sent in the
 * repository. invoke runs the five senders in a fixed order. Each sender returns true when its
 * pending list is empty or its post succeeded, and only when all five are true are the push
 * manager's unsent items cleared. Each sender reads its pending list, converts it to push-model
 * objects, posts the array, and on success sets sent on every entity and writes the entities back.
 * Photos then go out in a separate post whose result is not checked.
 */
package com.quanetia.android.launcher.usecases.push

import android.util.Base64

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.Face
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.domain.model.Palm
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.card.reverseEndianness
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdkpushaidl.AttendancePhoto
import com.quanetia.android.lcdkpushaidl.BioPhoto
import com.quanetia.android.lcdkpushaidl.UnifiedTemplate
import com.quanetia.android.lcdkpushaidl.User
import com.quanetia.android.lcdkpushaidl.UserPhoto

import java.util.concurrent.atomic.AtomicBoolean

class GetUnsentItems (
    private val repo: IRepo,
    private val pushManager: IPushManager,
    private val parseDateValidity: ParseDateValidity,
    private val parseAttendanceRecord: ParseAttendanceRecord,
    private val settingPreferences: SettingPreferences,
    private val log: ILog

) {
    private val CLASS = javaClass
    /**
     * Guards against overlapping runs. It is claimed at the start of invoke and always released in
     * its finally block.
     */
    private var processing = AtomicBoolean(false)

    suspend operator fun invoke() {
        // getAndSet claims the flag and reads its previous value in one atomic step, so of two
        // concurrent callers only one can proceed; the other logs a warning and returns at once.
        if(processing.getAndSet(true)) {
            log.warn(CLASS, "GetUnsentItems skip, because unsetItems are under processing")
            return
        }

        log.debug(CLASS, "GetUnsentItems")
        try {
            // Send unsent items to push manager. Only if all items have been sent successfully, the push manager's unsent items are cleared.
            val attRecordsSent = processUnsetAttRecords()
            // Every sender runs even if an earlier one failed, because the results are only
            // combined afterwards.
            val employeesSent = processUnsetEmployees()
            val fingerPrintsSent = processUnsetFingerPrints()
            val facesSent = processUnsetFaces()
            val palmsSent = processUnsetPalms()

            if(attRecordsSent && employeesSent && fingerPrintsSent && facesSent && palmsSent) {
                log.info(CLASS, "All unsent items have been sent successfully")
                pushManager.clearUnsentItems()
            }
        } finally {
            // Releasing the flag in finally means a sender that throws cannot block every later
            // run.
            processing.set(false)
        }
    }

    private suspend fun processUnsetEmployees() : Boolean {
        val unSetEmployees = repo.getUnSetEmployees()
        if(unSetEmployees.isEmpty()) {
            return true
        }

        log.debug(CLASS, "processUnsetEmployees: ${unSetEmployees.size}" )
        val users = mutableListOf<User>()
        unSetEmployees.forEach { em ->
            var card = em.card.orEmpty()
            // A null card becomes an empty string first, so with the hex setting on an employee
            // without a card is still sent as the reversed empty string inside brackets.
            if(settingPreferences.getHexCarFormatInLauncher())
                card = "[${card.reverseEndianness()}]"
            users.add(User("", em.code, em.name, em.role.value.toString(), em.password.orEmpty(), card,
                parseDateValidity(em.startValidity), parseDateValidity(em.endValidity), em.tz
            ))
        }
        val sent = pushManager.postUsers(users.toTypedArray())
        if(!sent) {
            log.error(CLASS, "processUnsetEmployees sent: $sent")
            // Returning here skips both the marking and the photo post, so these employees stay
            // unsent and are picked up again on the next run.
            return sent
        } else {
            val sentEmployees = mutableListOf<Employee>()
            unSetEmployees.forEach { em ->
                em.sent = true
                sentEmployees.add(em)
            }
            repo.updateEmployees(sentEmployees)
        }

        // Photos are posted only after the users were accepted and already marked sent. The result
        // of postUserPictures is ignored, so a failed photo post neither changes the returned
        // value nor causes a retry.
        if(settingPreferences.isEmployeePhotoSupported()) {
            // The employees just sent, whose photos go with them.
            val userPhotos = unSetEmployees.filter {
                !it.photo.isNullOrEmpty()
            }.map {
                // The stored photo is Base64 text, decoded here to raw bytes whose length goes
                // along as the size.
                val bytes = Base64.decode(it.photo, Base64.NO_WRAP)
                UserPhoto("", it.code, bytes.size, bytes)
            }
            pushManager.postUserPictures(userPhotos.toTypedArray())
        }
        // The list is read again only to log how many remain pending; it does not affect the
        // result.
        val afterSent = repo.getUnSetEmployees()
        log.info(CLASS, "after sent. employes size ${afterSent.size}")
        return sent
    }

    private suspend fun processUnsetFingerPrints() : Boolean {
        val unSetFingerPrints = repo.getUnSetFingerPrints()
        if(unSetFingerPrints.isEmpty()) {
            return true
        }
        log.debug(CLASS, "processUnsetFingerPrints: ${unSetFingerPrints.size}")
        val templates = unSetFingerPrints.map {

            // Template 1 belongs bio_type. 0 belongs to valid_type.
            UnifiedTemplate("", it.employeeCode,
                it.index, "1", 0, it.template)
        }
        val sent = pushManager.postUnifiedTemplates(templates.toTypedArray())
        if(sent) {
            val sentPrints = mutableListOf<FingerPrint>()
            unSetFingerPrints.forEach {
                it.sent = true
                sentPrints.add(it)
            }
            repo.updateFingerprints(sentPrints)
        } else {
            log.error(CLASS, "processUnsetFingerPrints sent: $sent")
        }
        return sent
    }

    private suspend fun processUnsetFaces() : Boolean {
        val unSetFaces = repo.getUnSetFaces()
        if(unSetFaces.isEmpty()) {
            return true
        }
        log.debug(CLASS, "processUnsetFaces: ${unSetFaces.size}")
        var sent = false
        if(pushManager.isBioPhotoSupported()) {
            // Faces whose code matches no employee, or whose employee has no photo, are dropped
            // from the post. All faces are still marked sent on success: with 3 faces and one
            // unknown code, 2 photos are posted and 3 faces are marked sent.
            val employees = unSetFaces.mapNotNull { repo.getEmployeeByIdNow(it.code) }
            val templates = employees.mapNotNull {
                it.photo?.let { photo ->
                    BioPhoto("", it.code, "9",
                        0, photo, "")
                }
            }
            sent = pushManager.postBioPhotos(templates.toTypedArray())
        } else {
            // Without bio-photo support, the stored face templates are sent directly with index 0
            // and bio type "9".
            val templates = unSetFaces.mapIndexed { _, face ->
                UnifiedTemplate("", face.code, 0, "9", 0, face.template)
            }
            sent = pushManager.postUnifiedTemplates(templates.toTypedArray())
        }
        if(sent) {
            val sentFaces = mutableListOf<Face>()
            unSetFaces.forEach {
                it.sent = true
                sentFaces.add(it)
            }
            repo.updateFaces(sentFaces)
        } else {
            log.error(CLASS, "processUnsetFaces sent: $sent")
        }
        return sent

    }

    private suspend fun processUnsetPalms() : Boolean {
        val unSetPalms = repo.getUnSetPalms()
        if(unSetPalms.isEmpty()) {
            return true
        }
        log.debug(CLASS, "processUnsetPalms: ${unSetPalms.size}")
        // Palm templates use bio type "8" and keep each palm's own index.
        val palmTemplates = unSetPalms.map { UnifiedTemplate("", it.employeeCode, it.index,"8", 0, it.template) }
        val sent = pushManager.postUnifiedTemplates(palmTemplates.toTypedArray())
        if(sent) {
            val sentPalms = mutableListOf<Palm>()
            unSetPalms.forEach {
                it.sent = true
                sentPalms.add(it)
            }
            repo.updatePalms(sentPalms)
        } else {
            log.error(CLASS, "processUnsetPalms sent: $sent")
        }
        return sent
    }

    private suspend fun processUnsetAttRecords() : Boolean {
        val list = repo.getUnSetAttendanceRecord()
        if(list.isEmpty()) {
            return true
        }
        log.debug(CLASS, "processUnsetAttRecords: ${list.size}")
        // parseAttendanceRecord converts the repository records into the punch objects that
        // postPunches accepts.
        val attRecords = parseAttendanceRecord(list)

        val sent = pushManager.postPunches(attRecords.toTypedArray())
        if(!sent) {
            log.error(CLASS, "processUnsetAttRecords sent: $sent")
            return sent
        } else {
            // Records are marked sent before their photos are posted. As with employee photos, the
            // photo post's result is ignored.
            repo.updateAttendanceRecordSent(list)
            // A null photo becomes an empty string and is then filtered out, so only records that
            // have a photo produce an AttendancePhoto, keyed by employee and the creation time in
            // milliseconds.
            val sentAtts = list.map {
                AttendancePhoto(it.employeeId, it.createTime.time, it.photo ?: "")
            }.filter {
                it.database64.length > 0
            }
            pushManager.postPunchPhotos(sentAtts.toTypedArray())

        }
        return sent
    }

}
