package com.quanetia.android.launcher.utils.gui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * A list row that can be dragged to the left to reveal the view behind it. The first child is
 * the secondary view (e.g. a delete button), laid at the right edge; the second child is the main
 * view that covers it. While the drag is locked the row cannot be opened by the user.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var lockDrag = false

    /** Horizontal offset of the main view: 0 closed, -secondary width fully open. */
    private var mainOffset = 0

    private val secondaryView: View get() = getChildAt(0)
    private val mainView: View get() = getChildAt(1)

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            !lockDrag && child === mainView

        override fun getViewHorizontalDragRange(child: View): Int = secondaryView.width

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(-secondaryView.width, 0)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            mainOffset = left
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val open = xvel < 0 || (xvel == 0f && releasedChild.left < -secondaryView.width / 2)
            dragHelper.settleCapturedViewAt(if (open) -secondaryView.width else 0, releasedChild.top)
            postInvalidateOnAnimation()
        }
    })

    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    /** Slides the main view back over the secondary one; without animation it jumps there. */
    fun close(animation: Boolean) {
        if (childCount < 2) return
        if (animation) {
            dragHelper.smoothSlideViewTo(mainView, 0, mainView.top)
            postInvalidateOnAnimation()
        } else {
            dragHelper.abort()
            mainView.offsetLeftAndRight(-mainView.left)
            mainOffset = 0
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (childCount < 2) return
        val secondary = secondaryView
        secondary.layout(width - secondary.measuredWidth, 0, width, secondary.measuredHeight)
        mainView.offsetLeftAndRight(mainOffset)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        childCount >= 2 && dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (childCount < 2) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }
}
