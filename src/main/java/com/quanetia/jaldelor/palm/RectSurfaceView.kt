/*
 * Draws overlay outlines on a SurfaceView through its SurfaceHolder. It can draw corner brackets
 * around a rectangle, a closed four-sided outline through eight coordinates, or both, with all
 * coordinates scaled from a fixed source frame to the view's current width and height. Each public
 * draw call sets the shared paint's color, then locks the canvas, clears it, draws its lines and
 * posts the frame, so a new call replaces what the previous call showed. Locking and posting run
 * inside synchronized(this), so calls from different threads post one after another.
 */
package com.quanetia.jaldelor.palm

import android.content.Context
import android.graphics.Canvas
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
     * One stroke paint is shared by every drawing path, so its color stays at whatever the last
     * color-taking call set. The drawPoints overload that takes a Boolean inherits that color.
     */
    private var mPaint: Paint? = null
    private var mTextPaint: TextPaint? = null
    /**
     * None of these callbacks does any work. All drawing in this class goes through the
     * SurfaceHolder, not through this listener.
     */
    val mSurfaceTextureListener: TextureView.SurfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // Under the TextureView contract, returning false means the TextureView does not
            // release the SurfaceTexture itself.
            return false
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    /**
     * Every constructor calls initPaint. That guarantees mPaint is non-null before any draw method
     * dereferences it with !!.
     */
    constructor(context: Context) : super(context) {
        this.initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initPaint()
    }

    // Draws corner brackets around the rect, each a fifth of its height long.
    private fun drawRect(rect: Rect?, draw: Boolean) {
        // Holding the view's monitor keeps two threads from locking and posting the same surface
        // at once.
        synchronized(this) {
            var canvas: Canvas? = null
            try {
                // lockCanvas gives null while the surface is not ready. The method then returns,
                // and finally skips the unlock because canvas is still null.
                canvas = this.holder.lockCanvas()
                if(canvas == null)
                    return
                if (draw) {
                    if (rect != null) {
                        // The surface is cleared to transparent first, so brackets from an earlier
                        // frame do not stay on screen. When draw is true but rect is null, nothing
                        // is cleared or drawn, and the frame is posted as locked.
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                        // Integer division sets the bracket length. A rect 500 pixels tall gives
                        // 100, while one under 5 pixels tall gives 0 and zero-length lines. If
                        // bottom is above top, the value is negative and the arms point outward.
                        val leng = (rect.bottom - rect.top) / 5
                        canvas.drawLine(
                            rect.left.toFloat(),
                            rect.top.toFloat(),
                            (rect.left + 0).toFloat(),
                            (rect.top + leng).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.left.toFloat(),
                            rect.top.toFloat(),
                            (rect.left + leng).toFloat(),
                            (rect.top + 0).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.right.toFloat(),
                            rect.top.toFloat(),
                            (rect.right + 0).toFloat(),
                            (rect.top + leng).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.right.toFloat(),
                            rect.top.toFloat(),
                            (rect.right - leng).toFloat(),
                            (rect.top + 0).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.right.toFloat(),
                            rect.bottom.toFloat(),
                            (rect.right + 0).toFloat(),
                            (rect.bottom - leng).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.right.toFloat(),
                            rect.bottom.toFloat(),
                            (rect.right - leng).toFloat(),
                            (rect.bottom + 0).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.left.toFloat(),
                            rect.bottom.toFloat(),
                            (rect.left + 0).toFloat(),
                            (rect.bottom - leng).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.left.toFloat(),
                            rect.bottom.toFloat(),
                            (rect.left + leng).toFloat(),
                            (rect.bottom + 0).toFloat(),
                            mPaint!!
                        )
                        canvas.save()
                        canvas.restore()
                    }
                } else {
                    // With draw false, the surface is only cleared. This is the path clearRect
                    // uses.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                }
            } catch (e: Exception) {
                // Any exception is logged and swallowed. Lines already drawn before the failure
                // are still posted by the finally block.
                Log.e(this.javaClass.name, "Error drawing rect: " + e.message)
            } finally {
                if (canvas != null) {
                    // Every canvas that was locked gets posted here, even after an exception, so
                    // the holder is never left locked.
                    this.holder.unlockCanvasAndPost(canvas)
                }
            }
        }
    }

    private fun initPaint() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.isAntiAlias = true
        mPaint!!.strokeWidth = 4.0f
        mPaint!!.textSize = 40.0f
        mPaint!!.color = -16776961
        mTextPaint = TextPaint()
        mTextPaint!!.textSize = 40.0f
        mTextPaint!!.color = -1
        // SurfaceView sets the will-not-draw flag by default. Clearing it lets the view take part
        // in the normal View draw pass.
        this.setWillNotDraw(false)
    }

    fun clearRect() {
        // Passing draw false makes the private drawRect clear the surface and post an empty frame.
        this.drawRect(null as Rect?, false)
    }

    fun drawRectAndPoints(rect: Rect?, points: List<Int>?, color: Int = -16776961) {
        // Scale from 720x1280 source coordinates to the view size.
        if (rect != null) {
            // The caller's Rect is overwritten with scaled values, so passing the same Rect again
            // scales it a second time. The multiply happens before the divide: with the view 1080
            // wide, left 360 becomes 360*1080/720 = 540.
            rect.left = rect.left * this.width / 720
            rect.right = rect.right * this.width / 720
            rect.top = rect.top * this.height / 1280
            rect.bottom = rect.bottom * this.height / 1280
        }

        // The color is set outside the lock and stays on the shared paint for later calls.
        mPaint!!.setColor(color)
        synchronized(this) {
            var canvas: Canvas? = null
            try {
                canvas = this.holder.lockCanvas()
                if(canvas == null)
                    return

                // The surface is cleared before the null check. A call with both arguments null
                // therefore still posts a blank frame.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                if (rect == null && points == null) {
                    // This return sits inside the try, so the finally block still posts the
                    // cleared canvas.
                    return
                } else {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                    if (rect != null) {
                        // This uses the same fifth-of-height arm length as the private drawRect,
                        // but with the already scaled rect.
                        val leng = (rect.bottom - rect.top) / 5
                        canvas.drawLine(
                            rect.left.toFloat(),
                            rect.top.toFloat(),
                            (rect.left + 0).toFloat(),
                            (rect.top + leng).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.left.toFloat(),
                            rect.top.toFloat(),
                            (rect.left + leng).toFloat(),
                            (rect.top + 0).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.right.toFloat(),
                            rect.top.toFloat(),
                            (rect.right + 0).toFloat(),
                            (rect.top + leng).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.right.toFloat(),
                            rect.top.toFloat(),
                            (rect.right - leng).toFloat(),
                            (rect.top + 0).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.right.toFloat(),
                            rect.bottom.toFloat(),
                            (rect.right + 0).toFloat(),
                            (rect.bottom - leng).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.right.toFloat(),
                            rect.bottom.toFloat(),
                            (rect.right - leng).toFloat(),
                            (rect.bottom + 0).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.left.toFloat(),
                            rect.bottom.toFloat(),
                            (rect.left + 0).toFloat(),
                            (rect.bottom - leng).toFloat(),
                            mPaint!!
                        )
                        canvas.drawLine(
                            rect.left.toFloat(),
                            rect.bottom.toFloat(),
                            (rect.left + leng).toFloat(),
                            (rect.bottom + 0).toFloat(),
                            mPaint!!
                        )
                    }

                    // The list needs at least eight entries; entries after index 7 are ignored. A
                    // shorter list throws while indexing, after any brackets were drawn, and the
                    // catch logs it while the partial frame is posted.
                    if (points != null) {
                        canvas.drawLine(
                            calculateXPoint(points[0]),
                            calculateYPoint(points[1]),
                            calculateXPoint(points[2]),
                            calculateYPoint(points[3]),
                            this.mPaint!!
                        )
                        canvas.drawLine(
                            calculateXPoint(points[2]),
                            calculateYPoint(points[3]),
                            calculateXPoint(points[4]),
                            calculateYPoint(points[5]),
                            this.mPaint!!
                        )
                        canvas.drawLine(
                            calculateXPoint(points[4]),
                            calculateYPoint(points[5]),
                            calculateXPoint(points[6]),
                            calculateYPoint(points[7]),
                            this.mPaint!!
                        )
                        canvas.drawLine(
                            calculateXPoint(points[6]),
                            calculateYPoint(points[7]),
                            calculateXPoint(points[0]),
                            calculateYPoint(points[1]),
                            this.mPaint!!
                        )
                    }

                    canvas.save()
                    canvas.restore()
                    return
                }
            } catch (e: Exception) {
                Log.e(this.javaClass.name, "Error drawing rect: " + e.message)
            } finally {
                if (canvas != null) {
                    this.holder.unlockCanvasAndPost(canvas)
                }
            }
            return
        }
    }

    fun drawRect(rect: Rect, color: Int = -16776961) {
        // The rect is scaled in place here, before it is handed to the private drawRect. For
        // example, top 640 with the view 1920 high becomes 640*1920/1280 = 960.
        rect.left = rect.left * this.width / 720
        rect.right = rect.right * this.width / 720
        rect.top = rect.top * this.height / 1280
        rect.bottom = rect.bottom * this.height / 1280
        mPaint!!.setColor(color)
        // Because the second argument is a Boolean, this call resolves to the private drawRect,
        // which does the locking and drawing.
        this.drawRect(rect, true)
    }

    private fun calculateXPoint(point: Int): Float {
        // Integer arithmetic drops any fraction before the conversion to Float. For example, point
        // 100 with width 1080 gives 108000/720 = 150.0, and point 1 with width 1000 gives 1000/720
        // = 1 rather than 1.39.
        return (point * this.width / 720).toFloat()
    }

    private fun calculateYPoint(point: Int): Float {
        // Y values scale against the 1280 source height in the same way. For example, 1280 maps
        // exactly to the view's full height.
        return (point * this.height / 1280).toFloat()
    }

    fun drawPoints(points: List<Int>, color: Int) {
        // The color is stored on the shared paint before delegating, so it stays in effect for
        // later calls.
        mPaint!!.color = color
        this.drawPoints(points, true)
    }

    // Draws the closed quadrilateral given by four x/y pairs.
    fun drawPoints(points: List<Int>, draw: Boolean) {
        synchronized(this) {
            var canvas: Canvas? = null
            try {
                // When no canvas is available, the elvis return leaves the method; canvas stays
                // null, so finally does not unlock.
                canvas = this.holder.lockCanvas() ?: return
                if (draw) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                    // Even indices are x values and odd indices are y values. The four lines join
                    // the pairs in order 0, 1, 2, 3 and then back to 0, which closes the outline.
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
                    return
                }

                // When draw is false, the surface is only cleared and then posted in finally.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                return
            } catch (e: Exception) {
                Log.e(this.javaClass.name, "Error drawing rect: " + e.message)
            } finally {
                if (canvas != null) {
                    this.holder.unlockCanvasAndPost(canvas)
                }
            }
            return
        }
    }
}
