/*
 * Bridges palm-reader callbacks to the UI event bus and to processAuth. Detection changes and
 * camera frames become events that show, hide and draw the palm camera view. An identified palm id
 * is mapped to an employee code, checked against the repository, and passed to processAuth on a
 * scope built from the injected dispatcher. The enrollment and no-match callbacks do nothing.
 */
package com.quanetia.android.launcher.usecases.launcher.verification

import android.graphics.Bitmap
import android.graphics.Rect
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Palm
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.utils.ConcurrentTemporarySet
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.data.IPalmJaldelorListener
import com.quanetia.android.lcdk.domain.VerificationType
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PalmJaldelorManager(
        val processAuth: ProcessAuth,
        val lcdkManager: ILcdk,
        private val repo: IRepo,
        private val sendEventBus: SendEventBus,
        private val ioDispatcher: CoroutineDispatcher,

        ) : IPalmJaldelorListener {
    /**
     * Parent job of every coroutine launched from scope; cancelling it stops pending processAuth
     * calls.
     */
    val lcdkJob: CompletableJob = Job()
    val scope = CoroutineScope(ioDispatcher + lcdkJob)
    protected val cachePalm = ConcurrentTemporarySet<String>()

    fun startListening() {
        lcdkManager.setPalmJaldelorListener(this)
    }

    fun stopListening() {
        lcdkManager.setPalmJaldelorListener(null)
    }

    override fun onPalmDetected() {
        sendEventBus.showJaldelorPalmCamera(true)
    }

    override fun onPalmIsNotLongerDetected() {
        sendEventBus.showJaldelorPalmCamera(false)
    }

    override fun onImageReceived(bitmap: Bitmap?, maxRect: Rect?) {
        sendEventBus.rectBitmapJaldelorPalmCamera(bitmap, maxRect)
    }

    override fun onPalmNotIdentified() {

    }

    override fun onPalmIdentified(id: String, score: Int) {
        if (id.isEmpty())
            return

        // Ignore the same palm for a short while to avoid repeated punches
        if (!cachePalm.contains(id)) {
            // The id is marked before the employee lookup, so an id with no valid employee is also
            // held off for the 4000 period.
            cachePalm.add(id, 4000)
            val employeeCode = Palm.getEmployeeCode(id)
            // The lookup runs on the callback's thread and only processAuth is launched on scope;
            // if no valid employee is found, nothing happens.
            repo.queryValidForCodeNow(employeeCode)?.let {
                scope.launch {
                    processAuth(VerificationType.PALMPRINT, it)
                }
            }
        }
    }

    override fun onPalmReadyForEnroll(templates: ByteArray) {

    }

    override fun onPalmAlreadyEnrolled(id: String) {

    }

    override fun onEnrollingProgress(percent: Float) {

    }
}
