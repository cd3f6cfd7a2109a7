/*
 * Runs a background loop that turns camera frames into palm detection, identification and
 * enrollment events for a listener. Frames arrive through offerVlNv21 in a one-slot queue, and run
 * takes each one and extracts a palm with PalmG4pro. It reports the palm appearing or leaving, and
 * when both quality scores pass it matches the palm against stored palms. The match goes either to
 * identifying, which counts misses before giving up, or, while enrolling is on, to EnrollPalm.
 * Frames are discarded until setCameraResolution gives positive sizes, and interrupt ends the
 * loop.
 */
package com.quanetia.android.lcdk.devices.g4pro.palm

import android.content.Context

import com.quanetia.android.lcdk.data.IPalmListener
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.edk.palm.lib.bean.ZkPalmExtractResultEx

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class DetectPalmThread (
        private val context : Context,
        private val palm: PalmG4pro,
        private val enrollPalm: EnrollPalm,
        private val log: ILog,
) : Thread(),  KoinComponent {

    var listener: IPalmListener? = null

    var errorCount = AtomicInteger(0)

    /**
     * Inclusive minimums: a frame is matched only when its imageQuality is at least this and its
     * templateQuality is at least templateQualityScore.
     */
    var imageQualityScore: Int = 100

    var templateQualityScore: Int = 40

    /**
     * While enrolling, a best match scoring below this is passed to enrollPalm as a new palm; at
     * or above it, the palm is reported as already enrolled.
     */
    var minEnrollScore = 576


    fun offerVlNv21(nv21: ByteArray) {
        // The queue holds one frame, so offer drops new frames while an earlier one still waits
        // for the loop.
        vlQueue.offer(nv21)

    }


    @Volatile
    private var stopThread: AtomicBoolean = AtomicBoolean(false)

    private val MAX_ERRORS = 6

    private val vlQueue = LinkedBlockingQueue<ByteArray>(1)

    fun setEnrolling(value: Boolean) {
        isEnrolling.set(value)
        enrollPalm.clear()
    }

    private var isEnrolling = AtomicBoolean(false)


    private var palmDetected = AtomicBoolean(false)

    /**
     * Limits onPalmIdentified to one call per presence; it is cleared when the palm leaves or when
     * the miss limit is reached.
     */
    private var palmIdetifiedAndNotified = AtomicBoolean(false)

    fun setCameraResolution(width: Int, height: Int) {
        mCameraPreviewWidth = width
        mCameraPreviewHeight = height
    }

    private var mCameraPreviewWidth: Int = -1

    private var mCameraPreviewHeight: Int = -1


    private val CLASS = DetectPalmThread::class.java



    /**
     * Raises the stop flag, clears the miss count and interrupts the thread, so a thread blocked
     * in take() wakes and sees the flag.
     */
    override fun interrupt() {
        log.info(CLASS, "interrupt")
        stopThread.set(true)
        errorCount.set(0)
        super.interrupt()
    }

    // Waits for the next frame; returns null until a usable frame and preview size are known
    private fun takeParams(): ByteArray? {
        val byteBuf: ByteArray? = try {
            vlQueue.take()
        } catch (e: InterruptedException) {
            // interrupt lands here; the null return sends run back to its loop test, which then
            // sees the stop flag.
            e.printStackTrace()
            null
        }
        if (byteBuf == null || byteBuf.isEmpty() || mCameraPreviewWidth <= 0 || mCameraPreviewHeight <= 0) {
            return null
        }
        return byteBuf
    }

    fun identifying(id: String?, score: Int) {
        // A miss is a missing id or a score of 576 or less, and only MAX_ERRORS misses in a row
        // report not identified. For example, five misses and then a hit reset the count with no
        // event.
        if (id == null || id.isEmpty() || score <= 576) {
            if (errorCount.incrementAndGet() >= MAX_ERRORS){
                errorCount.set(0)
                palmIdetifiedAndNotified.set(false)
                listener?.onPalmNotIdentified()
            }
        }
        else {
            errorCount.set(0)

                // A hit notifies only once, until a not-identified event or the palm leaving
                // clears the flag.
                if (!palmIdetifiedAndNotified.get()) {
                    palmIdetifiedAndNotified.set(true)
                    listener?.onPalmIdentified(id)
                }
            }
    }

    fun identifyPalm(zkPalmExtractResultEx: ZkPalmExtractResultEx) {
        val dbInfo = palm.identify(zkPalmExtractResultEx.verTemplate)
        // A null result from identify changes no counter and sends no event.
        dbInfo?.let {
            if (!isEnrolling.get())  identifying(it.id, it.score)
            else {
                // The miss count is reset so that misses from identification do not carry over
                // after enrolling is turned off.
                errorCount.set(0)
                if (it.score < minEnrollScore) enrollPalm(it.id, zkPalmExtractResultEx, minEnrollScore, listener)
                else listener?.onPalmAlreadyEnrolled(it.id)
            }
        }
    }

    override fun run() {
        log.info(CLASS, "run stopThread = ${stopThread.get()}")
        var srcBytes: ByteArray? = null
        while (!stopThread.get()) {
            val byteBuf = takeParams()
            if (byteBuf == null) {
                continue
            }
            if (byteBuf.isNotEmpty()) {
                // The extractor gets its own copy of the frame.
                srcBytes = ByteArray(byteBuf.size)
                System.arraycopy(byteBuf, 0, srcBytes, 0, byteBuf.size)
            }
            val zkPalmExtractResultEx = palm.extractFromRawImage(srcBytes!!)
            if (zkPalmExtractResultEx == null) {
                continue
            }
            if (zkPalmExtractResultEx.result != 0) {
                // A failed extraction counts as the palm leaving. The lost event fires once per
                // presence and clears the identified flag, so the next match notifies again.
                if (palmDetected.get()){
                    palmDetected.set(false)
                    palmIdetifiedAndNotified.set(false)
                    listener?.onPalmIsNotLongerDetected()
                }
                continue
            }

            palmDetected.set(true)
            // This is sent for every frame that extracts successfully, not only the first.
            listener?.onPalmDetected(zkPalmExtractResultEx.rect.asList())

            log.info(CLASS, "${zkPalmExtractResultEx.imageQuality}, ${zkPalmExtractResultEx.templateQuality}")

            if (zkPalmExtractResultEx.imageQuality >= imageQualityScore && zkPalmExtractResultEx.templateQuality >= templateQualityScore) {

                identifyPalm(zkPalmExtractResultEx)
            }

        }
        log.info(CLASS, "palm detect thread finish")

    }
}
