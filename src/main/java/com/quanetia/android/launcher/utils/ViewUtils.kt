/*
 * Collects separate UI helpers for back-key handling, dp/sp conversion, UI-thread timers, view
 * animations and a permission dialog; they share no state, and shake builds on doAnimation.
 */
package com.quanetia.android.launcher.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.quanetia.android.launcher.R
import java.util.Timer
import java.util.TimerTask

fun View.setBackPressedListener(parentFragmentManager: FragmentManager) {
    // The view must be focusable and hold focus, or its key listener receives no key events and
    // back presses never reach it.
    isFocusableInTouchMode = true
    requestFocus()
    setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            parentFragmentManager.popBackStack()
            true
        } else {
            false
        }
    }
}

fun dp2px(resources: Resources, dp: Float): Float {
    // The 0.5 rounds to nearest only once a caller truncates the Float; for example, 3 dp at
    // density 1.5 gives 5.0.
    return dp * resources.displayMetrics.density + 0.5f
}

fun sp2px(resources: Resources, sp: Float): Float {
    val displayMetrics = resources.displayMetrics
    // The pixel size of 1 sp is computed first and then multiplied by sp, using applyDimension on
    // Android 14 and later and scaledDensity before that.
    return sp * if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1.0f, displayMetrics)
    } else {
        displayMetrics.scaledDensity
    }
}
/**
 * Timer runs on its own background thread, and runOnUiThread moves each repeat onto the UI thread;
 * the caller keeps the returned Timer and must cancel it to stop the repeats.
 */
fun Activity.timerOnUi(task: () -> Any, delay: Long, period: Long): Timer {
    val timer = Timer()
    val timerTask = object : TimerTask() {
        override fun run() {
            runOnUiThread {
                task()
            }
        }
    }
    timer.schedule(timerTask, delay, period)
    return timer
}

/**
 * preAnimation can configure the loaded animation before it starts, and apply returns the view so
 * calls can chain.
 */
fun View.doAnimation(animationId: Int, preAnimation: (Animation) -> Unit) = apply {
    val animation = AnimationUtils.loadAnimation(context, animationId)
    preAnimation(animation)
    startAnimation(animation)
}

fun View.shake(preAnimation: (Animation) -> Unit = {}) = doAnimation(R.anim.shake, preAnimation)

fun Activity.showPermissionRequestExplanation(permission: String, message: String, retry: (() -> Unit)? = null) {
    val builder: AlertDialog.Builder = AlertDialog.Builder(this)
    builder.setTitle("$permission Permission Required")
    builder.setMessage(message)
    // With setCancelable(false), the Ok button is the only way out of the dialog, and retry runs
    // only if it was supplied.
    setFinishOnTouchOutside(false)
    builder.setCancelable(false)
    builder.setPositiveButton("Ok") { dialog, which -> retry?.invoke() }
    // getButton returns the button only after show() has created the dialog, so the colour is set
    // afterwards.
    builder.show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
        ContextCompat.getColor(
            this,
            R.color.zkgreen
        )
    )
}
