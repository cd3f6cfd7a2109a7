/*
 * Holds a palm bitmap with an optional region and a ratio.
 */
package com.quanetia.android.launcher.data.jaldelor

import android.graphics.Bitmap
import android.graphics.Rect

data class PalmJaldelorImage(val bitmap: Bitmap, val rect: Rect?, val ratio: Float)
