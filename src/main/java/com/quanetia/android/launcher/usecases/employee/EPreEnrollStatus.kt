/*
 * Outcomes of a single pre-enrollment fingerprint scan, each tagged with an integer.
 */
package com.quanetia.android.launcher.usecases.employee

enum class EPreEnrollStatus(value: Int) {
  OK(0),
  FINGERPRINT_ALREADY_ENROLLED(-1),
  FINGERPRINT_IS_DIFFERENT(-2)

}
