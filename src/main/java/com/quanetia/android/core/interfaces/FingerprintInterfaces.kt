/*
 * Connects the app to the core app's fingerprint functions and to its fingerprint broadcast.
 * FingerprintAlgorithmProvider turns each interface call into one named core function call through
 * AbstractProvider, so arguments leave as JSON strings and answers are parsed back.
 * FingerprintReceiver, once registered for its action, hands each broadcast's image, template and
 * size to its listener. decode and then decompress turn that image string back into raw bytes.
 */
package com.quanetia.android.core.interfaces

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.quanetia.android.lcdk.devices.zpadplus.library.Provider
import java.io.ByteArrayOutputStream
import java.util.zip.Inflater

/** The core app's fingerprint algorithm; templates travel as Base64 strings. */
interface FingerprintAlgorithmInterface {
    fun identify(template: String): String?
    fun identify(key: String, template: String): Boolean
    fun verify(template1: String, template2: String): Boolean
    fun enroll(key: String, fingerprints: Collection<String>): String?
    fun extract(fingerprint: String, width: Int, height: Int): String?
    fun load(key: String, template: String)
    fun delete(key: String)
    fun clear()
    fun version(): String
    fun getTemplate(key: String): String?
}

class FingerprintAlgorithmProvider(provider: Provider) : AbstractProvider(provider), FingerprintAlgorithmInterface {
    override fun identify(template: String) = call(String::class.java, "fingerprint-identify", template)
    /**
     * A null answer becomes false here and in verify, so a call that got no reply reads the same
     * as a plain false.
     */
    override fun identify(key: String, template: String) =
        call(Boolean::class.java, "fingerprint-identify-key", key, template) ?: false
    override fun verify(template1: String, template2: String) =
        call(Boolean::class.java, "fingerprint-verify", template1, template2) ?: false
    override fun enroll(key: String, fingerprints: Collection<String>) =
        call(String::class.java, "fingerprint-enroll", key, fingerprints.toTypedArray())
    override fun extract(fingerprint: String, width: Int, height: Int) =
        call(String::class.java, "fingerprint-extract", fingerprint, width, height)
    override fun load(key: String, template: String) = run("fingerprint-load", key, template)
    override fun delete(key: String) = run("fingerprint-delete", key)
    override fun clear() = run("fingerprint-clear")
    override fun version() = call(String::class.java, "fingerprint-version") ?: ""
    override fun getTemplate(key: String) = call(String::class.java, "fingerprint-get-template", key)
}

/** A finger pressed on the reader: its image (Base64 of the deflated grey bytes) and template. */
interface FingerprintListener {
    fun onFingerprintPressed(fingerprint: String, template: String, width: Int, height: Int)
}

class FingerprintReceiver(private val listener: FingerprintListener) : AbstractBroadcastReceiver() {
    override fun getAction() = ACTION_ON_FINGERPRINT

    override fun onReceive(context: Context, intent: Intent) {
        // Missing strings become empty and missing sizes 0, so the listener is called for every
        // broadcast of this action, even one without extras.
        listener.onFingerprintPressed(
            intent.getStringExtra(FINGERPRINT) ?: "", intent.getStringExtra(TEMPLATE) ?: "",
            intent.getIntExtra(WIDTH, 0), intent.getIntExtra(HEIGHT, 0)
        )
    }

    companion object {
        const val ACTION_ON_FINGERPRINT = "com.quanetia.android.zpad.core.FINGERPRINT"
        const val FINGERPRINT = "fingerprint"
        const val TEMPLATE = "template"
        const val WIDTH = "width"
        const val HEIGHT = "height"
    }
}

/**
 * Throws IllegalArgumentException when the text is not valid Base64.
 */
fun decode(data: String): ByteArray = Base64.decode(data, Base64.NO_WRAP)

fun decompress(data: ByteArray): ByteArray {
    // Inflater() expects zlib-wrapped data; raw deflate input makes inflate throw
    // DataFormatException.
    val inflater = Inflater().apply { setInput(data) }
    val output = ByteArrayOutputStream(data.size)
    val buffer = ByteArray(1024)
    while (!inflater.finished()) {
        val count = inflater.inflate(buffer)
        // With no output, a stream that wants more input or a preset dictionary cannot progress,
        // so the loop stops and returns what was inflated so far. A complete 3000-byte result is
        // written as 1024, 1024 and 952 bytes, then finished() ends the loop.
        if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
        output.write(buffer, 0, count)
    }
    inflater.end()
    return output.toByteArray()
}
