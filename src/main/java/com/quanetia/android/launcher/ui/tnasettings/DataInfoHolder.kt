/*
 * Pairs one row's display text with an optional icon.
 */
package com.quanetia.android.launcher.ui.tnasettings

import android.graphics.drawable.Drawable

data class DataInfoHolder(val dataCountText: String, val dataIcon: Drawable?)
