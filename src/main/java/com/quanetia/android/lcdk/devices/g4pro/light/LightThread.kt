/*
 * Runs a background loop that turns NV21 camera preview frames into a smoothed light level. Frames
 * come in through offerVlNv21 into a one-slot queue. The loop takes each frame, measures its
 * luminance with YUVUtils and averages it with up to 49 earlier readings. It reports the average
 * to the listener when the whole-number value changes. setCameraResolution must be called with
 * positive sizes before frames are measured.
 */
package com.quanetia.android.lcdk.devices.g4pro.light

import android.content.Context

import com.google.common.collect.EvictingQueue
import com.quanetia.android.lcdk.data.ILightListener
import com.quanetia.android.lcdk.log.ILog

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

import magic.hu.imageutil.YUVUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LightThread(private val context: Context) : Thread(), KoinComponent {
    
    private val log: ILog by inject()
    /**
     * Starts at -1, so a first average of any other value is reported.
     */
    private var lastLightAverage = -1
    private var lithtValues = EvictingQueue.create<Int>(50)
    @Volatile private var stopThread = AtomicBoolean(false)
    /**
     * Holds at most one frame. offer returns at once and drops the new frame while one is still
     * waiting, so the camera side never blocks.
     */
    private val vlQueue: LinkedBlockingQueue<ByteArray> = LinkedBlockingQueue(1)
    private var mCameraPreviewWidth = -1
    private var mCameraPreviewHeight = -1

    var listener: ILightListener? = null

    fun offerVlNv21(nv21: ByteArray) {
        vlQueue.offer(nv21)
    }

    fun setCameraResolution(width: Int, height: Int) {
        mCameraPreviewWidth = width
        mCameraPreviewHeight = height
    }

    /**
     * Sets the flag and interrupts the thread, so a thread waiting in take() leaves the loop.
     */
    override fun interrupt() {
        stopThread.set(true)
        super.interrupt()
    }

    override fun run() {
        while (!stopThread.get()) {
            var nv21Vl: ByteArray? = null
            try {
                nv21Vl = vlQueue.take()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // Goes back to the loop test. An interrupt that did not come from interrupt()
                // leaves the flag false and just waits for the next frame.
                continue
            }
            // Frames that are empty, or that arrive before a positive resolution is set, are taken
            // and discarded.
            if (nv21Vl != null && (nv21Vl.isNotEmpty()) && (mCameraPreviewWidth > 0) && (mCameraPreviewHeight > 0) && (nv21Vl.isNotEmpty())) {
                val putArrayVl = ByteArray(nv21Vl.size)
                System.arraycopy(nv21Vl, 0, putArrayVl, 0, nv21Vl.size)
                val lightValue: Int = YUVUtils.getYUV420SPLuminance(nv21Vl, mCameraPreviewWidth, mCameraPreviewHeight)
                lithtValues.add(lightValue)
                // average() gives a Double that toInt truncates. Readings 100 and 101 average
                // 100.5 and are reported as 100.
                val currentLightAverage = lithtValues.average().toInt()
                if (currentLightAverage != lastLightAverage){
                    listener?.onLigthAccuracyChanged(currentLightAverage)
                }
                lastLightAverage = currentLightAverage
            }
        }
    }
}
