// Stand-in for the ChocoBar snackbar library (com.pd.chocobar), which no registry here serves.
// Only the builder calls of SplashSnackBar; it builds a Material Snackbar on the activity's
// content view with the given text, colours, icon and an action that dismisses it.
package com.pd.chocobar

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

object ChocoBar {
    fun builder() = Builder()

    class Builder {
        private var activity: Activity? = null
        private var text: CharSequence = ""
        private var textColor: Int? = null
        private var textSize = 0f
        private var textStyle = Typeface.NORMAL
        private var maxLines = 2
        private var centered = false
        private var backgroundColor: Int? = null
        private var actionText: CharSequence? = null
        private var actionTextColor: Int? = null
        private var actionTextSize = 0f
        private var actionTextStyle = Typeface.NORMAL
        @DrawableRes private var icon = 0
        private var duration = Snackbar.LENGTH_SHORT

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setText(text: CharSequence) = apply { this.text = text }
        fun setTextColor(color: Int) = apply { textColor = color }
        fun setTextSize(size: Float) = apply { textSize = size }
        fun setTextTypefaceStyle(style: Int) = apply { textStyle = style }
        fun setMaxLines(lines: Int) = apply { maxLines = lines }
        fun centerText() = apply { centered = true }
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setActionText(text: CharSequence) = apply { actionText = text }
        fun setActionTextColor(color: Int) = apply { actionTextColor = color }
        fun setActionTextSize(size: Float) = apply { actionTextSize = size }
        fun setActionTextTypefaceStyle(style: Int) = apply { actionTextStyle = style }
        fun setIcon(@DrawableRes icon: Int) = apply { this.icon = icon }
        /** Snackbar durations: LENGTH_INDEFINITE (-2), LENGTH_SHORT (-1), LENGTH_LONG (0) or ms. */
        fun setDuration(duration: Int) = apply { this.duration = duration }

        fun build(): Snackbar {
            val root: View = checkNotNull(activity) { "ChocoBar needs setActivity" }.findViewById<View>(android.R.id.content)!!
            val bar = Snackbar.make(root, text, duration)
            backgroundColor?.let { bar.view.setBackgroundColor(it) }
            bar.view.findViewById<TextView>(R.id.snackbar_text)?.apply {
                textColor?.let { setTextColor(it) }
                if (textSize > 0) textSize = this@Builder.textSize
                setTypeface(typeface, textStyle)
                maxLines = this@Builder.maxLines
                if (centered) gravity = Gravity.CENTER
                if (icon != 0) setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            }
            actionText?.let { label -> bar.setAction(label) { bar.dismiss() } }
            bar.view.findViewById<TextView>(R.id.snackbar_action)?.apply {
                actionTextColor?.let { setTextColor(it) }
                if (actionTextSize > 0) textSize = actionTextSize
                setTypeface(typeface, actionTextStyle)
            }
            return bar
        }
    }
}
