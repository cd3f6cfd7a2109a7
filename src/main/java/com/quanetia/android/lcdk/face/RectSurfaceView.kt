/*
 * Draws an overlay on this view's surface: the four corner brackets of a rectangle, a closed
 * outline through four points, or both. Coordinates arrive in a 720 by 1280 space and are scaled
 * to the view's current width and height. Each drawing path takes this object's monitor, locks the
 * holder's canvas, clears it to transparent, draws with the one shared paint and posts the canvas
 * in a finally block. The public methods set the paint color and then draw, so the color stays on
 * the paint until another call changes it; clearRect wipes the surface.
 */
package com.quanetia.android.lcdk.face

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceView
import android.view.TextureView

class RectSurfaceView : SurfaceView {
    /**
     * Shared stroke paint for every line drawn. It is created in initPaint from each constructor,
     * which is what makes the non-null assertions below hold.
     */
    private var mPaint: Paint? = null
    private var mTextPaint: TextPaint? = null
    /**
     * Every callback is empty. Returning true from onSurfaceTextureDestroyed tells a TextureView
     * that it may release the SurfaceTexture itself.
     */
    val mSurfaceTextureListener: TextureView.SurfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint()
    }

    /**
     * With draw false it only clears the surface. With draw true and a null rect, the canvas is
     * posted without being cleared, so the previous frame is posted again. The caller must already
     * have scaled the rect to view pixels.
     */
    private fun drawRect(rect: Rect?, draw: Boolean) {
        // Monitors are reentrant, so the public drawRect can call this while it already holds the
        // same lock.
        synchronized(this) {
            var canvas: Canvas? = null
            try {
                // lockCanvas returns null when the surface does not exist yet or has been
                // destroyed. In that case nothing is drawn or posted.
                canvas = holder.lockCanvas()
                if (canvas != null) {
                    if (draw) {
                        if (rect != null) {
                            // The locked canvas is not guaranteed to keep the last frame, so it is
                            // wiped before the new outline is drawn.
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                            // draws only the corners, each side a fifth of the rect height long
                            val corner = (rect.bottom - rect.top) / 5
                            canvas.drawLine(
                                rect.left.toFloat(),
                                rect.top.toFloat(),
                                rect.left.toFloat(),
                                (rect.top + corner).toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.left.toFloat(),
                                rect.top.toFloat(),
                                (rect.left + corner).toFloat(),
                                rect.top.toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.right.toFloat(),
                                rect.top.toFloat(),
                                rect.right.toFloat(),
                                (rect.top + corner).toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.right.toFloat(),
                                rect.top.toFloat(),
                                (rect.right - corner).toFloat(),
                                rect.top.toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.right.toFloat(),
                                rect.bottom.toFloat(),
                                rect.right.toFloat(),
                                (rect.bottom - corner).toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.right.toFloat(),
                                rect.bottom.toFloat(),
                                (rect.right - corner).toFloat(),
                                rect.bottom.toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.left.toFloat(),
                                rect.bottom.toFloat(),
                                rect.left.toFloat(),
                                (rect.bottom - corner).toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.left.toFloat(),
                                rect.bottom.toFloat(),
                                (rect.left + corner).toFloat(),
                                rect.bottom.toFloat(),
                                mPaint!!
                            )
                            canvas.save()
                            canvas.restore()
                        }
                    } else {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    }
                }
            } catch (ex: Exception) {
                // Any failure is only logged. The finally block still posts the canvas, so the
                // surface never stays locked.
                Log.e(this.javaClass.name, "Error drawing rect: " + ex.message)
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas)
                }
            }
        }
    }

    private fun initPaint() {
        // A 4 pixel blue stroke. drawRectAndPoints, drawRect and drawPoints with a color overwrite
        // that color.
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.isAntiAlias = true
        mPaint!!.strokeWidth = 4f
        mPaint!!.textSize = 40f
        mPaint!!.color = Color.BLUE
        mTextPaint = TextPaint()
        mTextPaint!!.textSize = 40f
        mTextPaint!!.color = Color.WHITE
        // A SurfaceView skips onDraw by default; this turns normal view drawing back on for it.
        this.setWillNotDraw(false)
    }

    fun clearRect() {
        // Because draw is false, the rect argument is never read.
        this.drawRect(null, false)
    }

    /**
     * Draws the rect brackets and the four-point outline into one frame, so neither one erases the
     * other. If both are null, it only clears the surface. The rect is scaled in place, so the
     * caller's object is changed, and passing the same Rect again scales it a second time.
     */
    fun drawRectAndPoints(rect: Rect?, points: List<Int>?, color: Int = Color.BLUE) {
        if (rect != null) {
            // Scales x by width / 720 and y by height / 1280, multiplying before dividing to keep
            // integer precision. For example, with a 1080 by 1920 view, left 360 becomes 360 *
            // 1080 / 720 = 540 and top 640 becomes 640 * 1920 / 1280 = 960. This runs outside the
            // lock, using the width and height at the time of the call.
            rect.left = rect.left * this.width / 720
            rect.right = rect.right * this.width / 720
            rect.top = rect.top * this.height / 1280
            rect.bottom = rect.bottom * this.height / 1280
        }
        // The color is set under the lock and stays on the shared paint for later calls that take
        // no color.
        synchronized(this) {
            mPaint!!.color = color
            var canvas: Canvas? = null
            try {
                canvas = holder.lockCanvas()
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    // The rect is drawn first. If the points list then fails, the frame that is
                    // posted shows only the brackets.
                    if (rect != null || points != null) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        if (rect != null) {
                            // draws only the corners, each side a fifth of the rect height long
                            val corner = (rect.bottom - rect.top) / 5
                            canvas.drawLine(
                                rect.left.toFloat(),
                                rect.top.toFloat(),
                                rect.left.toFloat(),
                                (rect.top + corner).toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.left.toFloat(),
                                rect.top.toFloat(),
                                (rect.left + corner).toFloat(),
                                rect.top.toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.right.toFloat(),
                                rect.top.toFloat(),
                                rect.right.toFloat(),
                                (rect.top + corner).toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.right.toFloat(),
                                rect.top.toFloat(),
                                (rect.right - corner).toFloat(),
                                rect.top.toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.right.toFloat(),
                                rect.bottom.toFloat(),
                                rect.right.toFloat(),
                                (rect.bottom - corner).toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.right.toFloat(),
                                rect.bottom.toFloat(),
                                (rect.right - corner).toFloat(),
                                rect.bottom.toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.left.toFloat(),
                                rect.bottom.toFloat(),
                                rect.left.toFloat(),
                                (rect.bottom - corner).toFloat(),
                                mPaint!!
                            )
                            canvas.drawLine(
                                rect.left.toFloat(),
                                rect.bottom.toFloat(),
                                (rect.left + corner).toFloat(),
                                rect.bottom.toFloat(),
                                mPaint!!
                            )
                        }
                        // The list needs at least eight values, read as the x,y pairs 0-1, 2-3,
                        // 4-5 and 6-7. Lines join them in that order and close back to the first
                        // pair. A shorter list throws an index error, which is caught and logged.
                        if (points != null) {
                            canvas.drawLine(
                                calculateXPoint(points[0]),
                                calculateYPoint(points[1]),
                                calculateXPoint(points[2]),
                                calculateYPoint(points[3]),
                                mPaint!!
                            )
                            canvas.drawLine(
                                calculateXPoint(points[2]),
                                calculateYPoint(points[3]),
                                calculateXPoint(points[4]),
                                calculateYPoint(points[5]),
                                mPaint!!
                            )
                            canvas.drawLine(
                                calculateXPoint(points[4]),
                                calculateYPoint(points[5]),
                                calculateXPoint(points[6]),
                                calculateYPoint(points[7]),
                                mPaint!!
                            )
                            canvas.drawLine(
                                calculateXPoint(points[6]),
                                calculateYPoint(points[7]),
                                calculateXPoint(points[0]),
                                calculateYPoint(points[1]),
                                mPaint!!
                            )
                        }
                        canvas.save()
                        canvas.restore()
                    }
                }
            } catch (ex: Exception) {
                // The log text reads "rect" even when the failure comes from the points.
                Log.e(this.javaClass.name, "Error drawing rect: " + ex.message)
            } finally {
                if (canvas != null) {
                    // Posting in finally keeps every lockCanvas paired with exactly one unlock,
                    // even after an exception.
                    holder.unlockCanvasAndPost(canvas)
                }
            }
        }
    }

    /**
     * Scales the caller's Rect in place, the same way drawRectAndPoints does, before it takes the
     * lock. Then it sets the color and draws while holding the lock, so no other thread can change
     * the paint color between those two steps.
     */
    fun drawRect(rect: Rect, color: Int = Color.BLUE) {
        rect.left = rect.left * this.width / 720
        rect.right = rect.right * this.width / 720
        rect.top = rect.top * this.height / 1280
        rect.bottom = rect.bottom * this.height / 1280
        synchronized(this) {
            mPaint!!.color = color
            // This resolves to the private overload because its second argument is a Boolean. It
            // clears the surface first, so any points that were showing are removed.
            drawRect(rect, true)
        }
    }

    private fun calculateXPoint(point: Int): Float {
        // Multiplies and then divides in Int before converting to Float, so the fraction is lost.
        // For example, with a width of 1000, the point 100 gives 100000 / 720 = 138, not 138.9.
        return (point * this.width / 720).toFloat()
    }

    private fun calculateYPoint(point: Int): Float {
        // Works the same way as the x mapping, but against height and 1280.
        return (point * this.height / 1280).toFloat()
    }

    /**
     * Holding the lock across both steps keeps the new color and the drawing together as one step.
     * The inner call takes the same monitor again.
     */
    fun drawPoints(points: List<Int>, color: Int) {
        synchronized(this) {
            mPaint!!.color = color
            drawPoints(points, true)
        }
    }

    /**
     * The points are taken in the 720 by 1280 space and mapped as they are drawn, so unlike the
     * rect methods the list is never modified. With draw false, the list is ignored and the
     * surface is only cleared.
     */
    fun drawPoints(points: List<Int>, draw: Boolean) {
        synchronized(this) {
            var canvas: Canvas? = null
            try {
                canvas = holder.lockCanvas()
                if (canvas != null) {
                    if (draw) {
                        // The clear happens before any point is read. If the list is too short, an
                        // empty frame is posted.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        canvas.drawLine(
                            calculateXPoint(points[0]),
                            calculateYPoint(points[1]),
                            calculateXPoint(points[2]),
                            calculateYPoint(points[3]),
                            mPaint!!
                        )
                        canvas.drawLine(
                            calculateXPoint(points[2]),
                            calculateYPoint(points[3]),
                            calculateXPoint(points[4]),
                            calculateYPoint(points[5]),
                            mPaint!!
                        )
                        canvas.drawLine(
                            calculateXPoint(points[4]),
                            calculateYPoint(points[5]),
                            calculateXPoint(points[6]),
                            calculateYPoint(points[7]),
                            mPaint!!
                        )
                        canvas.drawLine(
                            calculateXPoint(points[6]),
                            calculateYPoint(points[7]),
                            calculateXPoint(points[0]),
                            calculateYPoint(points[1]),
                            mPaint!!
                        )
                        canvas.save()
                        canvas.restore()
                    } else {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    }
                }
            } catch (ex: Exception) {
                // The failure is logged under this class name and the outline is skipped for this
                // frame.
                Log.e(this.javaClass.name, "Error drawing rect: " + ex.message)
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas)
                }
            }
        }
    }
}
