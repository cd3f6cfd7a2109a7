package com.quanetia.android.launcher.usecases.launcher.verification

import android.graphics.Bitmap
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.log.ILog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Takes the punch photo from the face camera when the camera mode asks for one (mode 0: no
 * photo). It always calls back, with null when there is no photo or the camera gives none in
 * time, so the punch is still stored.
 */
class PhotoCameraMode(
    private val settings: SettingPreferences,
    private val lcdk: ILcdk,
    private val log: ILog
) {
    private val CLASS = javaClass

    suspend operator fun invoke(takePhoto: Boolean, callback: suspend (Bitmap?) -> Unit) {
        val photo = if (takePhoto && settings.cameraMode != NO_PHOTO) capture() else null
        log.info(CLASS, "camera mode ${settings.cameraMode}, photo ${photo != null}")
        callback(photo)
    }

    private suspend fun capture(): Bitmap? = withTimeoutOrNull(CAPTURE_TIMEOUT_MS) {
        suspendCancellableCoroutine { continuation ->
            lcdk.takeFaceCapture { bitmap -> if (continuation.isActive) continuation.resume(bitmap) }
        }
    }

    companion object {
        private const val NO_PHOTO = 0
        private const val CAPTURE_TIMEOUT_MS = 1500L
    }
}
