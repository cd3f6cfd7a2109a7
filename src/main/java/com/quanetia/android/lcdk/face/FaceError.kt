/*
 * Outcome of a face operation: either no error or an unspecified failure.
 */
package com.quanetia.android.lcdk.face

enum class FaceError {
    NO_ERROR,
    UNKNOWN_ERROR
}
