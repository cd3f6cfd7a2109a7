/*
 * Shows a digit keypad that builds a code in a buffer, mirrors it into an EditText and wipes it
 * after a period without input. Each digit key appends to the buffer and calls updateCode. On the
 * UI thread, updateCode refreshes the text and re-arms a main-looper timer, and when that timer
 * fires, run() calls clearCode. OK does the same with twice the delay, then animates the field and
 * changes its text color. Cancel clears the code and drops the pending timer.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.quanetia.android.launcher.R

/**
 * 数字键盘控制
 */
class NumericKeyBoardControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Runnable {

    companion object {
        private const val TIMEOUT = 5 * 1000L
        /**
         * 最大长度限制
         */
        private const val MAX_CODE_LEN = 9
    }

    /**
     * 用户数据
     */
    private val code = StringBuilder()

    /**
     * Main-looper handler that holds at most one pending run of this view, which serves as the
     * inactivity timer.
     */
    private lateinit var timerTask: Handler

    var startColor = ContextCompat.getColor(context, R.color.zkwhite)
    var endColor = ContextCompat.getColor(context, R.color.zkgreen)
    var timeout = TIMEOUT
    var maxLen = MAX_CODE_LEN

    private lateinit var etCode: EditText

    init {

        // Runs after the property defaults above but before inflation, so XML attributes override
        // those defaults.
        loadResources(attrs)

        inflate(context, R.layout.control_numeric_keyboard, this)

        timerTask = Handler(Looper.getMainLooper())

        etCode = findViewById(R.id.etCode)!!
        etCode.customSelectionActionModeCallback = TextViewWihoutShared()
        etCode.setTextColor(startColor)

        findViewById<Button>(R.id.key0)!!.setOnClickListener {
            code.append("0")
            updateCode()
        }

        findViewById<Button>(R.id.key1)!!.setOnClickListener {
            code.append("1")
            updateCode()
        }

        findViewById<Button>(R.id.key2)!!.setOnClickListener {
            code.append("2")
            updateCode()
        }

        findViewById<Button>(R.id.key3)!!.setOnClickListener {
            code.append("3")
            updateCode()
        }

        findViewById<Button>(R.id.key4)!!.setOnClickListener {
            code.append("4")
            updateCode()
        }

        findViewById<Button>(R.id.key5)!!.setOnClickListener {
            code.append("5")
            updateCode()
        }

        findViewById<Button>(R.id.key6)!!.setOnClickListener {
            code.append("6")
            updateCode()
        }

        findViewById<Button>(R.id.key7)!!.setOnClickListener {
            code.append("7")
            updateCode()
        }

        findViewById<Button>(R.id.key8)!!.setOnClickListener {
            code.append("8")
            updateCode()
        }

        findViewById<Button>(R.id.key9)!!.setOnClickListener {
            code.append("9")
            updateCode()
        }

        findViewById<Button>(R.id.keyCancel)!!.setOnClickListener {
            this.clearCode()
            // clearCode is posted, so the pending timer is removed at once and the clear itself
            // runs later from the view's queue.
            cancel()
        }

        findViewById<Button>(R.id.keyOk)!!.setOnClickListener {
            this.updateCode(true)
            etCode.startAnimation(numericKeyBoardOkAnimation())
            etCode.setTextColor(endColor)
        }

    }

    private fun loadResources(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.NumericKeyBoardControl, 0, 0)

            // Attributes are read by styleable position: 3 is the timeout in milliseconds, 1 the
            // start color, 0 the end color and 2 the max length, each falling back to its current
            // default.
            timeout = typedArray.getInteger(3, TIMEOUT.toInt()).toLong()
            startColor = typedArray.getColor(1, startColor)
            endColor = typedArray.getColor(0, endColor)
            maxLen = typedArray.getInteger(2, MAX_CODE_LEN)

            typedArray.recycle()
        }
    }


    /**
     * 键盘确认按钮默认动画
     */
    private fun numericKeyBoardOkAnimation(): Animation {
        val okBtnAnimation = AnimationUtils.loadAnimation(context, R.anim.keyboard_ok)
        return okBtnAnimation
    }

    @Synchronized
    private fun updateCode(end: Boolean = false) {
        etCode.post {
            // The text is replaced only while it holds fewer than maxLen characters. With maxLen
            // 9, a tenth digit still enters the buffer but the nine shown stay unchanged, and the
            // timer is re-armed either way.
            if (etCode.length() < maxLen) {
                etCode.setText(code.toString())
            }

            schedule(end)
        }
    }

    override fun run() {
        clearCode()
    }

    @Synchronized
    private fun cancel() {
        timerTask.removeCallbacks(this)
    }

    @Synchronized
    private fun schedule(end: Boolean = false) {
        cancel()
        // With the default 5000 ms, digits clear after 5 s without input and a confirmed code
        // clears after 10 s.
        timerTask.postDelayed(this, if (!end) timeout else timeout * 2)
    }

    @Synchronized
    fun clearCode() {
        etCode.post {
            this.code.clear()
            etCode.text.clear()
            // Restores startColor, undoing the endColor set by OK.
            etCode.setTextColor(startColor)
        }
    }

    @Synchronized
    fun getCodeAndClean(): String {
        // Reads the shown text rather than the buffer, and captures it before the posted clear
        // runs.
        val code = etCode.text.toString()
        clearCode()

        return code
    }
}
