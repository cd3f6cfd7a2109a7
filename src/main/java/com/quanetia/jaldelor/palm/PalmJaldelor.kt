/*
 * Drives a USB palm reader from permission to identification. init registers for the USB
 * permission. openDevice opens the sensor with this class as its frame callback and initialises
 * the algorithm at the sensor's size. Once start is called, onRawImageReceived handles each frame
 * in turn: it detects a palm, shows the image and identifies it against the engine's database.
 * While enrolling it instead collects pre-registration templates until ENROLL_COUNT of them are
 * merged. The flags are @Volatile so that changes made by start, stop or enableEnroll are seen by
 * the thread delivering frames.
 */
package com.quanetia.jaldelor.palm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.util.Size
import com.quanetia.android.lcdk.data.IPalmJaldelorListener
import com.quanetia.jaldelor.palm.engine.bio.InitCallback
import com.quanetia.jaldelor.palm.engine.bio.Palm12Engine
import com.quanetia.jaldelor.palm.engine.sensor.ISensorImageCallback
import com.quanetia.jaldelor.palm.engine.sensor.PVSensorEngine
import com.quanetia.jaldelor.palm.log.ILog
import com.quanetia.jaldelor.palm.usb.UsbManagerJaldelor

/**
 * The USB palm reader: once the sensor is permitted it is opened and the palm algorithm started
 * (licensed by its USB key or licence file). While started, each frame is identified against the
 * enrolled palms, or, while enrolling, taken as one of ENROLL_COUNT samples merged into a template.
 */
class PalmJaldelor(
    private val context: Context,
    private val log: ILog,
    private val sensor: PVSensorEngine = PVSensorEngine(context, log),
    private val engine: Palm12Engine = Palm12Engine(context),
    private val usb: UsbManagerJaldelor = UsbManagerJaldelor(context, log)
) : UsbManagerJaldelor.IUsbManagerJaldelor, ISensorImageCallback {

    companion object {
        const val ENROLL_COUNT = 5
        /**
         * Each sample fills one PRE_REG_SIZE slot of the merge buffer, and the merged result is
         * REG_SIZE bytes; with five samples the buffer is 5 × 99120 = 495600 bytes.
         */
        private const val PRE_REG_SIZE = 99120
        private const val REG_SIZE = 8848
    }

    @Volatile private var initialised = false
    @Volatile private var started = false
    @Volatile private var enrolling = false
    @Volatile private var palmPresent = false
    private var minScore = 0f
    private var listener: IPalmJaldelorListener? = null
    private val samples = mutableListOf<ByteArray>()

    /** Asks for the sensor's permission; the sensor opens when it is given. */
    fun init() {
        usb.registerUSBPermissionReceiver(this)
        usb.initUSBPermission()
    }

    fun isInit() = initialised

    override fun openDevice(): Boolean {
        if (!sensor.openSensor(this)) return false
        engine.init(Size(sensor.getSensorWidth(), sensor.getSensorHeight()), object : InitCallback {
            override fun onSuccess() {
                initialised = true
            }

            override fun onFailed(code: Int) {
                log.error(javaClass, "palm algorithm init failed $code")
            }
        })
        // Returns initialised right after engine.init, so it is true only if onSuccess ran before
        // init returned. A later callback still sets the flag, but by then this call has reported
        // false.
        return initialised
    }

    override fun closeDevice() {
        initialised = false
        sensor.closeSensor()
    }

    fun setListener(listener: IPalmJaldelorListener?) {
        this.listener = listener
    }

    fun start(minScore: Float) {
        this.minScore = minScore
        started = true
    }

    fun stop() {
        started = false
    }

    fun enableEnroll(value: Boolean) {
        // Half-collected samples are dropped whether enrolment is being turned on or off, so every
        // enrolment starts from zero.
        synchronized(samples) { samples.clear() }
        enrolling = value
    }

    /**
     * The Base64 template is decoded before it is added. An engine status of 0 counts as success,
     * as it does in unregister and clear.
     */
    fun register(id: String, template: String) = engine.dbAdd(id, Base64.decode(template, Base64.DEFAULT)) == 0

    fun unregister(id: String) = engine.dbDel(id) == 0

    fun clear() = engine.dbClear() == 0

    override fun onRawImageReceived(rawImage: ByteArray, width: Int, height: Int) {
        val listener = listener
        if (!started || !initialised || listener == null) return
        val info = engine.detectFromRawImage(rawImage, width, height)
        if (info == null) {
            // onPalmIsNotLongerDetected fires only when a palm had been present, not on every
            // empty frame.
            if (palmPresent) listener.onPalmIsNotLongerDetected()
            palmPresent = false
            return
        }
        if (!palmPresent) listener.onPalmDetected()
        palmPresent = true
        val roi = info.rawRoi
        listener.onImageReceived(toBitmap(rawImage, width, height), roi?.let { Rect(it[0], it[1], it[2], it[3]) })
        val identified = engine.dbIdentify(info, false)
        val id = identified.userId
        // A match needs both a user id and a score of at least minScore: with minScore 80, a score
        // of 79 is treated as unknown.
        val known = id != null && identified.result >= minScore
        if (!enrolling) {
            if (known) listener.onPalmIdentified(id!!, identified.result) else listener.onPalmNotIdentified()
            return
        }
        if (known) {
            listener.onPalmAlreadyEnrolled(id!!)
            return
        }
        val template = synchronized(samples) {
            // The return inside this inline lambda leaves onRawImageReceived entirely when there
            // is no pre-registration template. Progress is reported once per sample: 20, 40, 60,
            // 80, 100 for five.
            samples.add(info.preRegTemplate ?: return)
            listener.onEnrollingProgress(samples.size * 100f / ENROLL_COUNT)
            if (samples.size < ENROLL_COUNT) return
            val all = ByteArray(PRE_REG_SIZE * ENROLL_COUNT)
            // Sample i is copied to offset i × PRE_REG_SIZE and truncated if it is longer; a
            // shorter sample leaves zeros in the rest of its slot.
            samples.forEachIndexed { i, s -> s.copyInto(all, i * PRE_REG_SIZE, 0, minOf(s.size, PRE_REG_SIZE)) }
            samples.clear()
            enrolling = false
            // Enrolment ends after the merge attempt either way. A nonzero merge status yields
            // null, and then onPalmReadyForEnroll is not called.
            ByteArray(REG_SIZE).takeIf { engine.mergeTemplate(all, ENROLL_COUNT, it) == 0 }
        }
        template?.let { listener.onPalmReadyForEnroll(it) }
    }

    private fun toBitmap(raw: ByteArray, width: Int, height: Int): Bitmap {
        // Each raw byte is read as an unsigned grey level from 0 to 255 and repeated in red, green
        // and blue; raw must hold at least width × height bytes.
        val pixels = IntArray(width * height) { (raw[it].toInt() and 0xFF).let { g -> Color.rgb(g, g, g) } }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
