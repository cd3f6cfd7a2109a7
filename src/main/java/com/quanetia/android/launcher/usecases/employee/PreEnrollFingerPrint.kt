/*
 * Collects three scans of one finger before enrollment. The first scan is rejected when identify
 * finds it already matches a stored print, and each later scan must verify against the first. A
 * rejected scan returns a status and leaves the buffer as it was. Each accepted scan notifies the
 * listener with its zero-based index, and the third also hands over all templates and empties the
 * buffer.
 */
package com.quanetia.android.launcher.usecases.employee

import android.graphics.Bitmap
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk

class PreEnrollFingerPrint(
  private val lcdk: ILcdk,
  private val log: ICLog,
) {
  private var listener: IPreEnrollFingerPrint? = null
  private val CLASS = this::class.java
  private var templates: MutableList<ByteArray> = mutableListOf()

  fun setListener(listener: IPreEnrollFingerPrint) {
    this.listener = listener
  }

  operator fun invoke(template: ByteArray, bmp: Bitmap?): EPreEnrollStatus {
    log.info(CLASS, "invoke. size ${template.size}")
    if (templates.isEmpty()) {
      val result = lcdk.identifyFingerPrint(template, THRESHOLD)
      if (result.isNotEmpty()) {
        return EPreEnrollStatus.FINGERPRINT_ALREADY_ENROLLED
      }
    } else {
      val result = lcdk.verifyFingerPrint(templates[0], template, THRESHOLD)
      if (!result) {
        return EPreEnrollStatus.FINGERPRINT_IS_DIFFERENT
      }
    }

    templates.add(template)
    if (templates.size == 3) {
      listener?.onFingerPrintPreEnrolled(templates.size - 1, bmp)
      // The listener receives the same list that clean() empties right after, so it must copy the
      // templates if it keeps them.
      listener?.onReadyForEnroll(templates)
      log.info(CLASS, "invoke. onReadyForEnroll")
      clean()
    } else {
      listener?.onFingerPrintPreEnrolled(templates.size - 1, bmp)
      log.info(CLASS, "invoke. onFingerPrintPreEnrolled")
    }
    return EPreEnrollStatus.OK
  }

  fun clean() {
    templates.clear()
  }

  companion object {
    private const val THRESHOLD = 70
  }
}
