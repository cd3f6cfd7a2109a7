/*
 * Saves an edited employee to the device engine, the repo and the push channel, in a fixed order.
 * A pending face key is unregistered and its face removed first. A new face is registered next,
 * and failure there stops the save before any user data is written. The basic record, the optional
 * picture, the palms and the fingerprints follow. Each record is written to the repo, posted, then
 * written again with its sent flag, so a failed post still leaves a local row.
 */
package com.quanetia.android.launcher.usecases.employee

import android.graphics.Bitmap
import android.util.Base64
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.data.ui.employee.VEmployee
import com.quanetia.android.launcher.data.ui.employee.VPalms
import com.quanetia.android.launcher.domain.errors.ErrorEmployee
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.Face
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.domain.model.Palm
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.card.reverseEndianness
import com.quanetia.android.launcher.usecases.fingerprint.BiometricId
import com.quanetia.android.launcher.usecases.fingerprint.FingerPrintHasTemplate
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.log.ILog

class SaveEmployee(
  private val pushManager: IPushManager,
  private val repo: IRepo,
  private val lcdkManager: ILcdk,
  private val fingerPrintHasTemplate: FingerPrintHasTemplate,
  private val fingerPrintId: BiometricId,
  private val settingPreferences: SettingPreferences,
  private val log: ILog
) {
  private val CLASS = this::class.java

  private fun encode(data: ByteArray): String {
    return Base64.encodeToString(data, Base64.NO_WRAP)
  }

  suspend operator fun invoke(
    employee: VEmployee,
    employeeFacePhoto: ByteArray?,
    bioPhoto: Bitmap?,
  ): ErrorEmployee {
    // Unregister lcdk faceKey
    employee.needDeleteFaceKey?.let {
      // The bio photo or face deletion branch uses the same isBioPhotoSupported check as
      // registerPhoto, so removal matches how the face was posted.
      lcdkManager.unregisterFace(it)
      repo.deleteFace(employee.code)
      if (pushManager.isBioPhotoSupported()) {
        pushManager.deleteBioPhoto(employee.code, "9")
      } else {
        pushManager.deleteFace(employee.code)
      }
    }

    // Register face photo / bio photo
    val result = registerPhoto(employee, employeeFacePhoto, bioPhoto)
    // Only a failed face enrollment aborts. Palm and fingerprint failures never change the
    // returned status.
    if (result == ErrorEmployee.EMPLOYEE_FAIL_FACE_ENRROLL) return result

    // Postuser
    saveBasicEmployee(employee)

    // Employee Picture
    if (settingPreferences.isEmployeePhotoSupported) {
      employee.photo?.let {
        if (it.isNotEmpty()) pushManager.postUserPic(employee.code, it)
      }
    }

    // Palms
    updatePalms(employee.code, employee.palms)

    // Fingerprints
    log.info(CLASS, "Getting fingerprins for work")
    // Empty finger slots are dropped. Each remaining finger is enrolled when it holds a template
    // and unenrolled otherwise.
    employee.hand.getFingersForEnroll().filterNotNull().forEach { fp ->
      val fpCode = fingerPrintId(employee.code, fp.index)
      if (fingerPrintHasTemplate(fp)) {
        log.info(CLASS, "Fp ${fp.index} for enroll. code $fpCode")
        val template = lcdkManager.enrollFingerPrint(fpCode, fp.preTemplates)
        // When the engine returns no template, neither the repo nor the push channel is touched
        // for that finger.
        if (template != null) {
          val fingerprint = FingerPrint(
            employeeCode = employee.code,
            index = fp.index,
            template = this.encode(template)
          )
          repo.updateFingerprint(fingerprint)
          val sent = pushManager.postFinger(
            pin = employee.code,
            index = fp.index,
            vTemp = fingerprint.template
          )
          // The row is rewritten only on success, so a failed post leaves the stored fingerprint
          // marked unsent.
          if (sent) {
            fingerprint.sent = sent
            repo.updateFingerprint(fingerprint)
          }
        }
      } else {
        log.info(CLASS, "Fp ${fp.index} for unenroll. code $fp")
        // Push and repo deletions depend on a successful device unregister. If it fails, the
        // finger stays recorded everywhere.
        if (lcdkManager.unregisterFingerPrint(fpCode)) {
          pushManager.deleteFingerprint(employee.code, fp.index)
          repo.deleteFingerprint(employee.code, fp.index)
        }
      }
    }

    return ErrorEmployee.EMPLOYEE_OK
  }

  private suspend fun registerPhoto(
    employee: VEmployee,
    employeeFacePhoto: ByteArray?,
    bioPhoto: Bitmap?
  ): ErrorEmployee {
    // All three inputs must be present, or the face step is skipped and OK is returned. A non-null
    // but empty key still passes here.
    if (employee.faceKey != null && employeeFacePhoto != null && bioPhoto != null) {
      // An empty key is replaced by the employee code. For example, key "" with code "1234"
      // registers the face under "1234".
      if (employee.faceKey.isNullOrEmpty()) employee.faceKey = employee.code

      val resultAPI = lcdkManager.registerFace(employee.faceKey!!, employeeFacePhoto)
      if (resultAPI) {
        val face = Face(
          code = employee.code,
          template = encode(employeeFacePhoto),
        )
        repo.upsertFace(face)
        // With bio photo support, the bitmap is posted. Otherwise the raw photo goes as a Base64
        // unified template.
        val sent = if (pushManager.isBioPhotoSupported()) {
          pushManager.postBioPhoto(employee.code, "9", bioPhoto)
        } else {
          val template = Base64.encodeToString(employeeFacePhoto, Base64.NO_WRAP)
          pushManager.postUnifiedTemplate(employee.code, "9", 0, template)
        }
        face.sent = sent
        repo.upsertFace(face)
      } else {
        // The repo gets no face row when the engine refuses the photo.
        return ErrorEmployee.EMPLOYEE_FAIL_FACE_ENRROLL
      }
    }
    return ErrorEmployee.EMPLOYEE_OK
  }

  private fun updatePalm(empCode: String, palm: VPalms.VPalm) {
    // Palms not flagged for update are left untouched.
    if (!palm.updateNeeded) return

    if (palm.palm == null) { // remove palm
      // A null palm means removal of the previous one. Nothing happens without a last code or when
      // the engine's unregister fails.
      if (palm.lastPalmCode != null && lcdkManager.unregisterPalm(palm.lastPalmCode!!)) {
        repo.deletePalm(empCode, palm.lastPalmIndex!!)
        pushManager.deletePalm(empCode, palm.lastPalmIndex!!)
      }
    } else { // update palm
      val pp = palm.palm!!
      pp.employeeCode = empCode
      // The palm's string form is the key passed to the engine.
      val result = lcdkManager.registerPalm(pp.toString(), pp.template)
      if (result) {
        repo.updatePalm(pp)
        val sent = pushManager.postPalm(empCode, pp.index, pp.template)
        pp.sent = sent
        repo.updatePalm(pp)
      }
    }
  }


  private suspend fun saveBasicEmployee(employee: Employee) {
    repo.upsertEmployee(employee)
    // A missing card becomes an empty string, which still goes through the formatting below.
    val card = employee.card ?: ""
    // In hex mode, the card's byte order is reversed and the result is wrapped in brackets, so a
    // result R is posted as "[R]".
    val finalCard = if (settingPreferences.hexCarFormatInLauncher) {
      val formattedCard = reverseEndianness(card)
      "[$formattedCard]"
    } else {
      card
    }

    val sent = pushManager.postUser(
      pin = employee.code,
      name = employee.name,
      proofingLevel = employee.role.value.toString(),
      password = employee.password ?: "",
      card = finalCard
    )
    employee.sent = sent
    repo.upsertEmployee(employee)
  }


  /**
   * The left palm is processed before the right, and a missing side is skipped.
   */
  private fun updatePalms(empCode: String, palms: VPalms) {
    if (palms.left != null) updatePalm(empCode, palms.left!!)
    if (palms.right != null) updatePalm(empCode, palms.right!!)
  }


}
