/*
 * Draws a voice note's sample array as vertical bars centred on the middle line, scaled to the
 * largest sample. Touches set the progress from the finger's x position and report it, unfinished
 * while moving and finished on release.
 */
package im.actor.sdk.controllers.media.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A voice note's loudness as bars, the played part (progress 0..100) in the progress color; a
 * drag moves the progress and reports it.
 */
class WaveFormSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var sample: IntArray? = null
    private var listener: OnProgressChanged? = null
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped: 130 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    fun setSample(sample: IntArray?) {
        this.sample = sample
        invalidate()
    }

    fun setOnProgressChanged(listener: OnProgressChanged?) {
        this.listener = listener
    }

    fun setWaveBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setWaveProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val s = sample ?: return
        if (s.isEmpty() || width == 0) return
        // At least 1, so all-zero samples do not divide by zero.
        val max = maxOf(1, s.maxOrNull() ?: 1)
        val barWidth = width.toFloat() / s.size
        for (i in s.indices) {
            val h = maxOf(2f, height * s[i].toFloat() / max)
            // A bar counts as played by its index share: with 50 bars and progress 30, bars 0 to
            // 14 use the progress paint.
            val paint = if (i * 100 / s.size < progress) progressPaint else backgroundPaint
            // Each bar fills 70% of its slot, leaving a gap.
            canvas.drawRect(i * barWidth, (height - h) / 2, (i + 0.7f) * barWidth, (height + h) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false when disabled or not yet measured lets the touch pass on.
        if (!isEnabled || width == 0) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                progress = (event.x * 100 / width).toInt()
                listener?.onProgressChanged(progress, false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onProgressChanged(progress, true)
        }
        // True after DOWN, so the view keeps getting the rest of the gesture.
        return true
    }

    interface OnProgressChanged {
        /** isFinished: the touch ended (seek now). */
        fun onProgressChanged(progress: Int, isFinished: Boolean)
    }
}
