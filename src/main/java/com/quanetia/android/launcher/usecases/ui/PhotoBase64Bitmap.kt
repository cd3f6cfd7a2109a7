/*
 * Converts between Base64 strings and Bitmaps. One invoke decodes a Base64 photo into a Bitmap
 * through the injected Trying. The other scales a Bitmap down to fit a maximum box, keeping its
 * aspect ratio, and returns it as Base64 PNG text. Both directions use NO_WRAP, so the encoder's
 * output can be passed back to the decoder.
 */
package com.quanetia.android.launcher.usecases.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Base64
import com.quanetia.android.launcher.usecases.common.Trying
import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt

class PhotoBase64Bitmap(private val trying: Trying) {

    /**
     * The block decodes the Base64 bytes and then the image; !! turns a null from BitmapFactory,
     * given undecodable bytes, into an exception, and the value returned by trying is cast to
     * Bitmap.
     */
    operator fun invoke(photo: String): Bitmap =
        trying(javaClass, "GetPhotoBitmap", true, { Base64.decode(photo, Base64.NO_WRAP)
                .let { photo -> BitmapFactory.decodeByteArray(photo, 0, photo.count())!! }
        }) as Bitmap

    operator suspend fun invoke(bitmap: Bitmap, maxHeight: Float = 100f, maxWidth: Float = 100f): String {
        /*******  START: Resize bitmap code  *********/
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        // The options are filled from the bitmap itself rather than from a decode, so
        // calculateInSampleSize sees the source size.
        options.outHeight = bitmap.height
        options.outWidth = bitmap.width

        var actualHeight = options.outHeight
        var actualWidth = options.outWidth

        val originalAspectRatio = actualWidth.toFloat() / actualHeight.toFloat()
        val desiredAspectRatio = maxWidth / maxHeight

        // This only shrinks: a bitmap already inside the box keeps its size. Otherwise the side
        // that overflows more, relative to the box, is pinned to its limit; for example, 400x200
        // into 100x100 has aspect ratio 2 > 1, which gives 100x50.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            when {
                originalAspectRatio < desiredAspectRatio -> {
                    val ratiokHeight = maxHeight / actualHeight.toFloat()
                    actualWidth = (ratiokHeight * actualWidth.toFloat()).toInt()
                    actualHeight = maxHeight.toInt()
                }
                originalAspectRatio > desiredAspectRatio -> {
                    val radiokWidth = maxWidth / actualWidth.toFloat()
                    actualHeight = (radiokWidth * actualHeight.toFloat()).toInt()
                    actualWidth = maxWidth.toInt()
                }
                else -> {
                    actualHeight = maxHeight.toInt()
                    actualWidth = maxWidth.toInt()
                }
            }
        }

        options.inSampleSize = calculateInSampleSize( options, actualWidth, actualHeight);

        options.inJustDecodeBounds = false
        options.inBitmap = bitmap
        options.inTempStorage = ByteArray(16 * 1024)

        val resizedBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)

        // These are the source-to-target scale factors, 0.25 and 0.25 for the 400x200 example.
        val ratioX = actualWidth / options.outWidth.toFloat()
        val ratioY = actualHeight / options.outHeight.toFloat()
        val middleX = actualWidth / 2.0f
        val middleY = actualHeight / 2.0f

        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

        val canvas = Canvas(resizedBitmap)
        canvas.setMatrix(scaleMatrix)
        // Drawing the source centred on the target midpoint and scaling about that point maps its
        // edges onto the target's edges: the left edge, drawn at 50-200=-150, lands at
        // 50+(-200)*0.25=0.
        canvas.drawBitmap(bitmap, middleX - bitmap.width / 2, middleY - bitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))
        /*******  END: Resize bitmap code  *********/

        val jpgBitmap = ByteArrayOutputStream().use {
            // Encodes as PNG; use closes the stream after its bytes are copied out.
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 50, it)

            it.toByteArray()
        }

        return Base64.encodeToString(jpgBitmap, Base64.NO_WRAP)
    }

    /**
     * Starts from the smaller of the rounded width and height ratios, then raises the factor until
     * the sampled pixel count is at most twice the requested area. For example, 400x200 to 100x50
     * gives ratios 4 and 4, and 80000/16 = 5000 ≤ 10000, so 4 is kept.
     */
    private fun calculateInSampleSize( options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val widthRatio = (width.toFloat() / reqWidth).roundToInt()
            val heightRatio = (height.toFloat() / reqHeight).roundToInt()

            inSampleSize =
                if (heightRatio < widthRatio) {
                    heightRatio
                } else {
                    widthRatio
                }
        }

        val totalPixels = width.toFloat() * height
        val totalReqPixelsCap = reqWidth * reqHeight * 2f

        // Grow the sample size until the sampled pixel count fits within twice the requested area
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++
        }

        return inSampleSize;
    }
}
