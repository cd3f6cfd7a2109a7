/*
 * Receives each accepted fingerprint scan and, at the end, the collected templates.
 */
package com.quanetia.android.launcher.usecases.employee

import android.graphics.Bitmap

interface IPreEnrollFingerPrint {
  fun onFingerPrintPreEnrolled(index: Int, bmp: Bitmap?)
  fun onReadyForEnroll(templates: List<ByteArray>)

}
