package com.quanetia.android.lcdk.data

interface IPalmListener {
    /** The palm's outline points, as x, y pairs. */
    fun onPalmDetected(listPoints: List<Int>)
    fun onPalmIdentified(id: String)
    fun onPalmNotIdentified()
    fun onPalmAlreadyEnrolled(id: String)
    fun onPalmIsNotLongerDetected()
    fun onPalmReadyForEnroll(templates: ByteArray)
    fun onEnrollingProgress(progress: Float)
}
