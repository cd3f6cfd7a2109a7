/*
 * Fingerprint facade that gets reader events through a FingerprintReceiver and passes identify,
 * verify, enroll and the other algorithm calls to the reflected FingerprintAlgorithmProvider in
 * abstractProvider. It also turns raw 8-bit grey images into Bitmaps. The image can come from a
 * byte buffer or from an encoded, compressed string that is decoded and decompressed first.
 */
package com.quanetia.android.core.sdk.service

import android.graphics.Bitmap
import com.quanetia.android.core.interfaces.FingerprintAlgorithmProvider
import com.quanetia.android.core.interfaces.FingerprintListener
import com.quanetia.android.core.interfaces.FingerprintAlgorithmInterface
import com.quanetia.android.core.interfaces.FingerprintReceiver
import com.quanetia.android.core.interfaces.decode
import com.quanetia.android.core.interfaces.decompress
import java.util.zip.DataFormatException

/**
 * FingerprintService is an object that implements the FingerprintAlgorithmInterface interface where
 *
 * Call the functions available in the library to authenticate and verify
 */
object FingerprintService : AbstractRegistrableService<FingerprintAlgorithmProvider, FingerprintListener>(), FingerprintAlgorithmInterface {

    override fun getReceiver(listener: FingerprintListener) = FingerprintReceiver(listener)

    fun getFingerprintBitmap(
        buffer: ByteArray,
        width: Int,
        height: Int
    ): Bitmap {
        // One ARGB int per pixel. The buffer must hold at least width*height bytes in row-major
        // order, or the indexing below throws.
        val pixels = IntArray(width * height)
        var k = 0
        for (i in 0 until height) {
            for (j in 0 until width) {
                val alpha = 0xFF shl 24
                // Masking with 0xFF reads the byte as unsigned, so byte -1 becomes 255 instead of
                // a negative number.
                val grey = buffer[k + j].toInt() and 0xFF
                // Multiplying by 0x10101 copies the grey level into red, green and blue: grey 0x80
                // gives 0x808080, so the pixel is 0xFF808080.
                pixels[i * width + j] = alpha or (grey * 0x10101)
            }
            // k marks the start of the next row and always equals i*width when a row begins.
            k += width
        }
        // RGB_565 drops alpha and keeps fewer bits per channel, so each grey level is stored
        // approximately.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    @Throws(DataFormatException::class)
    fun getFingerprintBitmap(
        image: String,
        width: Int,
        height: Int
    ): Bitmap {
        // The string is decoded and then decompressed before use; a malformed compressed payload
        // surfaces as the declared DataFormatException.
        val byteArray: ByteArray = decode(image)
        val decompressedTemplate: ByteArray = decompress(byteArray)
        return getFingerprintBitmap(decompressedTemplate, width, height)
    }

    override fun identify(template: String) = abstractProvider.identify(template)

    override fun identify(key: String, template: String) = abstractProvider.identify(key, template)

    override fun verify(template1: String, template2: String) = abstractProvider.verify(template1, template2)

    override fun enroll(key: String, fingerprints: Collection<String>) = abstractProvider.enroll(key, fingerprints)

    override fun extract(fingerprint: String, width: Int, height: Int) = abstractProvider.extract(fingerprint, width, height)

    override fun load(key: String, template: String) = abstractProvider.load(key, template)

    override fun delete(key: String) = abstractProvider.delete(key)

    override fun clear() = abstractProvider.clear()

    /**
     * Unlike the other delegating calls, version catches any provider exception and returns an
     * empty string.
     */
    override fun version(): String =
        try {
            abstractProvider.version()
        } catch (e: Exception) {
            ""
        }

    override fun getTemplate(key: String) = abstractProvider.getTemplate(key)

}
