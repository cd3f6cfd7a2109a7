/*
 * Shows a ChocoBar snackbar on the given activity with the caller's text, styled with the app's
 * colours and icon. The text is italic, 18sp and centred over at most four lines, and a bold
 * action is labelled with the platform OK string. Each call builds and shows a new bar, and
 * nothing is kept between calls.
 */
package com.quanetia.android.launcher.usecases.ui

import android.app.Activity
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.pd.chocobar.ChocoBar
import com.quanetia.android.launcher.R

class SplashSnackBar() {

    operator fun invoke( activity: Activity, text: String) {
        ChocoBar
            .builder()
            .setBackgroundColor(ContextCompat.getColor(activity, R.color.zkwhite))
            .setTextSize(18f)
            .setTextColor(ContextCompat.getColor(activity, R.color.zklightblack))
            .setTextTypefaceStyle(Typeface.ITALIC)
            .setText(text)
            .setMaxLines(4)
            .centerText()
            .setActionText(activity.getString(android.R.string.ok))
            .setActionTextColor(ContextCompat.getColor(activity, R.color.zklightblack))
            .setActionTextSize(16f)
            .setActionTextTypefaceStyle(Typeface.BOLD)
            .setIcon(R.drawable.snakbar_logo)
            .setActivity(activity)
            .setDuration(0)
            .build()
            .show()
    }
}
