/*
 * Connects the QR/barcode listener to a receiver and supplies a CameraX analyzer that decodes
 * frames with ZXing. Each frame's first plane is copied into a luminance source. That source is
 * binarized with the global-histogram and hybrid binarizers in turn, then decoded. Found text goes
 * to onSuccess, and the frame is closed in every case, including on failure.
 */
package com.quanetia.android.core.sdk.service

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.Binarizer
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import com.quanetia.android.core.interfaces.AbstractBroadcastReceiver
import com.quanetia.android.core.interfaces.QRBarListener
import com.quanetia.android.core.interfaces.QRBarReceiver
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

object QrBarService : AbstractRegistrableService<NoProvider, QRBarListener>() {

    override fun getReceiver(listener: QRBarListener): AbstractBroadcastReceiver = QRBarReceiver(listener)

    class QRCodeAnalyzer(private val onSuccess: (text: String) -> Unit) : ImageAnalysis.Analyzer {

        // Limiting formats to QR_CODE and AZTEC, with TRY_HARDER enabled, trades decoding speed
        // for better detection on each frame.
        private val reader = MultiFormatReader().apply {
            val hints = mapOf(
                DecodeHintType.POSSIBLE_FORMATS to arrayListOf(
                    BarcodeFormat.QR_CODE, BarcodeFormat.AZTEC
                ),
                DecodeHintType.TRY_HARDER to true
            )
            setHints(hints)
        }

        // Alternates between the two binarizers on successive frames
        private val isGlobalHistogramBinarizer = AtomicBoolean(true)

        override fun analyze(imageProxy: ImageProxy) =
            decodeFrame(imageProxy) { luminanceSource ->
                if (isGlobalHistogramBinarizer.getAndSet(!isGlobalHistogramBinarizer.get())) {
                    GlobalHistogramBinarizer(luminanceSource)
                } else {
                    HybridBinarizer(luminanceSource)
                }
            }

        private fun decodeFrame(image: ImageProxy, createBinarizer: (LuminanceSource) -> Binarizer) {
            try {
                // For CameraX YUV frames, plane 0 holds luminance, which is all the binary decoder
                // needs.
                val data = image.planes[0].buffer.toByteArray()
                // rowStride is passed as the data width so row padding is skipped; the crop covers
                // the full image width and height and is not mirrored.
                val source = PlanarYUVLuminanceSource(
                    data,
                    image.planes[0].rowStride,
                    image.height,
                    0,
                    0,
                    image.width,
                    image.height,
                    false
                )

                val binaryBmp = BinaryBitmap(createBinarizer(source))

                try {
                    // decodeWithState reuses the hints set on the reader once, instead of
                    // resetting them on each call.
                    val result = reader.decodeWithState(binaryBmp)
                    onSuccess(result.text)
                } catch (e: NotFoundException) {
                    e.printStackTrace()
                }

            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } finally {
                // Closing the ImageProxy is what lets CameraX deliver the next frame to this
                // analyzer.
                image.close()
            }
        }

        private fun ByteBuffer.toByteArray(): ByteArray {
            (this as Buffer).rewind()
            val data = ByteArray(remaining())
            get(data)
            return data
        }
    }

}
