/*
 * Decides, for each detected face passed in by the detection thread, whether to report it as
 * already enrolled or to extract a feature for a new enrollment. A face identified with a score
 * strictly above minIdentifyScore is reported through onFaceAlreadyEnrolled. Otherwise a Counter
 * has to see the same trackId on many consecutive calls before the frame is converted and its
 * feature extracted. Any exception is logged and dropped.
 */
package com.quanetia.android.lcdk.devices.g4pro.face

import android.graphics.Bitmap

import com.quanetia.android.lcdk.data.IFaceEnrollListener
import com.quanetia.android.lcdk.face.FaceError
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.liveface562.ZkFaceManager
import com.quanetia.liveface562.bean.Face
import com.quanetia.liveface562.bean.IdentifyInfo
import com.quanetia.liveface562.bean.ZkExtractResult
import com.quanetia.liveface562.util.ZkBitmapUtils

class EnrollFace(
    private val log: ILog
) {
    private val MAX_TRY = 10
    /**
     * Starts with trackId -1 and a limit of MAX_TRY, so the first face seen always starts a new
     * count.
     */
    private val counter: Counter = Counter(-1, 0, MAX_TRY)
    private val CLASS = EnrollFace::class.java

    operator fun invoke(
        face: Face,
        id: IdentifyInfo?,
        minIdentifyScore: Float,
        nv21: ByteArray,
        finalW: Int,
        finalH: Int,
        listener: IFaceEnrollListener?
    ) {
        try {
            // A score equal to the threshold takes the enrollment path.
            if (id != null && id.identifyScore > minIdentifyScore) {
                listener?.onFaceAlreadyEnrolled(id.pin, id.identifyScore, id.livenessScore)
            } else {
                log.debug(CLASS, "Trying to enroll ${face.trackId}")
                if (counter.tick(face.trackId)) {
                    val bitmap = ZkBitmapUtils.nv21ToBitmap(nv21, finalW, finalH)
                    if (bitmap != null) {
                        return extractFeature(
                            face, bitmap, listener
                        )
                    } else {
                        log.error(CLASS, "bitmap is null")
                    }
                }
            }
        } catch (e: Exception) {
            log.error(CLASS, "Error dbIdentify: ${e.message}")
        }
    }

    /**
     * tick returns true once count exceeds countValidFace. With a limit of 10, a new trackId sets
     * count to 0 (false), and calls 2 to 12 raise it to 1 to 11, so the 12th consecutive call
     * returns true. A different trackId starts the count over.
     */
    private data class Counter(private var trackId: Long, private var count: Int, private val countValidFace: Int) {
        fun tick(id: Long): Boolean {
            if (trackId == id) count++
            else {
                trackId = id
                count = 0
            }
            return count > countValidFace
        }

        /**
         * Only count is cleared. The trackId is kept, so the same face needs 11 more ticks before
         * the next extraction.
         */
        fun reset() {
            count = 0
        }
    }

    /**
     * Extracts a feature from the bitmap and sends it with the face geometry to
     * onFaceReadyForEnroll. The counter is reset after every attempt, whether it succeeds or
     * fails, so each attempt needs a new run of frames.
     */
    private fun extractFeature(face: Face, bmp: Bitmap, listener: IFaceEnrollListener?) {
        val extractResult = arrayOfNulls<ZkExtractResult>(1)
        val extractCode = ZkFaceManager.getInstance().extractFeature(bmp, true, extractResult)
        if (extractCode == 0) {
            if (extractResult[0] != null) {
                listener?.onFaceReadyForEnroll(
                    face.rect,
                    face.blur,
                    face.pose.roll,
                    face.pose.pitch,
                    face.pose.yaw,
                    null,
                    bmp,
                    extractResult[0]!!.feature,
                    FaceError.NO_ERROR
                )
                counter.reset()
            } else {
                log.error(CLASS, "feature is null")
                counter.reset()
            }

        } else {
            log.error(CLASS, "extractFeature error")
            counter.reset()
        }
    }
}
