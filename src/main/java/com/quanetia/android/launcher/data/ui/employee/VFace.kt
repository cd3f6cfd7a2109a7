/*
 * Pairs an optional face feature byte array with an optional bitmap.
 */
package com.quanetia.android.launcher.data.ui.employee

import android.graphics.Bitmap

class VFace(val feature: ByteArray?, val photo: Bitmap?,)
